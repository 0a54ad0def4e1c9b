/*
 * Starts the application, locates its install directory, restores saved settings, and tracks every
 * open PaperFrame until the last one closes. run must come first: it sets appDirectory, and every
 * file path used later (settings, ID, icon, license) is built from it. The static settings (recent
 * workspaces, browser path, connection fields held on CreateInfo) are loaded from one serialized
 * file by readApplicationProperty and written back by saveApplicationProperty, in the same field
 * order, when the last frame is killed. checkProductID then decides whether the session runs in
 * trial mode.
 */
package mdr;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class Application{
    /**
     * Name of the settings file, resolved inside appDirectory by getAppPropFile.
     */
    static final String APP_PROP_FILE = "madura.def";
    /**
     * Name of the registration state file, resolved inside appDirectory by getAppIDFile.
     */
    static final String APP_ID_FILE = "madura.id";
    /**
     * Upper bound on mLastFiles enforced by addLatestWorkspace.
     */
    static final int MAX_LAST_FILES = 8;
    /**
     * Loaded lazily by getRsrc; checkProductID reads this field directly, so getRsrc must already
     * have run by then.
     */
    static ResourceBundle bundle = null;
    static Frame propertybox;
    /**
     * Property panel whose parent Dialog is shown or hidden by setPropertyViewVisible; null means
     * none is active.
     */
    static Panel currProperty;
    /**
     * 最新のワークスペースのパスをもつベクトル。
     */
    static Vector mLastFiles = new Vector();
    /**
     * Empty means no browser chosen yet, which makes getBrowserPath open a file chooser.
     */
    static String mBrowserPath = "";
    
    /**
     * Install root, the directory that contains the mdr package folder; stays null until run finds
     * it.
     */
    String appDirectory;
    
    /**
     * Open frames in creation order; kill exits the program once this becomes empty.
     */
    Vector paperFrameList;

    /**
     * Set by checkProductID and read through isTrial.
     */
    boolean mTrial = false;

    //---------------------------------------------------------------- run
    public void run(){
        // クラスパスから mdr/Application.class のあるディレクトリを探す
        String pathString
            = System.getProperty("java.class.path");
        // Splits the class path on the platform separator, e.g. "lib:/opt/app" gives "lib" and
        // "/opt/app"; the trailing entry is added after the loop.
        Vector paths = new Vector();
        int end;
        while((end = pathString.indexOf(File.pathSeparatorChar)) != -1){
            paths.addElement(pathString.substring(0,end));
            pathString = pathString.substring(end + 1);
        }
        if(pathString.length() > 0){
            paths.addElement(pathString);
        }
        // The first entry holding mdr/Application.class wins. For "/opt/app" the match index
        // points at "mdr/…", and the substring up to end-1 drops the separator, giving "/opt/app".
        for(Enumeration p = paths.elements(); p.hasMoreElements(); ){
            String path
                = ((String)(p.nextElement()))+File.separator
                    + "mdr"+File.separator
                    + "Application.class";
            File candidate = new File(path);
            if(candidate.isFile()){
                end = candidate.getAbsolutePath()
                    .indexOf("mdr"+File.separator+"Application.class");
                appDirectory = candidate.getAbsolutePath().substring(0,end-1);
                break;
            }
        }
        // Without an install directory no other file can be found, so the program stops.
        if(appDirectory == null){
            ErrorMgr.error(getRsrc().getString("ePathUnreg"));
            System.exit(1);
        }
        LogoW logo = new LogoW(appDirectory+File.separator
                                 + "mdr"+File.separator
                                 + "images"+File.separator
                                 + "maduragif.gif");
        logo.setSize(logo.getPreferredSize());
        // Centers the logo on a 640x480 area: a 200-pixel-wide logo gets x = (640-200)/2 = 220.
        logo.setLocation((640-logo.getPreferredSize().width)/2,
                         (480-logo.getPreferredSize().height)/2);
        logo.repaint();
        logo.show();
        paperFrameList = new Vector();
        // Settings must be read before the first frame opens so that the restored values are in
        // place when it starts.
        readApplicationProperty();
        PaperFrame frame = newPaperFrame();
        // The logo stays up until the registration dialogs are finished, and is then disposed
        // along with its owner window.
        checkProductID(frame);
        logo.dispose();
        logo.getOwner().dispose();
    }

    //---------------------------------------------------------------- getAppPropFile
    public String getAppPropFile(){
        return getAppDirectory()+File.separator + APP_PROP_FILE;
    }

    //---------------------------------------------------------------- getAppIDFile
    public String getAppIDFile(){
        return getAppDirectory()+File.separator + APP_ID_FILE;
    }

    //---------------------------------------------------------------- readApplicationProperty
    public void readApplicationProperty(){
        // Any failure, including a missing file, is swallowed. Fields read before the failure keep
        // their new values and the rest keep their defaults.
        ObjectInputStream p = null;
        try{
            p = new ObjectInputStream(
                    new BufferedInputStream(
                      new FileInputStream(getAppPropFile())));
            CreateInfo.mServerName = p.readUTF();
            CreateInfo.mUserName = p.readUTF();
            CreateInfo.mPassword = p.readUTF();
            CreateInfo.mInitialDir = p.readUTF(); 
            // Read order must match the write order in saveApplicationProperty exactly, or every
            // later field is misread.
            mLastFiles = (Vector)(p.readObject());
            mBrowserPath = p.readUTF();
        }catch(Exception e){
        }finally{
            if(p!=null){
                try{
                    p.close();
                }catch(Exception e){}
            }
        }
    }

    //---------------------------------------------------------------- saveApplicationProperty
    public void saveApplicationProperty(){
        // Write errors are ignored, so a failed save leaves the previous file or a truncated one
        // without any notice.
        ObjectOutputStream p = null;
        try{
            p = new ObjectOutputStream(
                    new BufferedOutputStream(
                      new FileOutputStream(getAppPropFile())));
            p.writeUTF(CreateInfo.mServerName);
            p.writeUTF(CreateInfo.mUserName);
            // The server password is not kept on disk: an empty one stands in its place.
            p.writeUTF("");
            p.writeUTF(CreateInfo.mInitialDir);
            p.writeObject(mLastFiles);
            p.writeUTF(mBrowserPath);
            p.flush();
        }catch(Exception e){
        }finally{
            if(p!=null){
                try{
                    p.close();
                }catch(Exception e){}
            }
        }
    }

    //---------------------------------------------------------------- newPaperFrame
    public PaperFrame newPaperFrame(){
        // The frame serves as its own window listener, and it is registered in paperFrameList so
        // that kill and getCurrFrame can find it.
        PaperFrame frame = new PaperFrame(this);
        frame.addWindowListener(frame);
        frame.setVisible(true);
        paperFrameList.addElement(frame);
        frame.setIconImage(getAppIcon(frame));
        return frame;
    }

    //---------------------------------------------------------------- getAppIcon
    public Image getAppIcon(Frame c){
        // Builds a file URL from the install directory and blocks on a MediaTracker until the
        // image loads. If the URL cannot be built, null is returned; if loading fails, the image
        // is still returned.
        Image image = null;
        try{
            URL url = new URL("file:///"+getCurrApp().getAppDirectory()
                             + File.separator + "mdr"
                             + File.separator + "images"
                             + File.separator + "logo.gif");
            image = Toolkit.getDefaultToolkit().getImage(url);
            MediaTracker m = new MediaTracker(c);
            m.addImage(image,0);
            m.waitForID(0);
        }catch(Exception e){}
        return image;
    }

    //---------------------------------------------------------------- setPropertyViewVisible
    public void setPropertyViewVisible(boolean visible){
        // Assumes the current panel is placed directly inside a Dialog; the cast fails otherwise.
        if(currProperty != null){
            Dialog dlg = (Dialog)(currProperty.getParent());
            if(visible){
                dlg.show();
            }else{
                dlg.setVisible(false);
            }
        }
    }

    //---------------------------------------------------------------- setPropertyView
    public void setPropertyView(Panel panel){
        // Before switching, hides the dialog of the previous panel so that only one property view
        // is shown at a time.
        if(panel == currProperty)
            return;
        setPropertyViewVisible(false);
        currProperty = panel;
    }

    //---------------------------------------------------------------- kill
    public void kill(PaperFrame frame){
        // For unsaved changes: YES saves and then closes, NO closes without saving, and CANCEL
        // returns with the frame still open.
        if(frame.getPaper().isChanged()){
            AskDialog dlg = new AskDialog(frame,
                getRsrc().getString("exitChange")
                +frame.getFileName());
            if(dlg.getAnswer() == AskDialog.YES){
                frame.saveProc();
            }else if(dlg.getAnswer() == AskDialog.NO){
            }else if(dlg.getAnswer() == AskDialog.CANCEL){
                return;
            }
        }
        paperFrameList.removeElement(frame);
        frame.dispose();
        // Closing the last frame saves the settings and ends the process.
        if(paperFrameList.isEmpty()){
            saveApplicationProperty();
            System.exit(0);
        }
    }

    //---------------------------------------------------------------- getCurrFrame
    public PaperFrame getCurrFrame(){
        // Returns the first frame that holds keyboard focus, or null when none does.
        for(Enumeration e = paperFrameList.elements();
            e.hasMoreElements(); ){
            PaperFrame f = (PaperFrame)(e.nextElement());
            if(f.getFocusOwner() != null){
                return f;
            }
        }
        return null;
    }

    public String getAppDirectory(){
        return appDirectory;
    }
//-------------------------------------------------Static方法
    public static Font getDefaultFont(){
        return new Font("Dialog",Font.PLAIN,12);
    }

    public static Application getCurrApp(){
        return Main.getCurrApp();
    }

    public static ResourceBundle getRsrc(){
        // Loads the bundle for the default locale once; if it is missing, the program reports an
        // error and exits.
        if(bundle == null){
            try{
                bundle = ResourceBundle.getBundle("mdr.MdrResource",
                                                  Locale.getDefault());
            }catch(MissingResourceException e){
                ErrorMgr.error("Cannot read resource file.");
                System.exit(1);
            }
        }
        return bundle;
    }

    /**
     * Keeps a most-recent-first list. A path already present moves to the front, and a new path is
     * inserted at index 0. With 8 entries, the last one is dropped first, so the size stays at 8.
     */
    public static void addLatestWorkspace(String filePath){
        for(Enumeration ws = mLastFiles.elements(); ws.hasMoreElements(); ){
            String ip = (String)(ws.nextElement());
            if(ip.equals(filePath)){
                // Returns right after modifying the vector, so the enumeration is never advanced
                // past the change.
                mLastFiles.removeElement(ip);
                mLastFiles.insertElementAt(ip,0);
                return;
            }
        }
        if(mLastFiles.size() >= MAX_LAST_FILES){
            mLastFiles.removeElementAt(mLastFiles.size()-1);
            mLastFiles.insertElementAt(filePath,0);
        }else{
            mLastFiles.insertElementAt(filePath,0);
        }
    }

    public static Enumeration getLatestWorkspaces(){
        return mLastFiles.elements();
    }

    public static String getBrowserPath(Frame frame){
        // Asks the user only while no path is stored. Cancelling leaves the path empty, so this
        // returns null and asks again on the next call.
        if(mBrowserPath.length() == 0){
            FileDialog fd = new FileDialog(frame,
                                 Application.getRsrc().getString("dBrowser"),
                                 FileDialog.LOAD);
            fd.show();
            String fileName = fd.getFile();
            String directory = fd.getDirectory();
            if(fileName != null){
                mBrowserPath = (new File(directory,fileName)).getAbsolutePath();
            }
        }
        if(mBrowserPath.length() == 0){
            return null;
        }else{
            return mBrowserPath;
        }
    }

    /**
     * Clears the stored path so that the next getBrowserPath call asks again.
     */
    public static void resetBrowserPath(){
        mBrowserPath = "";
    }
//-------------------------------------------------製品ID
    public void checkProductID(Frame frame){
        // Registration counts as valid only when the stored flag is true and the stored directory
        // equals the current install directory. Otherwise, the ID dialog and then the license
        // dialog must both be accepted.
        ObjectInputStream pi = null;
        ObjectOutputStream po = null;
        boolean registered = false;
        try{
            pi = new ObjectInputStream(
                      new BufferedInputStream(
                        new FileInputStream(getAppIDFile())));
            boolean ok = pi.readBoolean();
            String path = pi.readUTF();
            mTrial = false;
            if(!ok || !path.equals(getAppDirectory())){
                IDDialog dlg = new IDDialog(frame,bundle.getString("dID"));
                dlg.show();
                if(dlg.isValid()){
                    // IDが合っている時
                    TextDlg t = new TextDlg(frame,
                                bundle.getString("dLicense"),
                                getLicenseText());
                    t.show();
                    if(t.isValid()){
                        // 使用許諾同意された時
                        registered = true;
                        new MsgDialog(frame,
                                  bundle.getString("plRegist")).show();
                        mTrial = false;
                    }else{
                        mTrial = true;
                    }
                }else{
                    // IDが違う時
                    mTrial = true;
                }
            }
            if(mTrial){
                new MsgDialog(frame,
                              bundle.getString("Trial")).show();
            }
        }catch(Exception e){
            // 状態ファイルがない時
            mTrial = true;
            return;
        }finally{
            if(pi!=null){
                try{
                    pi.close();
                }catch(Exception e){}
            }
        }
        // The state file is rewritten only after a successful registration, recording the current
        // install directory so that a moved installation asks again.
        if(registered){
            try{
                po = new ObjectOutputStream(
                       new BufferedOutputStream(
                         new FileOutputStream(getAppIDFile())));
                po.writeBoolean(true);
                po.writeUTF(getAppDirectory());
                po.flush();
            }catch(Exception e){
                // 書き込めなかった場合は、登録されていないを同じこと
            }finally{
                if(po!=null){
                    try{
                        po.close();
                    }catch(Exception e){}
                }
            }
        }
    }
    
    public boolean isTrial(){
        return mTrial;
    }
    
    public String getLicenseText(){
        // Reads docs/License.txt in 1024-byte chunks, decoding each chunk with the platform
        // default charset. A missing file gives an empty string, and a read error gives whatever
        // was read before it.
        String ret = "";
        BufferedInputStream i = null;
        try{
            i = new BufferedInputStream(
                new FileInputStream(getAppDirectory()+File.separator
                                   +"docs"+File.separator+"License.txt"));
            int l;
            byte[] buffer = new byte[1024];
            while((l = i.read(buffer,0,1024)) > 0){
                ret = ret + new String(buffer,0,l);
            }
        }catch(Exception e){
        }finally{
            if(i!=null){
                try{
                    i.close();
                }catch(Exception e){}
            }
        }
        return ret;
    }
}
