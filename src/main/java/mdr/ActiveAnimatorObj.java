/*
 * Animator object edited on a Paper, built on AO1. Setters store new image names, frame durations
 * and modes and mark the parent Paper changed, and getPropertyView hands out one AnimatorProperty
 * panel per parent container. For saving, getNeededFiles gathers class, image and action files,
 * while getDrawObj and get102DrawObj copy the state into a new AA1 or AA wrapped in a CO1 or CO,
 * with image paths moved under images/. In the editor, paint draws only an outlined placeholder
 * with centred text.
 */
package mdr;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import unnamed.AA;
import unnamed.CO;
import unnamed.DO;

public class ActiveAnimatorObj extends AO1 implements ActiveDrawObj, Cloneable, ActionSource{
  public Object clone() throws CloneNotSupportedException{
    return super.clone();
  	}
/*=====================================================================*/
/*================  Data Members ======================================*/
/*=====================================================================*/
  /** Property Views for Animator */
  static Hashtable propView = new Hashtable();
/*=====================================================================*/
/*================  Protected Methods =================================*/
/*=====================================================================*/
 
  protected Image getImage(String s) throws MalformedURLException
  {  
    // Loads through a file URL built from mImgName, then blocks on tracker id 0 until loading
    // ends; an interrupt is swallowed and the image is returned as it stands.
    URL url = new URL("file:///" + mImgName);
    Image img = Toolkit.getDefaultToolkit().getImage(url);
    mTracker.addImage(img, 0);
    try{
      mTracker.waitForID(0);
      }
    catch(InterruptedException E) {};
    return img;
    }

/*=====================================================================*/
/*================  Public Methods ====================================*/
/*=====================================================================*/
  
  /** needed files of this AnimatorObject and its actions
   *  @param v a hashtable, which is filled with the files that are needed
   *  @param version selects which set of class files is added
   *  @return no return value, just modify the parameter v
   */
  public void getNeededFiles(Hashtable v, boolean version){
        String path;
        String filename;
		int i;
		// With no image names nothing is added at all, not even the class files or the action
		// files.
		if (mNames == null) return;
        path = Application.getCurrApp().getAppDirectory() + File.separator;
        path = path + "home" + File.separator;
        filename = "";
    // version picks the class-file set with the 1 suffix, and the other branch adds the same five
    // names without it. Entries are keyed by File, so objects that list the same path share one
    // entry.
    if(version){
            v.put(new File(path + File.separator + "IO1.class"), filename);
            v.put(new File(path + File.separator + "DA1.class"), filename);
            v.put(new File(path + File.separator + "CO1.class"), filename);
            v.put(new File(path + File.separator + "XA1.class"), filename);
            v.put(new File(path + File.separator + "AA1.class"), filename);
        }
	else{
            v.put(new File(path + File.separator + "IO.class"), filename);
            v.put(new File(path + File.separator + "DA.class"), filename);
            v.put(new File(path + File.separator + "CO.class"), filename);
            v.put(new File(path + File.separator + "XA.class"), filename);
            v.put(new File(path + File.separator + "AA.class"), filename);
        }
  	if (mNames != null){
		// Each image file is keyed by its own path and tagged images.
		for(i = 0; i<mNames.length; i++)
		v.put(new File(mNames[i]), "images");
		}
	Utility.getActionsFiles(mActs, v);
	}

	public DO1 getDrawObj()
	{
		// Durations and modes are shared by reference, not copied, so later changes to the
		// contents of those arrays also show in the export.
		AA1 cvt = new AA1();
		cvt.mDurations = mDurations;
		cvt.mMode = mMode;
	 	if (mNames != null)
	 	{
			// Each name keeps only its last path element under images/, e.g. /home/u/pics/a.gif
			// becomes images/a.gif, which matches the images tag used by getNeededFiles.
			cvt.mNames = new String[mNames.length];
			for (int idx = 0; idx < mNames.length; idx++)
			{
				File f = new File(mNames[idx]);
				cvt.mNames[idx] = "images/" + f.getName();
				}
			}
		else
			cvt.mNames = null;
			
		// The animator is wrapped in a CO1 that holds the converted actions and this object's
		// current bounds.
		CO1 co = new CO1();
		co.mComp = cvt;
		co.mActs = Utility.convert11Actions(mActs);
		co.setBounds(bounds());	
		return (DO1)co;
		}

	public DO get102DrawObj()
	{
		// Same conversion as getDrawObj, but into the AA and CO types, with actions converted by
		// convertActions.
		AA cvt = new AA();
		cvt.mDurations = mDurations;
		cvt.mMode = mMode;
	 	if (mNames != null)
	 	{
			cvt.mNames = new String[mNames.length];
			for (int idx = 0; idx < mNames.length; idx++)
			{
				File f = new File(mNames[idx]);
				cvt.mNames[idx] = "images/" + f.getName();
				}
			}
		else
			cvt.mNames = null;
			
		CO co = new CO();
		co.mComp = cvt;
		co.setBounds(bounds());	
		co.mActs = Utility.convertActions(mActs);
		return (DO)co;
		}
	
  public PropertyView getPropertyView(){
    // Panels are cached per parent container in the static propView table, so all animators on one
    // page share one panel; the modal Dialog is created and packed only on first use and is not
    // shown here.
    Container page = getParent();
    AnimatorProperty prop = (AnimatorProperty)(propView.get(page));
    if (prop == null){
        prop = new AnimatorProperty();

	Dialog dg = new Dialog(Utility.getFrameOf(page),
      Application.getRsrc().getString("dAnimP"), true);
      dg.addWindowListener(prop);
      dg.add(prop);
      dg.pack();
      propView.put(page, prop);
      }
    return prop;
    }
   
  public String[] getImageNames()
	{
		return mNames;
  }
  
  public void setImageNames(String[] names)
  {
  	// The array is stored as given, and the parent must be a Paper or the cast fails.
  	mNames = names;
  	((Paper)getParent()).setChanged(true);
  }
  
  public short[] getDurations()
	{
		return mDurations;
	}
	
	public void setDurations(short[] durations)
  {
  	mDurations = durations;
  	( (Paper) (getParent())).setChanged(true);
  }
  
  public byte[] getMode()
	{
		return mMode;
	}
	
	public void setMode(byte[] modes)
  {
  	mMode = modes;
  	( (Paper) (getParent())).setChanged(true);
  }

  public void setActions(AC1[] acts){
  	mActs = acts;
  	}
  	
  public DO1 getSourceObj(){
  	return this;
  	}
  	
  public void paint(Graphics g){
    Shape oldClip = g.getClip();
    // The clip is one pixel wider and taller because drawRect(0,0,width,height) also touches
    // column width and row height.
    g.setClip(0,0,bounds().width+1,bounds().height+1);
    
	String str = Application.getRsrc().getString("nullAnim");
	g.setColor(Color.lightGray);
	g.drawRect(0,0,width,height);	
    g.setColor(Color.black);
    FontMetrics fm = g.getFontMetrics();
    // Centres the text: for example, height 40, ascent 12 and descent 3 give a baseline of
    // (40+12-3)/2 = 24.
    int lef = (width - fm.stringWidth(str))/ 2;
    int top = (height + fm.getMaxAscent() - fm.getMaxDescent()) / 2;
    g.drawString(str, lef, top);
    g.setClip(oldClip);
    }
  	
  public void setBounds(Rectangle r){
    // After resizing, the new bounds are passed to Utility.checkPathAction together with the
    // actions.
    super.setBounds(r);
    //check each action
    Utility.checkPathAction(r, mActs);
    }
  }
