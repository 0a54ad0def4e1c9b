/*
 * A user-defined object that stores a class name, a parameter table, the class file and a list of
 * extra files. In the editor it paints only a gray placeholder box with a centered title.
 * getNeededFiles adds the UO1 or UO class together with the user class file and its extra files to
 * the export table. Most setters cast the parent to Paper to mark it changed. getDrawObj and
 * get102DrawObj copy the name, the parameters and the converted actions into plain UO1 or UO
 * objects.
 */
package mdr;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DO;
import unnamed.UO;

public class ActiveUserObj extends UO1 implements ActiveDrawObj, Cloneable, ActionSource {
    /** 属性面板不能序列化 */
    static transient Hashtable propView = new Hashtable();

    /** 类文件 */
    File mFile;
    /** 需要的其他文件 */
    Vector mNeededFiles = new Vector();

    /** 实现自拷贝*/
    public Object clone() throws CloneNotSupportedException {
        // The clone gets its own file list and parameter table.
        ActiveUserObj o = (ActiveUserObj) super.clone();
        // The vector and table clones are shallow, so the File entries and parameter values stay
        // shared with the original.
        o.mNeededFiles = (Vector) mNeededFiles.clone();
        o.mParams = (Hashtable) mParams.clone();
        return o;
    }

    public DO1 getDrawObj() {
        UO1 temp = new UO1();

        temp.setBounds(bounds());
        temp.mName = mName;
        // The exported copy gets this object's own parameter table by reference, not a clone.
        temp.mParams = mParams;
        temp.mActs = Utility.convert11Actions(mActs);
        return temp;
    }

    /**
     * 获取1.02版DrawObj
     */
    public DO get102DrawObj() {
        UO temp = new UO();

        temp.setBounds(bounds());
        temp.mName = mName;
        temp.mParams = mParams;
        temp.mActs = Utility.convertActions(mActs);
        return temp;
    }

    public synchronized void setClassName(String strName) {
        mName = strName;
        ((Paper) getParent()).setChanged(true);
    }

    public synchronized String getClassName() {
        return mName;
    }

    /**
     * Stores a shallow copy, so later edits to the caller's Vector do not reach this object.
     */
    public synchronized void setNeededFiles(Vector files) {
        mNeededFiles = (Vector) files.clone();
        ((Paper) getParent()).setChanged(true);
    }

    public synchronized void removeNeededFiles() {
        mNeededFiles.removeAllElements();
        ((Paper) getParent()).setChanged(true);
    }

    /**
     * Returns the live Vector; changes made through it skip the Paper change mark.
     */
    public synchronized Vector getNeededFiles() {
        return mNeededFiles;
    }

    public void getNeededFiles(Hashtable files, boolean bLocal) {
        // A non-local export needs UO.class from home; a local export needs UO1.class under mdr.
        if (!bLocal) {
            String strHome = Application.getCurrApp().getAppDirectory()
                    + File.separator;
            String strTemp = strHome + "home" + File.separator;
            files.put(new File(strTemp + "UO.class"), "");
        } else {
            files.put(new File(Application.getCurrApp().getAppDirectory()
                    + File.separator + "mdr" + File.separator + "UO1.class"),
                "mdr");
        }
        //类文件跟目录关系由类名决定
        if (getClassName() != null) {
            // The target directory for the class file comes from the class name; while no class
            // name is set, neither the class file nor the extra files are added.
            String destClassDir = Utility.getPackageDir(getClassName());
            LOG.log("destClassDir:" + destClassDir);
            // Hashtable rejects a null key, so setClassFile must have been called before a class
            // name exists here.
            files.put(mFile, destClassDir);
            Enumeration myEnum = mNeededFiles.elements();
            while (myEnum.hasMoreElements()) {
                File temp = (File) myEnum.nextElement();
                // Extra files go with an empty directory; because the table is keyed by File, a
                // duplicate overwrites an earlier entry's directory.
                files.put(temp, "");
            }
        }
    }

    /** 保存类文件 */
    public void setClassFile(File mf) {
        mFile = mf;
    }

    /** 返回类文件 */
    public synchronized File getClassFile() {
        return mFile;
    }

    /**
     * Returns the live table, so callers that change it bypass setChanged.
     */
    public Hashtable getParameters() {
        return mParams;
    }

    public void setParameters(Hashtable params) {
        // Keeps a shallow copy and then marks the Paper changed; a null table throws.
        mParams = (Hashtable) params.clone();
        ((Paper) getParent()).setChanged(true);
    }

    public synchronized PropertyView getPropertyView() {
        Container cPaper = getParent();
        UserProperty propUser = (UserProperty) propView.get(cPaper);

        // Built once per parent: a modal dialog titled by dUserP around a UserProperty panel that
        // also listens to the window.
        if (propUser == null) {
            propUser = new UserProperty();
            Dialog dlgProp = new Dialog(Utility.getFrameOf(cPaper),
                    Application.getRsrc().getString("dUserP"), true);
            dlgProp.addWindowListener(propUser);
            dlgProp.add(propUser);
            dlgProp.pack();
            propView.put(cPaper, propUser);
        }
        return propUser;
    }

    /**
     * 绘制用户对象的占位框及标题
     */
    public void paint(Graphics g) {
        //剪切pain区域到对象区域
        Shape oldClip = g.getClip();
        // The clip is one pixel larger than the bounds because drawRect(0, 0, width, height)
        // touches column width and row height.
        g.setClip(0, 0, bounds().width + 1, bounds().height + 1);

        String roTitle = Application.getRsrc().getString("userObj");
        g.setColor(Color.lightGray);
        g.drawRect(0, 0, width, height);
        g.setColor(Color.black);
        FontMetrics fms = g.getFontMetrics();
        // Centers the title, e.g. width 100 and a 40-pixel string start at x 30; the baseline
        // (height + ascent - descent) / 2 centers the glyph box vertically.
        g.drawString(roTitle, (width - fms.stringWidth(roTitle)) / 2,
            (height + fms.getMaxAscent() - fms.getMaxDescent()) / 2);
        //回复到原剪切区域
        g.setClip(oldClip);
    }

    public void setActions(AC1[] txtActions) {
        mActs = txtActions;
    }

    public DO1 getSourceObj() {
        return this;
    }

    public void setBounds(Rectangle bounds) {
        super.setBounds(bounds);
        // Path actions are re-checked against the new rectangle after the move or resize.
        Utility.checkPathAction(bounds, mActs); //按新边界检查路径动作
    }
}
