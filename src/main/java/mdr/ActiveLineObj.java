/*
 * An editable line shape that sits on a Paper and keeps a width, a color, a gradient flag and
 * actions. Each setter also marks the parent Paper as changed. The geometry is stored as a
 * bounding rectangle plus the gradient flag, which records whether the signed width and height of
 * the source rectangle have opposite signs. getDrawObj and get102DrawObj copy this state into
 * plain LO1 or LO objects, and getNeededFiles reports the class file those copies need. Property
 * panels are cached per parent container in a shared static table.
 */
package mdr;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.Hashtable;

import unnamed.DO;
import unnamed.LO;

public class ActiveLineObj extends LO1 implements ActiveDrawObj, Cloneable, ActionSource {

    /** 线最大宽度 */
    public final static int MAXLINEWIDTH = 10;

    /**
     * Maps each parent container to its LineProperty panel; the table is shared by all lines, so
     * lines on the same Paper reuse one panel and dialog.
     */
    static Hashtable propView = new Hashtable();

    /**
     * New lines start one pixel wide and dark gray.
     */
    public ActiveLineObj() {
        lineWid = 1;
        color = Color.darkGray;
    }

    /**
     * With no parent, or a parent that is not a Paper, this does nothing.
     */
    private void setChanged(boolean bool) {
        Container cPaper = getParent();
        if (cPaper instanceof Paper) {
            ((Paper) cPaper).setChanged(bool);
        }
    }

    /** 设置线大小 */
    public void setLine(XtdRect rcLine) {
        Rectangle rcDraw = rcLine.getDrawableRect();
        // A horizontal or vertical line yields a zero side; widening that side to one pixel keeps
        // the bounds non-empty.
        if (rcDraw.width == 0) {
            rcDraw.width = 1;
        }
        if (rcDraw.height == 0) {
            rcDraw.height = 1;
        }
        setBounds(rcDraw);
        // The product is negative only when exactly one side is negative, e.g. width 30 and height
        // -20 gives -600 and sets gradien; equal signs or a zero side clear it.
        if (rcLine.width * rcLine.height < 0) //根据线起点与终点关系确定是否渐变
        {
            gradien = true;
        } else {
            gradien = false;
        }
        setChanged(true);
    }

    public void setColor(Color clr) {
        color = clr;
        setChanged(true);
    }

    public Color getColor() {
        return color;
    }

    public void setLineWidth(byte bWidth) {
        lineWid = bWidth;
        setChanged(true);
    }

    public byte getLineWidth() {
        return lineWid;
    }

    public boolean getGradient() {
        return gradien;
    }

    public DO1 getSourceObj() {
        return this;
    }

    public void setActions(AC1[] txtActions) {
        mActs = txtActions;
        setChanged(true);
    }

    public boolean contains(int x, int y) {
        Point startPoint = getStart();
        Point endPoint = getEnd();
        int tempx = x - bounds().x;
        int tempy = y - bounds().y;
        // dz is the hit tolerance, half the width plus one, e.g. width 5 gives 3 pixels.
        int dz = lineWid / 2 + 1;
        // Cheap rejection first: the point is moved into the line's local frame and must fall
        // inside the bounds grown by dz on every side.
        if (tempx < -dz || tempx >= bounds().width + dz || tempy < -dz
            || tempy >= bounds().height + dz) {
            return false;
        }

        // k is the slope through getStart and getEnd, n the perpendicular slope and b the
        // intercept; intersecting the two lines gives the foot (xl, yl) of the perpendicular from
        // the point.
        double k = (double) (endPoint.y - startPoint.y) / (double) (endPoint.x
                - startPoint.x);
        double n = -1 / k;
        double b = startPoint.y - k * startPoint.x;
        double xl = (tempy - n * tempx - b) / (k - n);
        double yl = k * xl + b;
        // The distance is truncated to int before the test, so 3.9 counts as 3 and passes a
        // tolerance of 3.
        if (((int) Math.sqrt((xl - tempx) * (xl - tempx)
                    + (yl - tempy) * (yl - tempy))) <= dz) {
            return true;
        }
        return false;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void getNeededFiles(Hashtable files, boolean bLocal) {
        // Keys are files to export and values their target directory; a local export needs
        // LO1.class under mdr, any other export needs LO.class from home with an empty directory.
        if (bLocal) {
            files.put(new File(Application.getCurrApp().getAppDirectory()
                    + File.separator + "mdr" + File.separator + "LO1.class"),
                "mdr");
            return;
        }
        String strHome = Application.getCurrApp().getAppDirectory()
                + File.separator;
        String strTemp = strHome + "home" + File.separator;
        files.put(new File(strTemp + "LO.class"), "");
    }

    public synchronized PropertyView getPropertyView() {
        Container cPaper = getParent();
        LineProperty propLine = (LineProperty) propView.get(cPaper);
        // On first use for a parent, a modal dialog titled by the dLineP resource is built around
        // a new panel, which also listens to the window; later calls for that parent return the
        // cached panel.
        if (propLine == null) {
            propLine = new LineProperty();
            Dialog dlgProp = new Dialog(Utility.getFrameOf(cPaper),
                    Application.getRsrc().getString("dLineP"), true);
            dlgProp.addWindowListener(propLine);
            dlgProp.add(propLine);
            dlgProp.pack();
            propView.put(cPaper, propLine);
        }
        return propLine;
    }

    public DO1 getDrawObj() {
        // The exported copy shares the Color object, while actions pass through convert11Actions.
        LO1 temp = new LO1();

        temp.setBounds(bounds());
        temp.lineWid = lineWid;
        temp.gradien = gradien;
        temp.color = color;
        temp.mActs = Utility.convert11Actions(mActs);
        return temp;
    }

    /**
     * 获取1.02版DrawObj
     */
    public DO get102DrawObj() {
        LO temp = new LO();

        temp.setBounds(bounds());
        temp.lineWid = lineWid;
        temp.gradien = gradien;
        temp.color = color;
        temp.mActs = Utility.convertActions(mActs);
        return temp;
    }

    public void setBounds(Rectangle bounds) {
        super.setBounds(bounds);
        // Runs for every bounds change, including the one setLine makes before it sets gradien.
        Utility.checkPathAction(bounds, mActs); //按新边界检查路径动作
    }
}
