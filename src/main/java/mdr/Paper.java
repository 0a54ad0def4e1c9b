/*
 * Turns mouse, key and focus events into editing of a drawing page whose objects live in the
 * inherited objs vector, and also paints that page, moves objects through a clipboard and writes
 * the page to streams. The tool name from the frame's toolbox picks what a gesture does.
 * mousePressed sets the shared gesture state (selectPos, mouseRect, rectIdx, selDown, canDrag),
 * mouseDragged previews from it and mouseReleased commits it. Drag and release do nothing until a
 * press has set mouseRect. The current selection is held as SelectObj wrappers in selObjs, and
 * select, selectMulti, the layer methods and grouping all rebuild or read that vector.
 */
package mdr;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.DO;
import unnamed.XtdDtOut;

public class Paper
    extends CC1
    implements MouseListener, MouseMotionListener, FocusListener, KeyListener,
               ClipboardOwner
{

  /**
   * Values for setViewMode; the mode is only stored and returned here.
   */
  public static final int DRAFT_MODE = 0;
  public static final int PAINT_MODE = 1;
  
  // used when showing status hints for the selected tool
  static int HINT_NUMBER = 0;

  /// temporary mouse selection DOrectangle
  private XtdRect mouseRect;

  /// selected objects
  private Vector selObjs = new Vector();
  
  /// holds mouse position when mouse is pressed
  private Point selectPos;
  
  /// once set to false, it cannot be moved by dragging mouse
  private boolean canDrag;
  
  /// EventHandler currently handling input events
  private EventHandler focusedObj;

  /**
   * Handle index that SelectObj.insideRect returns for the pointer, -1 when none; mousePressed and
   * mouseMoved set it and mouseDragged reads it.
   */
  private int rectIdx;
  /**
   * True only after a press on a resize handle; it switches drag and release from moving the
   * selected object to resizing it.
   */
  private boolean selDown = false;
  
  /**
   * The mouse, key and popup handlers use the frame without a null check, so setFrame must be
   * called before events arrive.
   */
  PaperFrame frame;

  /// clipboard
  static Clipboard cboard = new Clipboard("MaduraClipboard");
  
  /// object drawing currently selected for drawing
  DO1 currObj;

  /**
   * drawGuides reads both rulers without a check, so both must be set before the background is
   * painted.
   */
  VRuler vRuler; HRuler hRuler;
  /**
   * Each popup is fetched from the frame on first use and reused after that.
   */
  PopupMenu defPopup; PopupMenu objPopup; PopupMenu textPopup;
  
  /**
   * Every edit sets this to true; only a caller's setChanged(false) clears it.
   */
  private boolean mChanged = false;
  private int mViewMode = PAINT_MODE;

  /**
   * Logical page size; setSize keeps the component from getting smaller than this.
   */
  private int paperW;
  private int paperH;



  /**
   * These link colours, styles and underline flags, with the background, are the header values the
   * write methods emit.
   */
  Paper() {
    canDrag = true;

    mBg = Color.white;
    LK_CLR = Color.blue;
    LKH_CLR = Color.red;
    LK_STY = 0;
    LKH_STY = 0;
    LK_UL = true;
    LKH_UL = true;
  }

  
  // Paper props   
  public void setViewMode(int mode) { mViewMode = mode; }
  public int getViewMode() { return mViewMode; }

  /**
   * The page size is stored before setSize runs, so the guard there tests the new size; shrinking
   * from 800x600 to 400x300 sets paperW to 400, and setSize(400,300) then passes.
   */
  public void setPaperSize(int w, int h) {
    paperW = w;
    paperH = h;
    setSize(paperW, paperH);
  }
  public void setPaperSize(Dimension d) {
    setPaperSize(d.width, d.height);
  }
  public Dimension getPaperSize() {
    return new Dimension(paperW, paperH);
  }
  public void setPaperBounds(Rectangle r) {
    setPaperSize(r.width, r.height);
  }
  /**
   * Uses the component's location but the page size, not the component size.
   */
  public Rectangle getPaperBounds() {
    return new Rectangle(getBounds().x, getBounds().y, paperW, paperH);
  }
  /**
   * Requests smaller than the page in either axis are dropped: with a page of 800x600,
   * setSize(700,900) does nothing. Otherwise the parent is validated again so its layout sees the
   * new size.
   */
  public void setSize(int w, int h) {
    if (w<paperW || h<paperH)
      return;
    super.setSize(w,h);
    paperResized();
  }
  
  public void setSize(Dimension d) {
    if (d.width<paperW || d.height<paperH)
      return;
    super.setSize(d);
    paperResized();
  }

  /**
   * instanceof is false for a null parent, so a paper without a parent skips validation.
   */
  private void paperResized() {
    if (getParent() instanceof Container)
      getParent().validate();
  }
  public void setBounds(int x, int y, int w, int h) {
    super.setBounds(x, y, w, h);
    validateRulers();
  }
  private void validateRulers() {
    if (vRuler!=null)
      vRuler.repaint(200);
    if (hRuler!=null)
      hRuler.repaint(200);
  }
  public void setLocation(int x, int y) {
    super.setLocation(x, y);
    validateRulers();
  }


  public void setBg(Color bg) { mBg = bg; }  
  public Color getBg() { return mBg; }

  public void setChanged(boolean changed) { mChanged = changed; }
  public boolean isChanged() { return mChanged; }

  /**
   * Preferred, minimum and maximum all equal the page size, so a layout gives the component
   * exactly the page.
   */
  public Dimension getPreferredSize() {
    return new Dimension(getPaperBounds().width, getPaperBounds().height);
  }
  public Dimension getMaximumSize() {
    return getPreferredSize();
  }
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public void setVRuler(VRuler r) { vRuler = r; }
  public void setHRuler(HRuler r) { hRuler = r; }

  public void setBgFile(File f) {
  }
  public File getBgFile() {
    return null;
  }

  // ---------------------------------------

  public void setFrame(PaperFrame f) { frame = f; }
  public PaperFrame getFrame() { return frame; }
  
  
  /**
   * An object is taken only when both its top-left and bottom-right corners fall inside areaRect,
   * so a rubber band must enclose it entirely; partly covered objects are left out.
   */
  public Vector getObjectsAt(Rectangle areaRect) {
    Vector objsAtRect = new Vector();
    for (Enumeration e = objs.elements(); e.hasMoreElements(); ) {
      DO1 dobj = (DO1)e.nextElement();
      Rectangle drawableDobjRect = dobj.bounds();
      
      if (areaRect.contains(drawableDobjRect.x, drawableDobjRect.y) &&
          areaRect.contains(drawableDobjRect.x+drawableDobjRect.width,
                            drawableDobjRect.y+drawableDobjRect.height))
        objsAtRect.addElement(dobj);
    }
    return objsAtRect;
  }

  /**
   * Cycles through stacked objects under a point: the search starts just after the selected object
   * in objs, wraps to index 0, and stops on reaching the selected one again, which is then
   * returned if it holds the point. With three objects and index 1 selected it checks 2, then 0,
   * then 1.
   */
  public DO1 getNextObjectAt(int x, int y) {
    if (!isSelected())
      return getObjectAt(x,y);
    int selIdx = objs.indexOf(selectedObj());
    int i = selIdx+1;
    if (i==objs.size())
      i = 0;
      
    try {
      // walk the objects after the selected one, wrapping around
      while (i!=selIdx) {
        DO1 dobj = (DO1)objs.elementAt(i);
        if (dobj.contains(x, y))
          return dobj;
        i++;
        if (i==objs.size())
          i = 0;
      }
    } catch (ArrayIndexOutOfBoundsException aioob) {}

    if (selectedObj().contains(x,y))
      return selectedObj();

    return null;
  }

  /**
   * Sets up the gesture for the current tool; drag and release read the state stored here.
   */
  public void mousePressed(MouseEvent e) {
    new Cursor(Cursor.DEFAULT_CURSOR);

    int x = e.getX();
    int y = e.getY();
    DO1 dobj = null;

    // Cleared so a resize from an earlier gesture does not carry into this one.
    selDown = false;
    try {
    requestFocus();
    selectPos = new Point(x, y);

    // Starts as a zero-size rectangle at the press point; the branches below move it to an
    // object's bounds or to a resize anchor.
    mouseRect = new XtdRect(x, y, 0, 0);
    String currentTool = frame.getToolbox().selectedTool();
    
    if (currentTool.compareTo("Arrow")==0) {

      // --------------- the arrow tool procedure --------------------
      
      // if double clicked, jump to inside the object regardless of position
      if (e.getClickCount()==2) {
        // canDrag false makes drag ignore the rest of this gesture and release only refresh the
        // menu; repeated double clicks step through overlapped objects via getNextObjectAt.
        canDrag = false;
        if ((dobj=getNextObjectAt(x, y))!=null) {
          select(dobj);
          repaint();
        }
        return;
      }
              
      canDrag = true;

      if ( isSelected() ) {
        // if multiple objects have been selected
        if ( isMultipleSelected() ) {
          // Pressing on one of several selected objects keeps the whole selection, so the drag
          // moves them together.
          dobj = getObjectAt(x,y);
          if (dobj!=null &&
            selectedObjs().indexOf(dobj)!=-1) {
            // this means we're still inside the selected objects area
            return; 
          } else {
            // out of bound, so just do the normal DO1 select
            select(dobj);
            if (dobj!=null)
              mouseRect.setBounds(dobj.bounds().x,
                                dobj.bounds().y,
                                        dobj.bounds().width,
                                        dobj.bounds().height);
            else
              mouseRect.setLocation(x, y);
            repaint();
            return;
          }  
        } else {
          // if one DO1 object has been selected
          Enumeration e2 = selObjs.elements();
          rectIdx = -1;
          
          // see if we're resizing/stretching or moving the selected object
          while (e2.hasMoreElements()) {
            SelectObj selObj = (SelectObj)e2.nextElement();
            // insideRect receives the point relative to the wrapper's origin.
            rectIdx = selObj.insideRect(x-selObj.bounds().x,
                                        y-selObj.bounds().y);
            if (rectIdx!=-1) { // if we're inside a rectangle
            Rectangle selObjRect =  selectedObj().bounds();
            // mouseRect is anchored at the corner or edge opposite the handle, so the drag size is
            // measured from there. For handle 0 on an object at (10,10) of 50x30 the anchor is
            // (59,39), and dragging to (5,5) gives a size of -54,-34.
            switch (rectIdx) {
              case 0:
                mouseRect.setLocation(selObjRect.x+selObjRect.width-1,
                                        selObjRect.y+selObjRect.height-1);
                break;
              case 1:
                mouseRect.setBounds(selObjRect.x, selObjRect.y+selObjRect.height-1,
                                        selObjRect.width, -selObjRect.height);
                break;
              case 2:
                mouseRect.setLocation(selObjRect.x, selObjRect.y+selObjRect.height-1);
                break;
              case 3:
                mouseRect.setBounds(selObjRect.x, selObjRect.y,
                                        selObjRect.width, selObjRect.height);
                break;
              case 4:
                mouseRect.setLocation(selObjRect.x, selObjRect.y);
                break;
              case 5:
                mouseRect.setBounds(selObjRect.x, selObjRect.y,
                                        selObjRect.width, selObjRect.height);
                break;
              case 6:
                mouseRect.setLocation(selObjRect.x+selObjRect.width-1,
                                        selObjRect.y);
                break;
              case 7:
                mouseRect.setBounds(selObjRect.x+selObjRect.width-1,
                                        selObjRect.y, -selObjRect.width, selObjRect.height);
                break;
              }
              // Leaves the selection as is and tells drag and release to resize rather than move.
              selDown = true;
              return;
            }
          }
            
            // if we're not stretching/resizing, check if we're inside the selected
          // object. If that's the case, user wants to move the object
          if (selectedObj().contains(x,y)) {
              dobj = (DO1)selectedObj();
            } else { // otherwise we're not interested with the selected obj
              dobj = getObjectAt(x, y);
            }
          select(dobj);
          
          // With an object, mouseRect takes its bounds so the drag offsets it; without one it
          // becomes a rubber band anchored at the press point.
          if (dobj!=null)
            mouseRect.setBounds(dobj.bounds().x,
                                dobj.bounds().y,
                                        dobj.bounds().width,
                                        dobj.bounds().height);
          else
            mouseRect.setLocation(x, y);
          repaint();
          return;
        }
      } else {
        // nothing has been selected
        dobj = getObjectAt(x, y);
        select(dobj);
        if (dobj!=null)
          mouseRect.setBounds(dobj.bounds().x,
                                dobj.bounds().y,
                                        dobj.bounds().width,
                                        dobj.bounds().height);
        else
          mouseRect.setLocation(x, y);
        repaint();
        return;
      }
            
    } else if (currentTool.equals("Text")) {
      // A press on a text object focuses it and passes the press on; any other press clears the
      // focus and leaves mouseRect at the press point, so a drag frames a new text object.
      ActiveDrawObj o;
      if ((dobj=getObjectAt(x, y)) instanceof ActiveTextObj) {
        if (dobj!=null) {
          o = (ActiveDrawObj)dobj;
          setFocusedObj(o);
          ((EventHandler)o).mouseDown(e);
        } else {
          setFocusedObj(null);
          canDrag = true;
          return;
        }
      } else {
        setFocusedObj(null);
        canDrag = true;
        return;
      }
    } else {
      // any other tool starts a fresh rectangle with nothing selected
      canDrag = true;
      select(null);
      mouseRect.setLocation(x, y);
    }
    } finally {
    // X11 reports the pop-up trigger on the press
    if (e.isPopupTrigger())
      showPopup(e);
    }
  }

  /**
   * Coordinates are shown before the canDrag test, so the display still follows a drag after a
   * double click.
   */
  public void mouseDragged(MouseEvent e) {
    if (mouseRect==null)
      return;
    
    int x = e.getX(), y = e.getY();

    frame.showCoord(x, y);
    
    String currentTool = frame.getToolbox().selectedTool();

    if (canDrag==false)
      return;

    // A focused object, such as text being edited, takes drags for itself.
    if (focusedObj != null) {
      focusedObj.mouseDrag(e); 
      return;
    }

    if (currentTool.compareTo("Arrow")==0) {
      if (isSelected())
      {
        if (isMultipleSelected())
        {
          // Multiple selection only draws outlines offset by the pointer's travel; moveMultiple
          // applies the offset on release.
          drawMultipleSelectionRect(x-selectPos.x,y-selectPos.y);
          return;
        }
        else // if only one obj
        {
          if (selDown==true) { // if stretching or resizing
            // Edge handles change one axis: 1 and 5 change only the height, 3 and 7 only the
            // width; corner handles change both from the anchor set on press.
            switch (rectIdx) {
              case 1:
              case 5:
                resizeMouseRect(mouseRect.width, y-mouseRect.y, e);
                break;
      
              case 3:
              case 7:
                resizeMouseRect(x-mouseRect.x, mouseRect.height, e);
                break;
  
              default:
                resizeMouseRect(x-mouseRect.x, y-mouseRect.y, e);
                break;
            }
          } else {  // if not stretching or resizing, it means we're moving
            // Move preview: the object's position plus the pointer's travel since the press. An
            // object at (100,50), pressed at (110,60) and dragged to (130,70), gives mouseRect at
            // (120,60).
            Rectangle selObjRect = selectedObj().bounds();
            if (selectedObj() instanceof ActiveLineObj) {
              // When getGradient() is true the preview rectangle starts at the right edge with a
              // negative width instead of at the top-left.
              if (((ActiveLineObj)selectedObj()).getGradient()==false)
                mouseRect.setLocation(selObjRect.x+x-selectPos.x,
                                          selObjRect.y+y-selectPos.y);
              else
                mouseRect.setBounds( selObjRect.x+selObjRect.width+x-selectPos.x,
                                     selObjRect.y+y-selectPos.y,
                                     -selObjRect.width,
                                       selObjRect.height);
            } else {
              mouseRect.setLocation(selObjRect.x+x-selectPos.x,
                                          selObjRect.y+y-selectPos.y);
            }
          }
        }
      } else {
        // no selection, we just draw around using default
        // mouseRect
        resizeMouseRect(x-mouseRect.x, y-mouseRect.y, e);
      }
    } else {
      resizeMouseRect(x-mouseRect.x, y-mouseRect.y, e);
    }

    // Each drag event repaints the whole paper, then draws the outline on top.
    drawSelectionRect(mouseRect, selectedObj());

    if (e.isPopupTrigger())
          showPopup(e);
  }

  /**
   * Commits the gesture; mouseRect is set to null at the end so stray drags do nothing until the
   * next press.
   */
  public void mouseReleased(MouseEvent e) {
    if (mouseRect==null)
      return;
    
    int x = e.getX();
    int y = e.getY();
    DO1 dobj;
    Rectangle rect;

    try {

    // A double-click gesture ends here without editing anything.
    if (canDrag==false) {
      frame.refreshMenu();
      return;
    }
    // A release over the focused object is passed to it; a release elsewhere falls through to the
    // tool handling.
    if (focusedObj != null && ((DO1)focusedObj).contains(x, y)) {
      focusedObj.mouseUp(e); 
      return;
    }
      
    String currentTool = frame.getToolbox().selectedTool();

    //-----------------------------------------------------------
    //   The Arrow pos release case procedures begin here
    //-----------------------------------------------------------
    
    if ( currentTool.compareTo("Arrow")==0 ) { // the arrow stuff
      if (isSelected())
      {
          // if multiple objects have been selected
        if ( isMultipleSelected() )
          {
          // Shifts the selection wrappers by the pointer's total travel since the press.
          moveMultiple(x-selectPos.x, y-selectPos.y);
          repaint();
          setChanged(true);
            return;
          }
        else // if one DO1 object has been selected
        {
          // Resize: a line receives mouseRect itself through setLine, negative sizes included,
          // while other objects get its drawable rectangle; select then rebuilds the handles at
          // the new bounds.
          if (selDown==true) { // if we're resizing or stretching
          dobj = selectedObj();
              if ( dobj instanceof ActiveLineObj) {
              ((ActiveLineObj)dobj).setLine(mouseRect);
          } else {
            dobj.setBounds(mouseRect.getDrawableRect());
                }
                select(dobj);
            setChanged(true);
          }
          else // moving
          {
              // Move: the new position is the old position plus the pointer's total travel since
              // the press.
              dobj = selectedObj();
            rect = dobj.bounds();
            rect.x = rect.x+x-selectPos.x;
            rect.y = rect.y+y-selectPos.y;
            dobj.setBounds(rect);
            select(dobj);
            setChanged(true);
            }
          }
        } else {
      // nothing selected yet
          selectMulti( getObjectsAt(mouseRect.getDrawableRect()) );
          Application.getCurrApp().setPropertyView(null);
          }
    } else { 
      // the stuff for creating new objects
        if ( mouseRect.width == 0 && mouseRect.height == 0 ) {
      frame.refreshMenu();
      return;
    }

      dobj = null;
      
      // Each creation tool builds its object, attaches it to this paper, gives it the rubber-band
      // bounds and adds it; addObj can refuse it in trial mode.
      if (currentTool.compareTo("Rect")==0) {
          dobj = new ActiveRectObj();
          dobj.setContainer(this);
          dobj.setBounds( mouseRect.getDrawableRect() );
          addObj(dobj);
          setChanged(true);
      } else if (currentTool.compareTo("Line")==0) {
        dobj = new ActiveLineObj();
        dobj = new ActiveLineObj();
          dobj.setContainer(this);
          ((ActiveLineObj)dobj).setLine(mouseRect);
          addObj(dobj);
          setChanged(true);
      } else if (currentTool.compareTo("Oval")==0) {
        dobj = new ActiveOvalObj();
          dobj.setContainer(this);
          dobj.setBounds( mouseRect.getDrawableRect() );
          addObj(dobj);
          setChanged(true);
      } else if (currentTool.compareTo("Button")==0) {
        dobj =  new ActiveButtonObj();
        dobj.setContainer(this);
        addObj(dobj);
        dobj.setBounds( mouseRect.getDrawableRect() );
        setChanged(true);
      } else if (currentTool.compareTo("Image")==0) {
        dobj =  new ActiveImageObj();
        addObj(dobj);
        dobj.setContainer(this);
        dobj.setBounds( mouseRect.getDrawableRect() );
        setChanged(true);
      } else if (currentTool.compareTo("Animator")==0) {
        dobj = new ActiveAnimatorObj();
        addObj(dobj);
        dobj.setContainer(this);
        dobj.setBounds( mouseRect.getDrawableRect() );
        setChanged(true);
      } else if (currentTool.compareTo("Text")==0) {
          // Text objects get setFirstBounds and immediate focus, so typing goes straight into the
          // new object.
          ActiveDrawObj aobj = new ActiveTextObj();
          ActiveTextObj to = (ActiveTextObj)aobj;

          to.setFirstBounds(mouseRect.getDrawableRect());
          to.setContainer(this);
          addObj((DO1)aobj);
          setFocusedObj(aobj);
          setChanged(true);
      } else if (currentTool.compareTo("UserObj")==0) {
          dobj = new ActiveUserObj();
          dobj.setContainer(this);
          dobj.setBounds( mouseRect.getDrawableRect() );
          addObj(dobj);
          setChanged(true);
      }
    }
      LOG.log(new StringBuffer(String.valueOf(currentTool)).append(" ").append(mouseRect).toString());
    mouseRect=null;
    frame.refreshMenu();
    repaint();

    } finally {
    if (e.isPopupTrigger())
      showPopup(e);
    }
  }

  /**
   * Resets to the default cursor, then over a handle of a single selection shows the matching
   * resize cursor; the mapping shows handles run clockwise from 0 at top-left (NW) to 7 at left
   * (W).
   */
  public void mouseMoved(MouseEvent e) {
    // coordinate display in ruler
    frame.showCoord(e.getX(), e.getY());
        
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    // if there are objects selected, change the cursor 
    if (isSelected() && !isMultipleSelected())
    {
      Enumeration e2 = selObjs.elements();
      rectIdx = -1;
      while (e2.hasMoreElements())
      {
        SelectObj selObj = (SelectObj)e2.nextElement();
        rectIdx = selObj.insideRect(e.getX()-selObj.bounds().x, e.getY()-selObj.bounds().y);
        if (rectIdx==-1)
          continue;

        switch (rectIdx) {
          case 0:
            setCursor(new Cursor(Cursor.NW_RESIZE_CURSOR));
            break;
          case 1:
            setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
            break;
          case 2:
            setCursor(new Cursor(Cursor.NE_RESIZE_CURSOR));
            break;
          case 3:
            setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
            break;
          case 4:
            setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
            break;
          case 5:
            setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
            break;
          case 6:
            setCursor(new Cursor(Cursor.SW_RESIZE_CURSOR));
            break;
          case 7:
            setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
            break;
        }
      }
    }
    if (e.isPopupTrigger())
      showPopup(e);
  }
  
  public void mouseEntered(MouseEvent e) {
    String hint = frame.getSelectedTool();

    if (hint.equals("Arrow"))
      hint += (HINT_NUMBER%5);
    else
    if (hint.equals("Text"))
      hint += (HINT_NUMBER%4);
    else
    if (hint.equals("Oval") || hint.equals("Rect") || hint.equals("Line"))
      hint += (HINT_NUMBER%2);
    
    showStatus( Application.getRsrc().getString("hi"+hint) );
    HINT_NUMBER++;
  }
  public void mouseExited(MouseEvent e) {
    frame.showCoord(-1,-1);
  }
  public void mouseClicked(MouseEvent e) {
    if (e.isPopupTrigger()) {
      showPopup(e);
    }
  }

  /**
   * Repaints on focus changes so any focus-dependent drawing updates.
   */
  public void focusGained(FocusEvent e) {
    LOG.log("got focus");
    repaint(100);
  }
  
  public void focusLost(FocusEvent e) {
    repaint(100);      
  }

  /**
   * Does nothing if ft is already focused. The old object is told it lost focus and detached from
   * the text menu; a text object is attached to the menu with the frame as its listener. An object
   * that is not an EventHandler leaves nothing focused.
   */
  public void setFocusedObj(ActiveDrawObj ft) {
    if (ft==focusedObj)
      return;
      
    if (focusedObj != null) {
      focusedObj.lostFocus(null); 
      if (focusedObj instanceof ActiveTextObj) {
        frame.getTextMenu().setTarget(null);
      }
    }
    if (ft==null) {
      focusedObj = null;
      return;
    }
    
    if (ft instanceof ActiveTextObj) {
      ActiveTextObj ato = (ActiveTextObj)ft;
      frame.getTextMenu().setTarget(ato);
      ato.setTextObjListener(frame);
    }

    if (ft instanceof EventHandler) {
      focusedObj = (EventHandler)ft;
      focusedObj.gotFocus(null); 
    } else {
      focusedObj = null;
    }
    repaint(50);
  }

  public DO1 getFocusedObj() {
    if (focusedObj==null)
      return null;
    return (DO1)focusedObj;    
  }
  
  /**
   * Replaces the selection with one object, or none for null. Objects that are instances of LO1
   * get a LineSelectObj wrapper, all others a SelectObj.
   */
  public void select(DO1 dobj) {
    DO1 before = selectedObj();
    if (selObjs.size()!=0)
      selObjs.removeAllElements();
    
      // The property view is hidden only when the selection changes, so selecting the same object
      // again keeps it open.
      if (dobj!=before)
        Application.getCurrApp().setPropertyViewVisible(false);
    if (dobj == null)
      return;
      
      SelectObj selObj;
      
      if (dobj instanceof LO1)
        selObj = new LineSelectObj(dobj, this);
      else 
        selObj = new SelectObj(dobj, this);
        
    selObj.setBounds(dobj.bounds());
    selObjs.addElement(selObj);
  }

  /**
   * Also drops keyboard focus; a null or empty vector leaves nothing selected.
   */
  public void selectMulti(Vector objs) {
    if (selObjs.size()!=0)
      selObjs.removeAllElements();
    setFocusedObj(null);

    if (objs==null || objs.size()==0) 
      return;

    Enumeration e = objs.elements();
    while (e.hasMoreElements()) {
      DO1 dobj = (DO1)e.nextElement();
        SelectObj selObj;
        if (dobj instanceof LO1)
          selObj = new LineSelectObj(dobj, this);
        else
          selObj = new SelectObj(dobj, this);
      selObj.setBounds(dobj.bounds());
      selObjs.addElement(selObj);
    }    
  }

  /**
   * While a text object has focus this selects its text; otherwise it switches to the Arrow tool
   * and selects every object in objs.
   */
  public void selectAll() {
    DO1 dobj;
    
    if ((dobj=getFocusedObj())!=null) {
      ((ActiveTextObj)dobj).selectAll();
    } else {
      frame.getToolbox().selectTool("Arrow");
      selectMulti(objs);
    }
  }
  
  public boolean isSelected() {
    if (selObjs.size()==0)
      return false;
    else
      return true;
  }
  public boolean isMultipleSelected() {
    if (selObjs.size()>1)
      return true;
    else
      return false;
  }

  
  // Please ensure selection is sure before using this,
  // otherwise, it might get lost
  public ActiveDrawObj selectedObj() {
    // Returns the first wrapper's object, so with several objects selected it gives only the
    // first.
    if (isSelected())
      return (ActiveDrawObj)((SelectObj)selObjs.elementAt(0)).selectedObj();
    else 
      return null;
  }

  /**
   * Returns the live wrapper vector, while selectedObjs builds a new vector of the wrapped
   * objects.
   */
  public Vector selectObjs() {
    return selObjs;
  }
  
  public Vector selectedObjs() { // wrapper for selectObjs
    Vector objs = new Vector();
    for (Enumeration e = selObjs.elements(); e.hasMoreElements(); ) {
      SelectObj selObj = (SelectObj)e.nextElement();
      objs.addElement(selObj.selectedObj());
    }
    return objs;
  }

  private void setSelectedObjectValues() {
  }

  /**
   * Removes objects from objs but leaves their wrappers in selObjs; cut follows this with
   * select(null).
   */
  public void deleteSelectedObjs() {
    Vector ado = selectedObjs();
    
    for (Enumeration e = ado.elements(); e.hasMoreElements();) {
      ActiveDrawObj adobj = (ActiveDrawObj)e.nextElement();
      objs.removeElement(adobj);
      setChanged(true);
    }
  }
  /**
   * Moves the one selected object to the end of objs; several or no selected objects leave the
   * order alone.
   */
  public void sendToTop() {
    if (!isSelected() || isMultipleSelected())
      return;
      
    ActiveDrawObj adobj = selectedObj();
    objs.removeElement(adobj);
    objs.insertElementAt(adobj, objs.size());
    setChanged(true);
  }
  
  public void sendToBottom() {
    if (!isSelected() || isMultipleSelected())
      return;
    ActiveDrawObj adobj = selectedObj();
    objs.removeElement(adobj);
    objs.insertElementAt(adobj, 0);
    setChanged(true);
  }
  
  /**
   * Moves past the next object above that overlaps it, skipping ones that don't. With [A,B,C], A
   * selected and only C overlapping, A is removed and reinserted at index 2: [B,C,A]. With no
   * overlap nothing changes.
   */
  public void sendOneLayerUp() {
    if (!isSelected() || isMultipleSelected())
      return;
    DO1 dobj = selectedObj();
    int index = objs.indexOf(dobj)+1;
    int c = objs.size();
    
    for (; index<c; index++) {
      if ((((ActiveDrawObj)objs.elementAt(index)).bounds()).intersects(dobj.bounds())) {
        objs.removeElement(dobj);
        objs.insertElementAt(dobj, index);
        setChanged(true);
        return;
      }
    }
  }
  /**
   * Mirror of sendOneLayerUp: with [A,B,C], C selected and A overlapping, the result is [C,A,B].
   */
  public void sendOneLayerDown() {
    if (!isSelected() || isMultipleSelected())
      return;
    DO1 dobj = selectedObj();
    int index = objs.indexOf(dobj)-1;
    
    for (; index>=0; index--) {
      if ((((ActiveDrawObj)objs.elementAt(index)).bounds()).intersects(dobj.bounds())) {
        objs.removeElement(dobj);
        objs.insertElementAt(dobj, index);
        setChanged(true);
        return;
      }
    }
  }
  /**
   * Needs at least two selected objects; they leave objs and the new group is appended and
   * selected.
   */
  public void makeGroup() {
    if (!isMultipleSelected())
      return;
    Vector vo = selectedObjs();
    ActiveGroupObj og = new ActiveGroupObj(vo);
    deleteSelectedObjs();
    objs.addElement(og);
    select(og);
  }
  
  /**
   * Member bounds are stored relative to the group, so the group origin is added back: a member at
   * (10,5) in a group at (100,50) returns at (110,55). Members are appended to objs and selected
   * together.
   */
  public void removeGroup() {
    DO1 dobj = selectedObj();
    if (dobj==null || !(dobj instanceof ActiveGroupObj))
      return;
    ActiveGroupObj ogo = (ActiveGroupObj)dobj;
    Vector vo = ogo.getObjs();
    objs.removeElement(dobj);
    for (Enumeration e = vo.elements(); e.hasMoreElements(); ) {
      DO1 dobjInside = (ActiveDrawObj)e.nextElement();
      Rectangle doinsideRect = dobjInside.bounds();
      doinsideRect.x += ogo.bounds().x;
      doinsideRect.y += ogo.bounds().y;
      dobjInside.setBounds(doinsideRect);
      objs.addElement(dobjInside);
    }    
    selectMulti(vo);
  }
  
  public void moveMultiple(int x, int y) {
    for (Enumeration e = selObjs.elements(); e.hasMoreElements();) {
      SelectObj selObj = (SelectObj)e.nextElement();
      selObj.setBounds( new Rectangle(
        selObj.bounds().x+x, selObj.bounds().y+y, selObj.bounds().width,
        selObj.bounds().height)
      );
    }
    setChanged(true);
  }

  /**
   * When the component is larger than the page the whole area is filled light gray, then
   * superclass drawing is clipped to the page so the margin stays gray.
   */
  protected void draw(Graphics g) {
    
    if (getPaperSize().width < getBounds().width ||
        getPaperSize().height < getBounds().height) {
      g.setColor(Color.lightGray);            
      g.fillRect(0,0,getBounds().width, getBounds().height);
    }

    Shape oldClip = g.getClip();
    g.setClip(0, 0, getPaperSize().width, getPaperSize().height);
    super.draw(g);
    g.setClip(oldClip);
  }
  
  protected void drawBackground(Graphics g) {  
    g.setColor(mBg);
    g.fillRect(0,0,getPaperBounds().width, getPaperBounds().height);
    drawGuides(g);
  }

  /**
   * Vertical-ruler guides are y values drawn as horizontal lines across the page; horizontal-ruler
   * guides are x values drawn as vertical lines.
   */
  protected void drawGuides(Graphics g) {

    int[] guides;
    guides = vRuler.getGuides();
    g.setColor(Color.blue);
    for (int i = 0; i<guides.length; i++) {
      g.drawLine(0, guides[i], 
                  getPaperBounds().width-1, guides[i]);
    }
    
    guides = hRuler.getGuides();
    g.setColor(Color.blue);
    for (int i = 0; i<guides.length; i++) {
      g.drawLine(guides[i],0,  
                   guides[i], getPaperBounds().height-1);
    }
  }

  /**
   * Paints the selection wrappers over the objects, translating to each wrapper's origin because
   * its paint draws from (0,0).
   */
  protected void drawObjects(Graphics g) {
    super.drawObjects(g);
    
    // the GC might not be necessary since we always redraw
    // anyway.. but just in case the screen didn't get updated..
    for (Enumeration e = selObjs.elements(); e.hasMoreElements();) {
      DO1 dobj = (DO1)e.nextElement();
      Rectangle bound = dobj.bounds();
    
      g.translate(bound.x, bound.y);
      dobj.paint(g);
      g.translate(-bound.x, -bound.y);
    }
  }

  /**
   * Draws at once through getGraphics, outside the repaint cycle: the full paper, then the
   * outline; the graphics is disposed afterwards.
   */
  private void drawSelectionRect(XtdRect selRect, DO1 dobj) {
    if (selRect != null) {
      Graphics g = getGraphics();
      paint(g);
      drawDrawObjRect(selRect, dobj, g);
      g.dispose();
    }
  }
  
  private void drawDrawObjRect(XtdRect selRect, DO1 dobj, Graphics g) {
    g.setColor(getForeground());
    // Line previews draw a temporary line built from selRect; other outlines use width-1 and
    // height-1 so the border stays inside the bounds.
    if (dobj instanceof ActiveLineObj || getFrame().getSelectedTool().equals("Line")) {
      ActiveLineObj o = new ActiveLineObj();
      o.setLine(selRect);
      Rectangle bounds = selRect.getDrawableRect();
      g.translate(bounds.x, bounds.y);
             o.paint(g);
             g.translate(-bounds.x, -bounds.y);
    } else {
      Rectangle bounds = selRect.getDrawableRect();
      g.drawRect(bounds.x, bounds.y, bounds.width-1, bounds.height-1);
    }

  }
  
  private void drawMultipleSelectionRect(int x, int y) {
    Graphics g = getGraphics();
    paint(g);
    for (Enumeration e = selObjs.elements(); e.hasMoreElements();) {
      SelectObj selObj = (SelectObj)e.nextElement();
    XtdRect dr =
      new XtdRect(selObj.bounds().x+x, selObj.bounds().y+y,
                      selObj.bounds().width, selObj.bounds().height);
    drawDrawObjRect(dr, selObj.selectedObj(), g);
    }
    g.dispose();
  }

  /**
   * Text objects' onscreen parts are drawn after the superclass has painted everything.
   */
  public void paint(Graphics g) {
    super.paint(g);
    drawOnscreen(g);
  }
  
  protected void drawOnscreen(Graphics g) {
    for (Enumeration e = objs.elements(); e.hasMoreElements();) {
      ActiveDrawObj dobj = (ActiveDrawObj)e.nextElement();
      
      if (dobj instanceof ActiveTextObj)
        ((ActiveTextObj)dobj).drawOnscreen(g);
    }
  }
  
  /**
   * Header order is link colour, hover colour, their styles, their underline flags, background RGB
   * and object count, then each entry of objs through Java serialization, groups whole; a reader
   * must follow the same order.
   */
  public void write(OutputStream out) throws IOException {
    ObjectOutputStream os;

    // An error goes to the caller, so a failed save is not taken for a saved one.
    os = new ObjectOutputStream(out);

    os.writeInt(LK_CLR.getRGB());
    os.writeInt(LKH_CLR.getRGB());
    os.writeInt(LK_STY);
    os.writeInt(LKH_STY);
    os.writeBoolean(LK_UL);
    os.writeBoolean(LKH_UL);
    os.writeInt(mBg.getRGB());
    os.writeInt(objs.size());
      
    for (Enumeration e = objs.elements(); e.hasMoreElements();) {
      Object data = e.nextElement();
      os.writeObject(data);
      LOG.log(new StringBuffer("tulis active: ").append(data).toString());
    }
    // The header of a page with no objects is still in the stream's buffer.
    os.flush();
  }
  
  /**
   * Same header, but groups are flattened into their members with group offsets applied, and the
   * count comes from getDrawObjCount so it matches the number of writeObject calls. Errors go to
   * ErrorMgr, not the caller.
   */
  public void writeContents(OutputStream out) {
    ObjectOutputStream os;

    try {
      os = new ObjectOutputStream(out);
      
      os.writeInt(LK_CLR.getRGB());
      os.writeInt(LKH_CLR.getRGB());
      os.writeInt(LK_STY);
      os.writeInt(LKH_STY);
      os.writeBoolean(LK_UL);
      os.writeBoolean(LKH_UL);
      os.writeInt(mBg.getRGB());
      os.writeInt(getDrawObjCount());
      
      for (Enumeration e = objs.elements(); e.hasMoreElements();) {
        ActiveDrawObj adobj = (ActiveDrawObj)e.nextElement();
        writeActiveDrawObj(os, adobj, 0, 0);
      }
      os.flush();
    } catch (IOException ioe) {
      ErrorMgr.error(this, Application.getRsrc().getString("eWriteHP"));
    }
  }
  
  /**
   * Same layout as writeContents, written through XtdDtOut with each object's get102DrawObj form.
   */
  public void write102Contents(OutputStream out) {
    XtdDtOut os;

    try {
      os = new XtdDtOut(out);
      
      os.writeInt(LK_CLR.getRGB());
      os.writeInt(LKH_CLR.getRGB());
      os.writeInt(LK_STY);
      os.writeInt(LKH_STY);
      os.writeBoolean(LK_UL);
      os.writeBoolean(LKH_UL);
      os.writeInt(mBg.getRGB());
      os.writeInt(getDrawObjCount());
      
      for (Enumeration e = objs.elements(); e.hasMoreElements();) {
        ActiveDrawObj adobj = (ActiveDrawObj)e.nextElement();
        write102ActiveDrawObj(os, adobj, 0, 0);
      }
    } catch (IOException ioe) {
      ErrorMgr.error(this, Application.getRsrc().getString("eWriteHP"));
    }
  }


  /**
   * Recurses through groups, adding each group's origin to the offset: a member at (5,5) in a
   * group at (100,50) nested in a group at (10,10) is written at (115,65).
   */
  private void writeActiveDrawObj(
               ObjectOutputStream os,
                           ActiveDrawObj adobj,
               int offsetX, int offsetY)
    throws IOException
  {
      if (adobj instanceof ActiveGroupObj) {          
      ActiveGroupObj aobj = (ActiveGroupObj)adobj;
      
      for (Enumeration e = aobj.getObjs().elements(); e.hasMoreElements();) {
          ActiveDrawObj a = (ActiveDrawObj)e.nextElement();
          writeActiveDrawObj(os, a, offsetX+aobj.bounds().x, offsetY+aobj.bounds().y);
      }
    } else {
      DO1 dobj = adobj.getDrawObj();
      Rectangle r = new Rectangle(dobj.bounds());
      r.x += offsetX;
      r.y += offsetY;
      dobj.setBounds(r);
      os.writeObject(dobj);
      LOG.log(new StringBuffer("tulis: ").append(dobj).toString());
    }      
  }

  private void write102ActiveDrawObj(
           XtdDtOut os,
                           ActiveDrawObj adobj,
               int offsetX, int offsetY)
    throws IOException
  {
      if (adobj instanceof ActiveGroupObj) {          
      ActiveGroupObj aobj = (ActiveGroupObj)adobj;
      
      for (Enumeration e = aobj.getObjs().elements(); e.hasMoreElements();) {
          ActiveDrawObj a = (ActiveDrawObj)e.nextElement();
          write102ActiveDrawObj(os, a, offsetX+aobj.bounds().x, offsetY+aobj.bounds().y);
      }
    } else {
      DO dobj = adobj.get102DrawObj();
      Rectangle r = new Rectangle(dobj.bounds());
      r.x += offsetX;
      r.y += offsetY;
      dobj.setBounds(r);
      LOG.log(new StringBuffer("tulis: ").append(dobj).toString());
      os.writeObject(dobj);
    }      
  }

  
  
  /**
   * Counts leaf objects, entering nested groups: a group holding two objects and a group of three
   * counts as 5.
   */
  private int getDrawObjCount() {
    int count = 0;
    
    for (Enumeration e = objs.elements(); e.hasMoreElements();) {
      count += getObjCount((ActiveDrawObj)e.nextElement());
    }
    return count;
  }

  private int getObjCount(ActiveDrawObj adobj) {
    int count = 0;
    if (adobj instanceof ActiveGroupObj) {
      ActiveGroupObj aobj = (ActiveGroupObj)adobj;
      
      for (Enumeration e = aobj.getObjs().elements(); e.hasMoreElements();) {
        count += getObjCount((ActiveDrawObj)e.nextElement());
      }
      
      return count;
    } else {
      return ++count;
    }
    
  }
  
   protected void awake() {
  }

 
  
  /**
   * Delete with the Arrow tool runs the frame's delete; the key then goes to the focused object,
   * whichever way it reports.
   */
  public void keyPressed(KeyEvent e) {
  
    if (frame.getSelectedTool().equals("Arrow") && e.getKeyCode()==KeyEvent.VK_DELETE)
      frame.delProc();
    
    if (focusedObj!=null && focusedObj instanceof EventHandler &&
      focusedObj.keyPressed(e))
      return;
  }
  public void keyReleased(KeyEvent e) {
    return;
  }
  public void keyTyped(KeyEvent e) {
    if (focusedObj!=null && focusedObj instanceof EventHandler &&
      focusedObj.keyTyped(e))
      return;
  }
  
  /**
   * Status messages and other context calls go to the frame.
   */
  public AppletContext getAppletContext() {
    return frame;
  }

  /**
   * With Shift, lines snap to horizontal or vertical by zeroing the smaller component, (30,-10)
   * becoming (30,0), with ties zeroing y; other shapes become squares of the larger size keeping
   * signs, (30,-10) becoming (30,-30).
   */
  private void resizeMouseRect(int x, int y, MouseEvent e) {
    if (e.isShiftDown()) {
      if (frame.getSelectedTool().equals("Line") || 
              (frame.getSelectedTool().equals("Arrow") && selectedObj() instanceof ActiveLineObj)) {

          if (Math.abs(y) > Math.abs(x))
            x = 0;
          else
            y = 0;
      } else {
        int tmpv = 0;
        tmpv = Math.abs(x);
        if (tmpv < Math.abs(y))
          tmpv = Math.abs(y);
        x = (x>=0)?tmpv:-tmpv;
        y = (y>=0)?tmpv:-tmpv;
      }
    }
    mouseRect.setSize(x, y);
  }

  public void lostOwnership( Clipboard clipboard, Transferable contents) {}

  /**
   * Without focus, the selected objects go onto the static clipboard shared by all papers; a lone
   * text object also puts its string on the system clipboard.
   */
  public void copy() {
    // If there's a focused object, do a copy within this object
    if (focusedObj!=null) {
      ((ActiveTextObj)focusedObj).copy();
    } else {
      if (!isSelected())
        return;
      Vector sel = selectedObjs();
      DrawObjSelection objSelection = new DrawObjSelection(sel);
      cboard.setContents(objSelection, this);

      if (!isMultipleSelected() && selectedObj() instanceof ActiveTextObj) {
        ActiveTextObj aobj = (ActiveTextObj)selectedObj();
        StringSelection selection = new StringSelection(aobj.toString());
        getToolkit().getSystemClipboard().setContents(selection, this);
      }
    }
  }
  
  
  public void cut() {
    // If there's a focused object, do a cut within this object
    if (focusedObj!=null) {
      ((ActiveTextObj)focusedObj).cut();
    } else {
      // A cut is a copy, then a delete, then clearing the handles the delete left behind.
      copy();
      deleteSelectedObjs();
      select(null);
      frame.refreshMenu();
    }
  }
  
  /**
   * Without focus only the paper's own clipboard is checked, not the system one.
   */
  public boolean canPaste() {
    // If there's a focused object, ask this object
    
    if (focusedObj!=null) {
      return ((ActiveTextObj)focusedObj).canPaste();
    }

    if (cboard.getContents(this)!=null)
      return true;
    else
      return false;
  }
  
  public void paste() {
    // If there's a focused object, do a paste within this object
    if (focusedObj!=null) {
      ((ActiveTextObj)focusedObj).paste();
      return;
    }

    Transferable content;
    // check the local clipboard
    if ((content=cboard.getContents(this))!=null) {
      DataFlavor dof = DrawObjSelection.getDrawObjFlavor();
      LOG.log(new StringBuffer("content is").append(content).toString());
      
      try {
        
        Vector aobjs = (Vector)content.getTransferData(dof);
        for (Enumeration e = aobjs.elements(); e.hasMoreElements(); ) {
          ActiveDrawObj aobj = (ActiveDrawObj)e.nextElement();
          addObj(aobj);
          aobj.setContainer(this);
        }
        selectMulti(aobjs);
        setChanged(true);
        
        LOG.log(new StringBuffer("content is").append(content).toString());
      } catch (Exception e) {
        LOG.log("Cannot get contents in format");
        try {
          String val = (String)content.getTransferData(DataFlavor.stringFlavor);
        } catch (Exception e1) {}
      }
    }
    
    frame.refreshMenu();
  }

  /**
   * Shows a wait cursor and message while the object's property view is fetched, filled and shown;
   * a null view is still passed to the application.
   */
  public void showPropertyViewOf(ActiveDrawObj adobj) {    
    getAppletContext().showStatus(Application.getRsrc().getString("waitMsg"));
    setCursor( new Cursor(Cursor.WAIT_CURSOR) );
    
    // hand the object to its property view
    PropertyView pview; 
    pview = adobj.getPropertyView();
    if (pview!=null)
      pview.setDrawObj(adobj);

    Application currApp = Application.getCurrApp();
    currApp.setPropertyView(pview);
    currApp.setPropertyViewVisible(true);

    getAppletContext().showStatus("");    
    setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
  }

  public void guideAdded(Ruler guide) {
    repaint();
  }
  public void guideRemoved(Ruler guide) {
    repaint();
  }
  public void guideMoved(Ruler guide) {
    repaint();
  }

  /**
   * Arrow gives the default popup with nothing selected and the object popup with one object, and
   * none with several; Text gives the text popup; other tools give none.
   */
  public void showPopup(MouseEvent e) {
    PopupMenu popup = null;
    
    if (frame.getSelectedTool()=="Arrow") {
      if (!isSelected()) {
        popup = refreshDefaultPopup();
      } else { 
        if ( isSelected() && !isMultipleSelected() ) {
          popup = refreshObjPopup(selectedObj());
        }
      }
    } else if (frame.getSelectedTool()=="Text") {
      popup = refreshTextPopup();
    }

    if (popup!=null) {
      popup.show(this, e.getX(), e.getY());
    }
  }
  
  private PopupMenu refreshDefaultPopup() {
    if (defPopup==null) {
      defPopup= frame.getDefaultPopup(this);
    }
    return defPopup;
  }

  private PopupMenu refreshObjPopup(ActiveDrawObj aobj) {
    if (objPopup==null) {
      objPopup= frame.getObjPopup(this);
    }
    return objPopup;
  }

  private PopupMenu refreshTextPopup() {
    if (textPopup==null) {
      textPopup= frame.getTextPopup(this);
    }
    return textPopup;
  }

  // code base pointing at the application directory
  public URL getCodeBase() {
    URL base = null;
    try {
      base = new URL("file:///"+Application.getCurrApp().getAppDirectory());
    } catch (MalformedURLException mfue) { mfue.printStackTrace(); }

    return base;
  }

  /**
   * Resyncs the handles of any wrapper around dobj, and marks the page changed whether or not dobj
   * is selected.
   */
  public void objBoundsChanged(ActiveDrawObj dobj) {
    for (Enumeration e = selObjs.elements(); e.hasMoreElements(); ) {
      SelectObj selobj = (SelectObj)e.nextElement();
      if (selobj.selectedObj()!=dobj)
        continue;
      
      selobj.setBounds(dobj.bounds());
    }
    setChanged(true);
  }

  /**
   * In trial mode the page is capped at 8 entries in objs: with 8 already present a ninth is
   * refused with a dialog; a group counts as one entry.
   */
  public void addObj(Object o) {
    if (Application.getCurrApp().isTrial() && objs.size() >= 8) {
      new MsgDialog(frame, Application.getRsrc().getString("Trial")).show();
      return;
    }
    super.addObj(o);
  }

}
