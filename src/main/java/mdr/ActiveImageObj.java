/*
 * Image object edited on a Paper, built on IO1. setImageName checks the file, loads it
 * synchronously, sizes the object to the picture and notifies the Paper; the other setters change
 * the actions or the mapping flag and mark the page changed. For saving, getNeededFiles lists
 * class, image and action files. getDrawObj and get102DrawObj build an IO1 or IO with the image
 * path under images/ and, when there are no actions, add a default UA1 or UA action that points at
 * that image. paint shows an outlined text placeholder unless an image is set outside view mode 0.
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

import unnamed.AC;
import unnamed.DO;
import unnamed.IO;
import unnamed.UA;

public class ActiveImageObj extends IO1 implements ActiveDrawObj, Cloneable, ActionSource{
/*=====================================================================*/
/*================  Data Members ======================================*/
/*=====================================================================*/
  /** Mapping mode */
  boolean mMapping = false;
  /** Property Views for Image */
  static Hashtable propView = new Hashtable();
/*=====================================================================*/
/*================  Private Methods ===================================*/
/*=====================================================================*/
  
  private void setChanged(boolean changed){
    // Unlike the cast in other classes, a parent that is not a Paper is simply skipped.
    Container paper = getParent();
    if(paper instanceof Paper)
      ((Paper)paper).setChanged(changed);
    }
/*=====================================================================*/
/*================  Methods ===========================================*/
/*=====================================================================*/
  protected Image getImage(String s) throws MalformedURLException
  {
    // Loads the given path through a file URL and blocks on tracker id 0 until loading ends; an
    // interrupt is swallowed.
    URL url = new URL("file:///" + s);
    Image img = Toolkit.getDefaultToolkit().getImage(url);
    mTracker.addImage(img, 0);
    try{
      mTracker.waitForID(0);
    }
    catch(InterruptedException E) {};
    return img;
  }
  
  /** set the name of image, and directly generate the image */
  public void setImageName(String name){
    // Setting the current name again does nothing, so there is no reload and no change mark.
    if(name.equals(mImgName)) return;
    //check the existence of file
    File f = new File(name);
    // A missing file or a directory is reported through ErrorMgr, and the old name and image stay.
    if(!f.exists()){
      ErrorMgr.error(getParent(),
        Application.getRsrc().getString("eNoFile") + ":" + name );
      return;
    }
    if(f.isDirectory()){
      ErrorMgr.error(getParent(),
      name + ":" + Application.getRsrc().getString("eIsDir")  );
      return;
    }
    // The name is stored before loading, so it stays set even if the URL is malformed.
    mImgName = name;
    mImg = null;
    try{
      mImg = getImage(name);
      // Because loading has already waited, the picture's own size is used; the object keeps its
      // position and takes that size.
      int imgWidth = mImg.getWidth(getParent());
      int imgHeight = mImg.getHeight(getParent());
      setBounds(new Rectangle(bounds().x, bounds().y, imgWidth, imgHeight));
      // Only a Paper parent is told that the bounds changed.
      if(getParent() instanceof Paper ){
        ((Paper)getParent()).objBoundsChanged(this);
        }
      repaint();
      }
    catch(MalformedURLException e){
		    ErrorMgr.error(getParent(), name + 
                       Application.getRsrc().getString("notFound"));
      }

    // The page is marked changed after any attempt that passed the file checks, including one with
    // a malformed URL.
    setChanged(true);
    }
  public String getImageName(){
    return mImgName;
    }
  public void getNeededFiles(Hashtable v, boolean version){
	// Without an image name nothing is listed, not even the action files.
	if (mImgName == null) return;
	String path;
	path = Application.getCurrApp().getAppDirectory() + File.separator;
    path = path + "home" + File.separator;
	// version selects the five class files with the 1 suffix under the mdr folder; otherwise the
	// same five names without it under home.
	if(version){
             v.put(new File(Application.getCurrApp().getAppDirectory() +
      		              File.separator + "mdr" + File.separator + "IO1.class"
      		              ), "mdr");
             v.put(new File(Application.getCurrApp().getAppDirectory() +
      		    	  File.separator + "mdr" + File.separator + "DA1.class"
      		    	  ), "mdr");
             v.put(new File(Application.getCurrApp().getAppDirectory() + 
                      File.separator + "mdr" + File.separator + "MA1.class"
      		    	  ), "mdr");
             v.put(new File(Application.getCurrApp().getAppDirectory() + 
                              File.separator + "mdr" + File.separator + "FA1.class"
                              ), "mdr");
             v.put(new File(Application.getCurrApp().getAppDirectory() +
      	    			  File.separator + "mdr" + File.separator + "AU1.class"
      	    			  ), "mdr");
      }
  	else{
             v.put(new File(path + "IO.class"), "");
             v.put(new File(path + "DA.class"), "");
             v.put(new File(path + "MA.class"), "");
             v.put(new File(path + "FA.class"), "");
             v.put(new File(path + "AU.class"), "");

         	} 
 
      // The image itself is tagged images, and the files the actions need follow.
      v.put(new File(mImgName), "images");
      Utility.getActionsFiles(mActs, v);             
	}

  public Object clone() throws CloneNotSupportedException{
    return super.clone();
    }
  /**
   * One ImageProperty panel per parent container is cached in propView, and its modal Dialog is
   * built only on the first request.
   */
  public synchronized PropertyView getPropertyView(){
    Container page = getParent();
    ImageProperty prop = (ImageProperty)(propView.get(page));
    if (prop == null){
        prop = new ImageProperty();
        Dialog dg = new Dialog(Utility.getFrameOf(page),
          Application.getRsrc().getString("dImageP"), true);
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
		IO1 cvt = new IO1();
		cvt.setBounds(bounds());	
	 	if (mImgName != null)
	 	{
			File f = new File(mImgName);				
			// Only the last path element of the file is kept; for example, /home/u/pics/a.gif
			// becomes images/a.gif.
			cvt.mImgName = "images/" + f.getName();
			}
		else
			cvt.mImgName = null;
			
		// Existing actions are converted. With no actions, an image gets a single UA1 action whose
		// URLName is its own images/ path, and with no image there are no actions.
		if(mActs != null)
			cvt.mActs = Utility.convert11Actions(mActs);
	 	else{
	 		if (mImgName != null)
			{
				cvt.mActs = new AC1[1];
				cvt.mActs[0] = new UA1();
				((UA1)cvt.mActs[0]).URLName = cvt.mImgName;
				}
			else
				cvt.mActs = null;
			}
			
		return (DO1) cvt;
		}
	
	/** Get the DO object associated with this 
  	** create the DO for saving as 1.02 format
  	**/
	public DO get102DrawObj()
	{
		// Same rules as getDrawObj, using IO, AC, UA and convertActions for the 1.02 format.
		IO cvt = new IO();
		cvt.setBounds(bounds());	
	 	if (mImgName != null)
	 	{
			File f = new File(mImgName);				
			cvt.mImgName = "images/" + f.getName();
			}
		else
			cvt.mImgName = null;
			
		if(mActs != null)
			cvt.mActs = Utility.convertActions(mActs);
	 	else{
	 		if (mImgName != null)
			{
				cvt.mActs = new AC[1];
				cvt.mActs[0] = new UA();
				((UA)cvt.mActs[0]).URLName = cvt.mImgName;
				}
			else
				cvt.mActs = null;
			}
			
		return (DO)cvt;
		}
	
   	
  public void setActions(AC1[] acts){
    mActs = acts;
    setChanged(true);
  	}

  public DO1 getSourceObj(){
    return this;
  }
  
  public void setMappingMode(boolean m){
    mMapping = m;
    setChanged(true);
    }
  public boolean getMappingMode(){
    return mMapping;
    }
/*=====================================================================*/
/*================  Overridden Methods ================================*/
/*=====================================================================*/

  public void paint(Graphics g){
    // With no image, an outline with the nullImage text is drawn, clipped one pixel wider so that
    // its edges show.
    if (mImgName == null)
    {
	    String str = Application.getRsrc().getString("nullImage");
        Shape oldClip = g.getClip();
        
        g.setClip(0,0,bounds().width+1,bounds().height+1);
        //set the application's default font
        g.setFont(Application.getDefaultFont());
    	g.setColor(Color.lightGray);
		g.drawRect(0,0,width,height);	

        g.setColor(Color.black);
        FontMetrics fm = g.getFontMetrics();
        // Centred text: for example, width 100 and text width 40 give x 30.
        int lef = (width - fm.stringWidth(str))/ 2;
        int top = (height + fm.getMaxAscent() - fm.getMaxDescent()) / 2;
        g.drawString(str, lef, top);
        g.setClip(oldClip);
    	}
    else{
	    Container c = getParent();
	    // In view mode 0 only the file name is shown inside an outline; otherwise IO1 paints the
	    // picture.
	    if(c instanceof Paper && ((Paper)c).getViewMode() == 0){
        	Shape oldClip = g.getClip();
        	g.setClip(0,0,bounds().width+1,bounds().height+1);
        	//set the application's default font
        	g.setFont(Application.getDefaultFont());
	    	g.setColor(Color.lightGray);
			g.drawRect(0,0,width,height);	
    	    g.setColor(Color.black);
    	    FontMetrics fm = g.getFontMetrics();
    	    int lef = (width - fm.stringWidth(mImgName))/ 2;
    	    int top = (height + fm.getMaxAscent() - fm.getMaxDescent()) / 2;
    	    g.drawString(mImgName, lef, top);
        	g.setClip(oldClip);
	    	}
	    else
	    	super.paint(g);
	    }
  }

    public void setBounds(Rectangle r){
      // The new bounds are passed on to Utility.checkPathAction with the actions; the resize in
      // setImageName also runs through here.
      super.setBounds(r);
      Utility.checkPathAction(r, mActs);
      }
  }
