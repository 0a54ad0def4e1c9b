/*
 * An editable oval on a Paper that holds a fill flag, a color, an outline width and style, and
 * actions. Each setter stores its value and then casts the parent to Paper to mark it changed.
 * getDrawObj and get102DrawObj copy this state into plain OO1 or OO objects with converted
 * actions. getNeededFiles lists the class files those copies need. Property panels are cached per
 * parent in a shared static table.
 */
package mdr;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.io.File;
import java.util.Hashtable;

import unnamed.DO;
import unnamed.OO;

public class ActiveOvalObj extends OO1 implements ActiveDrawObj, Cloneable, ActionSource {

    /** 椭圆边框最大宽度 */
    final static int MAXLINEWIDTH = 8;

    /**
     * Maps each parent container to the single OvalProperty panel shared by all ovals on it.
     */
    static Hashtable propView = new Hashtable();

    /**
     * The setter casts the parent directly, so the oval must already sit on a Paper; a null or
     * non-Paper parent makes it throw.
     */
    public void setFilling(boolean bFilling) {
        filling = bFilling;
        ((Paper) getParent()).setChanged(true);
    }

    public boolean getFilling() {
        return filling;
    }

    public void setColor(Color clr) {
        color = clr;
        ((Paper) getParent()).setChanged(true);
    }

    public Color getColor() {
        return color;
    }

    public void setLineWidth(byte bWidth) {
        lineWid = bWidth;
        ((Paper) getParent()).setChanged(true);
    }

    public byte getLineWidth() {
        return lineWid;
    }

    public void setOutlineStyle(byte bStyle) {
        lineStyle = bStyle;
        ((Paper) getParent()).setChanged(true);
    }

    public byte getOutlineStyle() {
        return lineStyle;
    }

    public DO1 getSourceObj() {
        return this;
    }

    public void setActions(AC1[] txtActions) {
        mActs = txtActions;
        ((Paper) getParent()).setChanged(true);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void getNeededFiles(Hashtable files, boolean bLocal) {
        // A local export needs only OO1.class under mdr; any other export needs both RO.class and
        // OO.class from home, with an empty directory.
        if (bLocal) {
            files.put(new File(Application.getCurrApp().getAppDirectory()
                    + File.separator + "mdr" + File.separator + "OO1.class"),
                "mdr");
            return;
        }
        String strHome = Application.getCurrApp().getAppDirectory()
                + File.separator;
        String strTemp = strHome + "home" + File.separator;
        files.put(new File(strTemp + "RO.class"), "");
        files.put(new File(strTemp + "OO.class"), "");
    }

    public synchronized PropertyView getPropertyView() {
        Container cPaper = getParent();
        OvalProperty propOval = (OvalProperty) propView.get(cPaper);
        // Builds the modal dialog titled by dOvalP once per parent and caches the panel; the panel
        // is also the dialog's window listener.
        if (propOval == null) {
            propOval = new OvalProperty();
            Dialog dlgProp = new Dialog(Utility.getFrameOf(cPaper),
                    Application.getRsrc().getString("dOvalP"), true);
            dlgProp.addWindowListener(propOval);
            dlgProp.add(propOval);
            dlgProp.pack();
            propView.put(cPaper, propOval);
        }
        return propOval;
    }

    public DO1 getDrawObj() {
        // Produces a detached OO1 with the same bounds and style; the Color is shared, and actions
        // go through convert11Actions.
        OO1 temp = new OO1();

        temp.setBounds(bounds());
        temp.lineWid = lineWid;
        temp.lineStyle = lineStyle;
        temp.color = color;
        temp.filling = filling;
        temp.mActs = Utility.convert11Actions(mActs);
        return temp;
    }

    /**
     * 获取1.02版DrawObj
     */
    public DO get102DrawObj() {
        // Same copy for the older OO format; actions use convertActions instead.
        OO temp = new OO();

        temp.setBounds(bounds());
        temp.lineWid = lineWid;
        temp.lineStyle = lineStyle;
        temp.color = color;
        temp.filling = filling;
        temp.mActs = Utility.convertActions(mActs);
        return temp;
    }

    public void setBounds(Rectangle bounds) {
        // Path actions are re-checked against each new rectangle.
        super.setBounds(bounds);
        Utility.checkPathAction(bounds, mActs); //按新边界检查路径动作
    }
}
