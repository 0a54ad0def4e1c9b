/*
 * Implements an active-mode FTP client over a control connection to port 21. The constructor reads
 * the greeting, logs in and changes to the start directory; after that, each command is one line
 * written by doCommand followed by one reply read by getReplyOnly. For a transfer, send or list
 * opens a ServerSocket on a free port and starts this object as a thread whose run accepts the
 * server's data connection. The port is then advertised with PORT, and two replies are read: a
 * preliminary 125 or 150 and a completion 226 or 250. The flag set by prepareSend or prepareList,
 * mFile and mDataServ must all be set before that thread starts, and the thread fills mListVect,
 * which list reads.
 */
package mdr;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

public class Ftp implements Runnable
{
   static final int BUFFER_SIZE = 4096;
   static final int FTP_PORT = 21;
   Socket mSock;
   ServerSocket mDataServ;
   File mFile;
   boolean mFinished;
   Object waitObj = new Object();
   boolean mNeedWait;
   
   boolean mFuncSend;
   Vector mListVect = new Vector();
   public Ftp(String hostName,String id,String pw,String initDir)
      throws IOException, UnknownHostException
   {
      ResourceBundle rsrc = Application.getRsrc();
      mSock = new Socket(hostName,FTP_PORT);
      mFinished = false;
      try
      {
         Thread.sleep(500);
      }
      catch(InterruptedException e)
      {
      } 
      int resp = getResponse(getReplyOnly(mSock));
      // In FTP, 120 means the service will be ready later; the real 220 greeting follows it.
      if(resp == 120)
      {
         resp = getResponse(getReplyOnly(mSock));
      }
      if(resp != 220)
      {
         throw new IOException(rsrc.getString("eLogin"));
      }

      resp = getResponse(doCommand(mSock,"USER",id));
      // 331 means a password is required, and only 230 after PASS counts as logged in. 230 to
      // USER logs in with no password; any other reply is a refusal.
      if(resp == 331)
      {
         resp = getResponse(doCommand(mSock,"PASS",pw));
         if(resp != 230)
         {
            if(resp == 332)
            {
               throw new IOException(rsrc.getString("eLogin"));
            }
            else
            {
               throw new IOException(rsrc.getString("eLogin"));
            }
         }
      }
      else if(resp != 230)
      {
         throw new IOException(rsrc.getString("eLogin"));
      }
      // The start directory counts as reachable only when CWD answers 250.
      resp = getResponse(doCommand(mSock,"CWD",initDir));
      if(resp != 250)
      {
         throw new IOException(rsrc.getString("eInitNoEx"));
      }
   }

   public void close() throws IOException
   {
      if(mSock != null)
      {
         // doCommand also waits for the QUIT reply before the socket is closed.
         doCommand(mSock,"QUIT");
         mSock.close();
         mSock = null;
      }
      mFinished = true;
      if(mDataServ != null)
      {
         mDataServ.close();
         mDataServ = null;
      }
   }

   /**
    * Issues MKD for each path prefix in turn, so "a/b/c" sends MKD a, MKD a/b and MKD a/b/c.
    * Refusals, such as for a directory that already exists, are ignored, and the result is always
    * true.
    */
   public boolean makeDir(String dirName) throws IOException
   {
      int posStart = 0;
      for(;;)
      {
         int posEnd;
         String tmpDir;
         posEnd = dirName.indexOf('/',posStart);
         if(posEnd != -1)
         {
            tmpDir = dirName.substring(0,posEnd);
         }
         else
         {
            tmpDir = dirName;
         }
         String cmdStr = tmpDir;
         int resp = getResponse(doCommand(mSock,"MKD",cmdStr));
         if(resp == 257)
         {
            LOG.log(new StringBuffer
               ("Directory has been created in server:").append(cmdStr)
                  .toString());
         }
         if(posEnd == -1)
         {
            break;
            
         }
         posStart = posEnd+1;
      }
      return true;
   }
   /**
    * Uploads one file in binary mode after creating the parent directories of dest. Returns false
    * when either the preliminary reply or the completion reply is not one of the expected codes.
    */
   public boolean send(File localF, String dest)
      throws IOException
   {
      this.mFile = localF;
      
      // Dest may contain directory info.  It should be created.
      dest = dest.replace(File.separatorChar,'/');
      String pathOnly;
      int idx = dest.lastIndexOf('/');
      if(idx != -1)
      {
         pathOnly = dest.substring(0,idx);
      }
      else
      {
         pathOnly = null;
      }
      if(pathOnly != null)
      {
         makeDir(pathOnly);
      }
      prepareSend();
      if(mDataServ != null)
      {
         mDataServ.close();
      }
      // Port 0 lets the system pick a free port; the thread started next waits in accept on it
      // before PORT tells the server where to connect.
      mDataServ = new ServerSocket(0);
      Thread t = new Thread(this);
      t.start();
      doCommand(mSock,"TYPE","I");
      InetAddress local = mSock.getLocalAddress();
      String cmds = local.getHostAddress();
      // The PORT argument is the four address numbers followed by the port's high and low byte,
      // all separated by commas. Port 50000 gives 195 and 80, since 195 * 256 + 80 = 50000.
      cmds = cmds.replace('.',',');
      cmds += ',';
      int locPort = mDataServ.getLocalPort();
      cmds += String.valueOf((short)((locPort>>8)&0xff));
      cmds += ',';
      cmds += String.valueOf((short)(locPort&0xff));
      LOG.log(new StringBuffer("accept data at:").append(cmds).toString());
      doCommand(mSock,"PORT",cmds);
      int resp = getResponse(doCommand(mSock,"STOR",dest));
      LOG.log(new StringBuffer("resp:").append(resp).toString());
      if(resp == 125 || resp == 150)
      {
         LOG.log(new StringBuffer(this.mFile.getAbsolutePath()).append
            (" has been sent to server: ").append(dest).toString());
      }
      else
      {
         return false;
      }
         
      // This completion reply comes after the data thread has closed its socket, which is what
      // marks the end of the stored file.
      resp = getResponse(getReplyOnly(mSock));
      if(resp == 226 || resp == 250)
      {
      }
      else
      {
         return false;
      }
      return true;
   }
   
   /**
    * Runs on its own thread for one transfer and accepts exactly one data connection on mDataServ.
    * It copies in BUFFER_SIZE chunks when sending, or collects lines when listing. An IOException
    * ends it quietly, so the caller sees failure only in the control replies.
    */
   public void run()
   {
      Socket dataSock = null;
      BufferedReader br = null;
      BufferedOutputStream bos = null;
      FilterInputStream fis = null;
      try
      {
         LOG.log("accept ...");
         dataSock = mDataServ.accept();
         LOG.log("accepted!");
         mNeedWait = true;
         int rd;
         byte b[] = new byte[BUFFER_SIZE];
         if(mFuncSend)
         {
            FileInputStream fin = new FileInputStream(mFile);
            fis = new BufferedInputStream(fin);
            bos = new BufferedOutputStream(dataSock.getOutputStream());
            while((rd = fis.read(b)) != -1)
            {
               bos.write(b,0,rd);
            }
            bos.flush();
            // The finally block still runs after this return, closing the file stream, the output
            // stream and the data socket.
            return;
         }
         InputStreamReader ir =
            new InputStreamReader(dataSock.getInputStream());
         br = new BufferedReader(ir);
         // The listing ends when the server closes the data connection and readLine returns null.
         for(;;)
         {
            String str = br.readLine();
            if(str == null)
            {
               break;
            }
            mListVect.addElement(str);
         }
      }
      catch(IOException e)
      {
      }
      finally
      {
         try
         {
            if(fis != null)
            {
               fis.close();
            }
            if(br != null)
            {
               br.close();
            }
            if(bos != null)
            {
               bos.close();
            }
            if(dataSock != null)
            {
               dataSock.close();
            }
         }
         catch(IOException e)
         {
         }
      }
   }
   /**
    * Runs an FtpSend worker on a new thread and returns its result once waitUntilFinishOrCancel
    * returns on this thread.
    */
   public boolean sendMultiple(Frame frame, Hashtable h, String relDir)
   {
      FtpSend em = new FtpSend(frame,this,h,relDir); 
      Thread t = new Thread(em);
      t.start();

      em.waitUntilFinishOrCancel();
      return em.isSucceeded();
   }
   static public int getResponse(String msg)
   {
      int i;
      char c;
      // Counts the leading digits and parses them. "226 Transfer complete" gives 226,
      // "220-Welcome" gives 220, and a line with no leading digit gives -1.
      for(i = 0; (c=msg.charAt(i)) >= '0' && c <= '9'; i++)
      {
      }
      int sts;
      if(i == 0)
      {
         // Some responses are not numbers. Ignore for now.
         sts = -1; 
      }
      else
      {
         sts = Integer.parseInt(msg.substring(0,i));
      }
      return sts;
   }
   static public String doCommand(Socket s,String cmd) throws IOException
   {
      return doCommand(s,cmd,null);
   }
   static public String doCommand(Socket s,String cmd,String arg)
      throws IOException
   {
      // A fresh buffered writer wraps the socket stream on each call; the flush sends the whole
      // command before the reply is awaited.
      BufferedOutputStream bos =
         new BufferedOutputStream(s.getOutputStream());
      PrintWriter pw = new PrintWriter(bos);
      String command = cmd;
      if(arg != null)
      {
         command += " ";
         command += arg;
      }
      // the password is not written to the log
      LOG.log(new StringBuffer("command:").append
         ("PASS".equals(cmd) ? "PASS ****" : command).toString());
      // FTP commands end in CRLF, whatever the platform's line separator
      pw.print(command + "\r\n");
      pw.flush();
      return getReplyOnly(s);
   }

   /**
    * Blocks until a reply arrives and returns null if the server closed the connection. The reply
    * is read a byte at a time, so nothing of the next reply is read ahead and lost.
    */
   static public String getReplyOnly(Socket s) throws IOException
   {
      InputStream in = s.getInputStream();
      StringBuffer buf = new StringBuffer();
      int c;
      while((c = in.read()) != -1 && c != '\n')
      {
         if(c != '\r')
         {
            buf.append((char)c);
         }
      }
      String msg = (c == -1 && buf.length() == 0) ? null : buf.toString();
      LOG.log(msg);
      // A multi-line reply, "220-..." up to "220 ...", is read whole and stands as its last line.
      if(msg != null && msg.length() > 3 && msg.charAt(3) == '-' && getResponse(msg) != -1)
      {
         String last;
         do
         {
            last = getReplyOnly(s);
         }
         while(last != null && !last.startsWith(msg.substring(0,3) + " "));
         return last;
      }
      return msg;
   }

   // Returns the distinct directory names from the given enumeration.
   // Directory names are treated as relative to the transfer directory.
   public Vector collectDirectories(Enumeration e)
   {
      // Keeps the first occurrence of each name, in order, with a linear scan of the result for
      // every element.
      Vector res = new Vector();
      for(;e.hasMoreElements();)
      {
         String f = (String)e.nextElement();
         if(!vectorContainStr(res,f))
         {
            res.addElement(f);
         }
      }
      return res;
   }

   /**
    * Matches whole strings with equals, so the comparison is case-sensitive.
    */
   public boolean vectorContainStr(Vector v,String f)
   {
      Enumeration ev = v.elements();
      for(;ev.hasMoreElements();)
      {
         String str = (String)ev.nextElement();
         if(str.equals(f))
         {
            return true;
         }
      }
      return false;
   }

   public void setLocalFile(File localF)
   {
      this.mFile = localF; 
   }

   public void prepareSend()
   {
      mFuncSend = true;
   }

   public void prepareList()
   {
      mFuncSend = false;
   }

   /**
    * Lists the names in relDir with NLST in ASCII mode, or the current directory when relDir is
    * null or empty. The returned Vector is the shared mListVect, so it is emptied by the next
    * call. IOException is thrown if either reply fails.
    */
   public Vector list(String relDir) throws IOException
   {
      ResourceBundle rsrc = Application.getRsrc();
      mListVect.removeAllElements();
      prepareList();
      if(mDataServ != null)
      {
         mDataServ.close();
      }
      mDataServ = new ServerSocket(0);
      Thread t = new Thread(this);
      t.start();
      doCommand(mSock,"TYPE","A");
      InetAddress local = mSock.getLocalAddress();
      String cmds = local.getHostAddress();
      cmds = cmds.replace('.',',');
      cmds += ',';
      int locPort = mDataServ.getLocalPort();
      cmds += String.valueOf((short)((locPort>>8)&0xff));
      cmds += ',';
      cmds += String.valueOf((short)(locPort&0xff));
      doCommand(mSock,"PORT",cmds);
      String reply;
      if(relDir != null && relDir.length() != 0)
      {
         reply = doCommand(mSock,"NLST",relDir);
      }
      else
      {
         reply = doCommand(mSock,"NLST");
      }
      int resp = getResponse(reply);
      if(resp == 125 || resp == 150)
      {
      }
      else
      {
         throw new IOException(rsrc.getString("eList"));
      }
      
      resp = getResponse(getReplyOnly(mSock));
      if(resp == 226 || resp == 250)
      {
         // The data thread may still be adding the last lines.
         try
         {
            t.join();
         }
         catch(InterruptedException e)
         {
         }
         return mListVect;
      }
      else
      {
         throw new IOException(rsrc.getString("eList"));
      }
   }
   /**
    * Only bare file names exactly equal to one of these entries pass filterMdrFiles.
    */
   String mMdrFiles[] = new String[] {"madura.jar",
      "AP.class","AA.class","AC.class","AO.class","Archivable.class",
      "AU.class","BO.class","CA.class","CC.class","CO.class","DA.class",
      "DO.class","FA.class","GO.class","IO.class","LO.class",
      "MA.class","OO.class","PA.class",
      "RO.class","TA.class","TC.class","TD.class","TL.class","TO.class",
      "UA.class","UO.class","XtdDtIn.class","XtdDtOut.class"};
   /**
    * Cuts each path after its last '/', or after the platform separator when there is no '/', and
    * keeps the result only if it matches mMdrFiles; "dir/AP.class" gives "AP.class". A path that
    * ends in a separator is kept whole, so it never matches.
    */
   public Vector filterMdrFiles(Vector v)
   {
      Vector res = new Vector();
      Enumeration e = v.elements();
      while(e.hasMoreElements())
      {
         String path = (String)e.nextElement();
         int lastPos = path.lastIndexOf('/');
         if(lastPos == -1)
         {
            lastPos = path.lastIndexOf(File.separatorChar);
         }
         if((lastPos != -1 && lastPos < (path.length()-1)))
         {
            path = path.substring(lastPos+1);
         }
         for(int i = 0; i < mMdrFiles.length; i++)
         {
            if(path.equals(mMdrFiles[i]))
            {
               res.addElement(path);
               break;
            }
         }
      }
      return res; 
   }
}
