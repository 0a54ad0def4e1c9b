/*
 * Button edited on a Paper, built on BO1. The constructor seeds the label, the colours and the
 * application's default font, and each setter changes these fields and marks the parent Paper
 * changed. For saving, getDrawObj and get102DrawObj copy the same fields, the bounds and the
 * converted actions into a new BO1 or BO, and getNeededFiles lists the class and action files
 * those need. paint draws the real button only in view mode 1 and an outlined label otherwise.
 */
package mdr;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.File;
import java.util.Hashtable;

import unnamed.BO;
import unnamed.DO;

public class ActiveButtonObj extends BO1 implements ActiveDrawObj, Cloneable,
	ActionSource
{ 
/*=====================================================================*/
/*================  Data Members ======================================*/
/*=====================================================================*/
  /** Property Views for Button */
  static Hashtable propView = new Hashtable();
 /*=====================================================================*/
/*================  Public Constructors ===============================*/
/*=====================================================================*/
  public ActiveButtonObj(){
    super();
    // The font is kept as name, size and style rather than as a Font object, and getFont builds a
    // new Font from them on each call.
    Font f = Application.getDefaultFont();
    fName = f.getName();
    fSize = f.getSize();
    fStyle = f.getStyle();
    label = "Button";
    fg = Color.black;
    bg = Color.lightGray;
    }
/*=====================================================================*/
/*================  Public Methods ====================================*/
/*=====================================================================*/
	/** set Foreground color */
  public void setFgColor(Color c){
  	// Setters need a Paper parent, since the cast fails for any other container.
  	fg = c;
  	( (Paper) (getParent())).setChanged(true);
  }
  
  public Color getFgColor(){
  	return fg;
  	}
  	
  public void setBgColor(Color c){
  	bg = c;
  	( (Paper) (getParent())).setChanged(true);
  	}
  	
  public Color getBgColor(){
  	return bg;
	}

  public void setLabel(String s){
    label = s;
    ( (Paper) (getParent())).setChanged(true);
  }

  public String getLabel(){
    return label;
  }
  public DO1 getSourceObj(){
    return this;
  }

  public void setActions(AC1[] acts){
    mActs = acts;
    ( (Paper) (getParent())).setChanged(true);
  }

  public Font getFont() {
     return new Font(fName, fStyle, fSize);
     }
  public void setFont(Font f) {
     fName = f.getName();
     fStyle = f.getStyle();
     fSize = f.getSize();
     ( (Paper) (getParent())).setChanged(true);
     }
  public void getNeededFiles(Hashtable v, boolean version){
    // The version branch keys the BO1 and AU1 class files under the mdr folder with the value mdr;
    // the other branch uses the home folder and the names without the 1 suffix.
    if (version){
          v.put(new File(Application.getCurrApp().getAppDirectory() +
      		            File.separator + "mdr" + File.separator + "BO1.class"
      		            ), "mdr");
          v.put(new File(Application.getCurrApp().getAppDirectory() +
      		    	   File.separator + "mdr" + File.separator + "AU1.class"
      		    	   ), "mdr");
          }
    else{
        String path = Application.getCurrApp().getAppDirectory() + File.separator;
        path = path + "home" + File.separator;
          v.put(new File(path + "BO.class"), "");
          v.put(new File(path + "AU.class"), "");

         }
    
     // Action files are added in both branches.
     Utility.getActionsFiles(mActs, v);
               
  }

  /**
   * One ButtonProperty panel is cached per parent container in propView, and its modal Dialog is
   * built only on the first request.
   */
  public synchronized PropertyView getPropertyView(){
    Container page = getParent();
    ButtonProperty prop = (ButtonProperty)(propView.get(page));
    if (prop == null){
        prop = new ButtonProperty();
        Dialog dg = new Dialog(Utility.getFrameOf(page),
          Application.getRsrc().getString("dBtnP"), true);
        dg.addWindowListener(prop);
        dg.add(prop);
        dg.pack();
        propView.put(page, prop);
      }
    return prop;
  }
  
  	/** Get the DO1 object associated with this 
  	 **/
  	public DO1 getDrawObj()
	{
		// The new BO1 gets this object's bounds, label, font parts and colours, plus actions
		// converted to the AC1 form by convert11Actions.
		BO1 cvt = new BO1();
		cvt.setBounds(bounds());
		cvt.label = label;
		cvt.fName = fName;
		cvt.fSize = fSize;
		cvt.fStyle = fStyle;
		cvt.mActs = Utility.convert11Actions(mActs);		
		cvt.fg = fg;
		cvt.bg = bg;
		return (DO1) cvt;
		}

	public DO get102DrawObj()
	{
		BO cvt = new BO();
		cvt.setBounds(bounds());
		cvt.label = label;
		cvt.fName = fName;
		cvt.fSize = fSize;
		cvt.fStyle = fStyle;
		cvt.mActs = Utility.convertActions(mActs);		
		cvt.fg = fg;
		cvt.bg = bg;
		return (DO) cvt;
		}
	public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
/*=====================================================================*/
/*================  Overridden Methods ================================*/
/*=====================================================================*/
  
  public void paint(Graphics g){
    Container c;
    if((c = getParent()) instanceof Paper){
    	// In view mode 1 the inherited BO1 painting is used; any other mode, or a parent that is
    	// not a Paper, gets the outlined placeholder.
    	if(((Paper)c).getViewMode() == 1){
    		super.paint(g);
    		return;
    		}
    	}

    Shape oldClip = g.getClip();
    // The extra pixel lets the right and bottom edges of the outline show.
    g.setClip(0,0,bounds().width+1,bounds().height+1);
    //set the application's default font
    g.setFont(Application.getDefaultFont());
    g.setColor(Color.lightGray);
	g.drawRect(0,0,width,height);	
    g.setColor(Color.black);
    FontMetrics fm = g.getFontMetrics();
    // The label is centred horizontally, and its baseline is (height + ascent - descent)/2.
    int lef = (width - fm.stringWidth(label))/ 2;
    int top = (height + fm.getMaxAscent() - fm.getMaxDescent()) / 2;
    g.drawString(label, lef, top);
    g.setClip(oldClip);
  }

  public void setBounds(Rectangle r){
    // The new bounds are passed on to Utility.checkPathAction with the actions.
    super.setBounds(r);
    //check each action
    Utility.checkPathAction(r, mActs);
  }
}
