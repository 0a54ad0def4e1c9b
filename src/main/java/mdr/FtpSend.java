/*
 * Uploads a table of files over an already logged-in Ftp, on its own thread, while a StatusDlg
 * shows progress; each File key maps to a directory relative to relDir. It first lists relDir and
 * keeps only the names filterMdrFiles passes, then creates every target directory. Each file is
 * then stored through its own data socket, PORT and STOR, much as Ftp.send does. interrupted sets
 * a flag that is checked between directories and before each file. Cancelling, failing and
 * finishing all close the dialog and set mSucceeded, and a cancel counts as success.
 */
package mdr;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

public class FtpSend implements Runnable, StatusListener
{
   String relDir;
   Hashtable files;
   Ftp ftp;
   boolean mInterrupted;
   /**
    * relDir must not be null; its separators become '/', and success is assumed until a step
    * fails.
    */
   public FtpSend(Frame frame,Ftp ftp,Hashtable ht,String relDir)
   {
      this.frame = frame; 
      this.mInterrupted = false;
      this.relDir = relDir.replace(File.separatorChar,'/');
      files = ht; 
      this.ftp = ftp;
      mSucceeded = true;
   }
   StatusDlg mDlg = new StatusDlg(this);
   boolean mSucceeded;
   Frame frame;
   public void run()
   {
      ResourceBundle rsrc = Application.getRsrc();
      mDlg.setText(rsrc.getString("finishH"));
      String outFileDirName = null;
      Vector remoteFiles;
      try
      {
         remoteFiles = ftp.list(relDir);
      }
      catch(IOException e)
      {
         // If the listing fails, no file is skipped.
         remoteFiles = new Vector();
      }
      remoteFiles = ftp.filterMdrFiles(remoteFiles);
      // The slash is added only for a non-empty relDir, so an empty one leaves paths relative to
      // the server's current directory.
      if(relDir.length() > 0)
      {
         relDir = relDir+'/';
      }
      try
      {
         Enumeration ed = ftp.collectDirectories(files.elements())
            .elements();
         for(;;)
         {
            String dir;
            if(!ed.hasMoreElements())
            {
               break;
            }
            dir = (String)ed.nextElement();
            ftp.makeDir(relDir+dir);
            if(mInterrupted)
            {
               mSucceeded = true; // general success
               mDlg.close();
               return;
            }
         }
         // ftp.list switched to ASCII with TYPE A, so binary mode is set here once for all the
         // files that follow.
         Ftp.doCommand(ftp.mSock,"TYPE","I");
         LOG.log("command type done");
         
         for(Enumeration e = files.keys(); e.hasMoreElements();)
         {
            try
            {
               Thread.sleep(100);
            }
            catch(InterruptedException ex)
            {
            } 
            if(mInterrupted)
            {
               mSucceeded = true;
               mDlg.close();
               return;
            }
            File f = (File)e.nextElement();
            // A file is skipped when its bare name appears in the filtered remote list, so only
            // names from Ftp.mMdrFiles already present in relDir are skipped.
            if(isVectorContains(remoteFiles,f.getName()))
            {
               continue;
            }
            ftp.setLocalFile(f);
            outFileDirName = (String)files.get(f);
            String outFileName = relDir+
               (outFileDirName).replace(File.separatorChar,'/');
            LOG.log(new StringBuffer("outName:").append(outFileName)
               .toString());
            // For example, relDir "site/", directory "img" and file "a.gif" give "site/img/a.gif".
            // An empty directory gives "site/a.gif", and with both empty the name is just "a.gif".
            if(outFileName.length() > 0 && !outFileName.endsWith("/"))
            {
               outFileName += '/';
            }
            outFileName += f.getName();
            ftp.prepareSend();
            // Each file gets a new data ServerSocket and a new data thread, because Ftp.run serves
            // one connection and then ends.
            if(ftp.mDataServ != null)
            {
               ftp.mDataServ.close();
            }
            ftp.mDataServ = new ServerSocket(0);
            Thread t = new Thread(ftp);
            t.start();
            // The server connects back to the address of the control connection.
            InetAddress local = ftp.mSock.getLocalAddress();
            String cmds = local.getHostAddress();
            cmds = cmds.replace('.',',');
            cmds += ',';
            int locPort = ftp.mDataServ.getLocalPort();
            cmds += String.valueOf((short)((locPort>>8)&0xff));
            cmds += ',';
            cmds += String.valueOf((short)(locPort&0xff));
            mDlg.setText(rsrc.getString("sending")+outFileName+
               "("+f.length()+" bytes"+")");
            LOG.log(new StringBuffer("accept data at:").append(cmds)
               .toString());
            Ftp.doCommand(ftp.mSock,"PORT",cmds);
            int resp = Ftp.getResponse
               (Ftp.doCommand(ftp.mSock,"STOR",outFileName));
            LOG.log(new StringBuffer("resp:").append(resp).toString());
            if(resp == 125 || resp == 150)
            {
               LOG.log(new StringBuffer(f.getAbsolutePath()).append
                  (" has been sent to server: ").append(outFileName)
                  .toString());
            }
            else
            {
               ErrorMgr.error(frame,rsrc.getString("eCantSend")+
                  f.getAbsolutePath()+" --> "+outFileName);
               mSucceeded = false;
               mDlg.close();
               return;
            }
               
            // The completion reply comes only after the data thread has sent the file and closed
            // its socket.
            resp = Ftp.getResponse(Ftp.getReplyOnly(ftp.mSock));
            if(resp == 226 || resp == 250)
            {
            }
            else
            {
               ErrorMgr.error(frame,rsrc.getString("eCantSend")+
                  f.getAbsolutePath()+" --> "+outFileName);
               mSucceeded = false;
               mDlg.close();
               return;
            }
         }
      }
      catch(Exception ex)
      {
         LOG.log(ex.toString()); 
         mSucceeded = false;
         mDlg.close();
         return;
      }
      mSucceeded = true;
      mDlg.close();
   }

   public synchronized void interrupted()
   {
      mInterrupted = true;
   }
   public boolean isSucceeded()
   {
      return mSucceeded;
   }
   public void waitUntilFinishOrCancel()
   {
      mDlg.show();
   }

   /**
    * Matches whole names with equals, so the comparison is case-sensitive.
    */
   public boolean isVectorContains(Vector v,String f)
   {
      Enumeration e = v.elements();
      for(;e.hasMoreElements();)
      {
         String fName = (String)e.nextElement();
         if(fName.equals(f))
         {
            return true;
         }
      } 
      return false;
   }
}
