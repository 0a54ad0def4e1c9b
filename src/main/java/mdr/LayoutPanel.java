/*
 * Aligns or evenly spaces the drawing objects selected on a Paper, using two radio groups that
 * pick the horizontal and vertical rule and a small preview that shows the effect. Each change in
 * either group puts the three preview objects back in a fixed arrangement and runs the static
 * layoutObjects routine on them, so the preview always starts from one known layout; setValues
 * runs the same routine on the paper's selection. layoutObjects matches each selected label
 * against the resource bundle strings to choose an align method, applying the horizontal rule
 * before the vertical one. The align methods change objects only through setBounds.
 */
package mdr;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

public class LayoutPanel extends Panel implements SetPanel, ItemListener{

	/**
	 * Holds three sample objects, two rectangles and an oval, added in that order;
	 * itemStateChanged calls resetObjs before every layout, so a result never builds on the
	 * previous choice.
	 */
	static class LayoutPreview extends CC1{
		private LayoutPanel owner;

        ActiveDrawObj anObj1;
        ActiveDrawObj anObj2;
        ActiveDrawObj anObj3;

		LayoutPreview(LayoutPanel owner){
			this.owner = owner;
			mBg = Color.white;

            anObj1 = new ActiveRectObj();
            anObj1.setContainer(this);
            this.addObj(anObj1);
            anObj2 = new ActiveOvalObj();
            anObj2.setContainer(this);
            this.addObj(anObj2);
            anObj3 = new ActiveRectObj();
            anObj3.setContainer(this);
            this.addObj(anObj3);
		}

		public Dimension getPreferredSize(){
			return new Dimension(100, 100);
		}

		/**
		 * Positions depend on the current size, so the intended arrangement appears only after the
		 * preview has been laid out. With a 100x100 preview, anObj1 sits at (0,0) as 30x30, anObj2
		 * at (9,79) and anObj3 at (79,9), both 20x20, so the three differ on both axes.
		 */
		public void resetObjs(){
			anObj1.setBounds(new Rectangle(0, 0, 30, 30));
			anObj2.setBounds(new Rectangle(this.getSize().width - 70 - 20 - 1, this.getSize().height - 20 - 1, 20, 20));
			anObj3.setBounds(new Rectangle(this.getSize().width - 20 - 1, this.getSize().height - 70 - 20 - 1, 20, 20));
		}

        /**
         * Returns the objs vector itself rather than a copy, so layoutObjects moves the preview's
         * own objects.
         */
        public Vector selectObjs(){
            return objs;
        }
	}

	/**
	 * Shared by the checkbox labels and the comparisons in layoutObjects, so a selected label
	 * matches its branch only while both read this same bundle.
	 */
	static ResourceBundle bundle = Application.getRsrc();

    Paper mPaper;
    CheckboxGroup yGroup;
    CheckboxGroup xGroup;
    Panel yPanel;
    Panel xPanel;
    LayoutPreview preview;

    LayoutPanel(Paper paper){
    	this.setLayout(new BorderLayout());
        mPaper = paper;
        yGroup = new CheckboxGroup();
        xGroup = new CheckboxGroup();

        xPanel = new Box(3);
        xPanel.setLayout(new HorizLayout());
        Checkbox ch;
        ch = new Checkbox(bundle.getString("Left"), xGroup, false); ch.addItemListener(this);
        xPanel.add(ch);
        ch = new Checkbox(bundle.getString("Center"), xGroup, false); ch.addItemListener(this);
        xPanel.add(ch);
        ch = new Checkbox(bundle.getString("Right"), xGroup, false); ch.addItemListener(this);
        xPanel.add(ch);
        ch = new Checkbox(bundle.getString("Unispace"), xGroup, true); ch.addItemListener(this);
        xPanel.add(ch);
        // A checkbox created selected in a group deselects the one selected before it, so Do
        // nothing ends up selected instead of Unispace and the panel starts by changing nothing.
        ch = new Checkbox(bundle.getString("Do nothing"), xGroup, true); ch.addItemListener(this);
        xPanel.add(ch);

        yPanel = new Box(3);
        yPanel.setLayout(new VertLayout());
        ch = new Checkbox(bundle.getString("Top"), yGroup, false); ch.addItemListener(this);
        yPanel.add(ch);
        ch = new Checkbox(bundle.getString("Center"), yGroup, false); ch.addItemListener(this);
        yPanel.add(ch);
        ch = new Checkbox(bundle.getString("Bottom"), yGroup, false); ch.addItemListener(this);
        yPanel.add(ch);
        ch = new Checkbox(bundle.getString("Unispace"), yGroup, true); ch.addItemListener(this);
        yPanel.add(ch);
        // As in the x group, Do nothing is the checkbox that ends up selected.
        ch = new Checkbox(bundle.getString("Do nothing"), yGroup, true); ch.addItemListener(this);
        yPanel.add(ch);

        preview = new LayoutPreview(this);

        this.add("South", xPanel);
        this.add("West", yPanel);
        this.add("Center", preview);
    }

	/**
	 * Only puts the preview objects back in place; no checkbox state is touched.
	 */
	public void resetValues(){
		preview.resetObjs();
	}

	/**
	 * Reads the same pair of selections as the preview but applies them to the paper's selected
	 * objects.
	 */
	public void setValues(){
        String horiz = xGroup.getSelectedCheckbox().getLabel();
        String vert = yGroup.getSelectedCheckbox().getLabel();
        layoutObjects(mPaper.selectObjs(), horiz, vert);
	}

	/**
	 * This panel does not use the dialog, so the reference is not kept.
	 */
	public void setDialog(SetDialog dialog){
	}

	/**
	 * Resetting first makes each preview a fresh application of the current pair of choices;
	 * repaint then shows the moved objects.
	 */
	public void itemStateChanged(ItemEvent e){
        String horiz = xGroup.getSelectedCheckbox().getLabel();
        String vert = yGroup.getSelectedCheckbox().getLabel();
        preview.resetObjs();
        layoutObjects(preview.selectObjs(), horiz, vert);
        preview.repaint();
	}

    /**
     * A null vector is ignored. A label that matches no branch, such as Do nothing, leaves that
     * axis unchanged.
     */
    public static void layoutObjects(Vector objs, String horiz, String vert){
        if(objs == null) return;

        if(horiz.equals(LayoutPanel.bundle.getString("Left"))){
            alignXToLeft(objs);
        }else if(horiz.equals(LayoutPanel.bundle.getString("Center"))){
            alignXToCenter(objs);
        }else if(horiz.equals(LayoutPanel.bundle.getString("Right"))){
            alignXToRight(objs);
        }else if(horiz.equals(LayoutPanel.bundle.getString("Unispace"))){
            alignXToUnispace(objs);
        }

        if(vert.equals(LayoutPanel.bundle.getString("Top"))){
            alignYToTop(objs);
        }else if(vert.equals(LayoutPanel.bundle.getString("Center"))){
            alignYToCenter(objs);
        }else if(vert.equals(LayoutPanel.bundle.getString("Bottom"))){
            alignYToBottom(objs);
        }else if(vert.equals(LayoutPanel.bundle.getString("Unispace"))){
            alignYToUnispace(objs);
        }

    }
    /**
     * Shifts each object sideways by centerXOfObjs minus its own getCenterX_2 value and keeps y,
     * width and height. The argument must therefore be in the same units that getCenterX_2
     * returns, which callers get by computing it from that method.
     */
    public static void alignObjsToX(int centerXOfObjs, Vector objs){
		Enumeration e = objs.elements();
		while(e.hasMoreElements()){
			DO1 obj = (DO1)e.nextElement();

			XtdRect objRect = new XtdRect(obj.bounds());
			int objCenterX_2 = objRect.getCenterX_2();
			Rectangle bounds = new Rectangle();
			bounds.x = obj.bounds().x + centerXOfObjs - objCenterX_2;
			bounds.y = obj.bounds().y;
			bounds.width = obj.bounds().width;
			bounds.height = obj.bounds().height;

			obj.setBounds(bounds);
		}
    }
    /**
     * The first pass lowers leftX from 9999 to the smallest x, and the second copies each bounds
     * and changes only x. Example: x values 40, 15 and 70 all become 15. An empty vector changes
     * nothing.
     */
    public static void alignXToLeft(Vector objs){

		//Find most left object
		int leftX = 9999;
		Enumeration e = objs.elements();
		while(e.hasMoreElements()){
			DO1 obj = (DO1)e.nextElement();
			Rectangle bounds = obj.bounds();
			if(leftX > bounds.x) leftX = bounds.x;
		}

		//Align objects
		e = objs.elements();
		while(e.hasMoreElements()){
			DO1 obj = (DO1)e.nextElement();
			Rectangle bounds = new Rectangle(obj.bounds());
			bounds.x = leftX;
			obj.setBounds(bounds);
		}
    }
    /**
     * rightX becomes the largest last pixel column, x + width - 1, and each object is moved so
     * that its own last column lands there. Example: x=10 with width 20 ends at 29 and x=50 with
     * width 10 ends at 59, so the first object moves to x = 59 - 20 + 1 = 40.
     */
    public static void alignXToRight(Vector objs){

		//Find most right object
		int rightX = -9999;
		Enumeration e = objs.elements();
		while(e.hasMoreElements()){
			DO1 obj = (DO1)e.nextElement();
			Rectangle bounds = obj.bounds();
			if(rightX < (bounds.x + bounds.width - 1)) rightX = bounds.x + bounds.width - 1;
		}

		//Align objects
		e = objs.elements();
		while(e.hasMoreElements()){
			DO1 obj = (DO1)e.nextElement();
			Rectangle bounds = new Rectangle(obj.bounds());
			bounds.x = rightX - bounds.width + 1;
			obj.setBounds(bounds);
		}
    }
    /**
     * Averages the getCenterX_2 values with integer division, which truncates, and aligns every
     * object to that average. An empty vector makes the division by size throw
     * ArithmeticException.
     */
    public static void alignXToCenter(Vector objs){

		//Calc center of all objs
		int sum = 0;
		Enumeration e = objs.elements();
		while(e.hasMoreElements()){
			DO1 obj = (DO1)e.nextElement();
			XtdRect objRect = new XtdRect(obj.bounds());
			sum += objRect.getCenterX_2();
		}
		alignObjsToX(sum/objs.size(), objs);
    }

    /**
     * With fewer than two objects there is nothing to spread. The first and last objects by
     * center stay put and the inner ones are spread evenly between them.
     */
    public static void alignXToUnispace(Vector objs){
		if(objs.size() < 2) return;
		//Sort by horizontal center, ascending
		Object dest [] = new Object [objs.size()];
        // Sorting works on a copy, so the order of objs itself is unchanged.
        objs.copyInto(dest);
        // Insertion sort by getCenterX_2; because the comparison is strict, objects with equal
        // values keep their vector order.
        for(int j=1; j<dest.length; j++){
            DO1 tgt = (DO1)dest[j];
            XtdRect tgtRect = new XtdRect(tgt.bounds());
            int tgtCenter_2 = tgtRect.getCenterX_2();
            int i = j - 1;
            DO1 toSort = (DO1)dest[i];
            XtdRect toSortRect = new XtdRect(toSort.bounds());
            while((i >=0) && (toSortRect.getCenterX_2() > tgtCenter_2)){
                dest[i+1] = dest[i];
                i--;
                // The guard skips the re-read once i passes the front, and the loop test then ends
                // on i < 0.
                if(i>=0){
                    toSort = (DO1)dest[i];
                    toSortRect = new XtdRect(toSort.bounds());
                }
            }
            dest[i+1] = tgt;
        }

        //Calc interval
        DO1 tmp = (DO1)dest[dest.length - 1];
        XtdRect tmpRect = new XtdRect(tmp.bounds());
        int major1Center_2 = tmpRect.getCenterX_2();

        tmp = (DO1)dest[0];
        tmpRect = new XtdRect(tmp.bounds());
        int major0Center_2 = tmpRect.getCenterX_2();

        // Integer division truncates, so the last gap takes the remainder. Example: four objects
        // with values 0, 35, 40 and 100 give an interval of 33, the two inner ones move to 33 and
        // 66, and the final gap is 34.
        int i = ((major1Center_2 - major0Center_2)/(dest.length - 1));
        int total = major0Center_2 + i;

        //Align objects
        for(int j=1; j<dest.length - 1; j++){
            DO1 obj = (DO1)dest[j];
            XtdRect objRect = new XtdRect(obj.bounds());
            int objCenter_2 = objRect.getCenterX_2();
            Rectangle bounds = new Rectangle();
            bounds.x = obj.bounds().x + total - objCenter_2;
            bounds.y = obj.bounds().y;
            bounds.width = obj.bounds().width;
            bounds.height = obj.bounds().height;

            obj.setBounds(bounds);

            total += i;
        }
    }

    /**
     * Vertical counterpart of alignObjsToX: shifts y by centerYOfObjs minus the object's
     * getCenterY_2 value and keeps x and size.
     */
    public static void alignObjsToY(int centerYOfObjs, Vector objs){
		Enumeration e = objs.elements();
		while(e.hasMoreElements()){
			DO1 obj = (DO1)e.nextElement();
			XtdRect objRect = new XtdRect(obj.bounds());
			int objCenterY_2 = objRect.getCenterY_2();
			Rectangle bounds = new Rectangle();
			bounds.x = obj.bounds().x;
			bounds.y = obj.bounds().y + centerYOfObjs - objCenterY_2;
			bounds.width = obj.bounds().width;
			bounds.height = obj.bounds().height;

			obj.setBounds(bounds);
		}
    }
    /**
     * Works like alignXToLeft on y: topY starts at 9999, drops to the smallest y, and every
     * object's y is set to it.
     */
    public static void alignYToTop(Vector objs){

		//Find most top object
		int topY = 9999;
		Enumeration e = objs.elements();
		while(e.hasMoreElements()){
			DO1 obj = (DO1)e.nextElement();
			Rectangle bounds = obj.bounds();
			if(topY > bounds.y) topY = bounds.y;
		}

		//Align objects
		e = objs.elements();
		while(e.hasMoreElements()){
			DO1 obj = (DO1)e.nextElement();
			Rectangle bounds = new Rectangle(obj.bounds());
			bounds.y = topY;
			obj.setBounds(bounds);
		}
    }

    /**
     * bottomY is the largest last pixel row, y + height - 1; each object then gets y = bottomY -
     * height + 1, which puts its own last row there.
     */
    public static void alignYToBottom(Vector objs){

		//Find most bottom object
		int bottomY = -9999;
		Enumeration e = objs.elements();
		while(e.hasMoreElements()){
			DO1 obj = (DO1)e.nextElement();
			Rectangle bounds = obj.bounds();
			if(bottomY < (bounds.y + bounds.height - 1)) bottomY = bounds.y + bounds.height - 1;
		}

		//Align objects
		e = objs.elements();
		while(e.hasMoreElements()){
			DO1 obj = (DO1)e.nextElement();
			Rectangle bounds = new Rectangle(obj.bounds());
			bounds.y = bottomY - bounds.height + 1;
			obj.setBounds(bounds);
		}
    }

    /**
     * Averages getCenterY_2 with truncating integer division; an empty vector makes the division
     * throw ArithmeticException.
     */
    public static void alignYToCenter(Vector objs){

		//Calc center of all objs
		int sum = 0;
		Enumeration e = objs.elements();
		while(e.hasMoreElements()){
			DO1 obj = (DO1)e.nextElement();

			XtdRect objRect = new XtdRect(obj.bounds());
			sum += objRect.getCenterY_2();
		}
		alignObjsToY(sum/objs.size(), objs);
    }

    /**
     * Same as alignXToUnispace on the y axis.
     */
    public static void alignYToUnispace(Vector objs){
		if(objs.size() < 2) return;
		//Sort by vertical center, ascending
		Object dest [] = new Object [objs.size()];
        objs.copyInto(dest);
        for(int j=1; j<dest.length; j++){
            DO1 tgt = (DO1)dest[j];
            XtdRect tgtRect = new XtdRect(tgt.bounds());
            int tgtCenter_2 = tgtRect.getCenterY_2();
            int i = j - 1;
            DO1 toSort = (DO1)dest[i];
            XtdRect toSortRect = new XtdRect(toSort.bounds());
            while((i >=0) && (toSortRect.getCenterY_2() > tgtCenter_2)){
                dest[i+1] = dest[i];
                i--;
                if(i>=0){
                    toSort = (DO1)dest[i];
                    toSortRect = new XtdRect(toSort.bounds());
                }
            }
            dest[i+1] = tgt;
        }

        //Calc interval
        DO1 tmp = (DO1)dest[dest.length - 1];
        XtdRect tmpRect = new XtdRect(tmp.bounds());
        int major1Center_2 = tmpRect.getCenterY_2();

        tmp = (DO1)dest[0];
        tmpRect = new XtdRect(tmp.bounds());
        int major0Center_2 = tmpRect.getCenterY_2();

        // Truncates as in the horizontal version, so the remainder of the span goes to the final
        // gap before the last object.
        int i = ((major1Center_2 - major0Center_2)/(dest.length - 1));
        int total = major0Center_2 + i;

        //Align objects
        for(int j=1; j<dest.length - 1; j++){
            DO1 obj = (DO1)dest[j];

            XtdRect objRect = new XtdRect(obj.bounds());
            int objCenter_2 = objRect.getCenterY_2();
            Rectangle bounds = new Rectangle();
            bounds.x = obj.bounds().x;
            bounds.y = obj.bounds().y + total - objCenter_2;
            bounds.width = obj.bounds().width;
            bounds.height = obj.bounds().height;

            obj.setBounds(bounds);

            total += i;
        }
    }
}
