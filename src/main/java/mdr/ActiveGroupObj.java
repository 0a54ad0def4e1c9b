/*
 * Groups several ActiveDrawObj objects into one unit. setInsideObjects fits the group's bounds
 * around the members and then makes their positions relative to the group's corner. setBounds
 * scales every member by the ratio of new size to old size. File gathering is passed on to each
 * member, and the group offers no property view and no 1.02 export.
 */
package mdr;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DO;

public class ActiveGroupObj extends GroupObj implements ActiveDrawObj, Cloneable{
  public Object clone() throws CloneNotSupportedException{
    return super.clone();
    }
  
  //modify my bounds according to objects in it.
  private void setBoundsToObjects(){
     // Takes the union of the member bounds with inclusive right and bottom edges; for example,
     // (10,20,30,40) and (50,5,10,10) give right 59 and bottom 59, so the result is
     // Rectangle(10,5,50,55).
     int minX = 9999;
     int maxX = -9999;
     int minY = 9999;
     int maxY = -9999;
    Enumeration enumeration = actObjs.elements();
     while(enumeration.hasMoreElements()){
       Rectangle itsBounds = ((ActiveDrawObj)enumeration.nextElement()).bounds();
       if(itsBounds.x < minX) minX = itsBounds.x;
       if(itsBounds.x + itsBounds.width - 1 > maxX) maxX = itsBounds.x + itsBounds.width - 1;
       if(itsBounds.y < minY) minY = itsBounds.y;
       if(itsBounds.y + itsBounds.height - 1 > maxY) maxY = itsBounds.y + itsBounds.height - 1;
       }
     super.setBounds(new Rectangle(minX,minY,maxX-minX+1,maxY-minY+1));
     }

  public ActiveGroupObj(Vector v){
    setInsideObjects(v);
    }
  
  public synchronized void setInsideObjects(Vector v){
    // This is a shallow copy: the vector is new, but the member objects are shared with the
    // caller.
    actObjs = (Vector)v.clone();
    //modify my bounds according to objects in it.
    setBoundsToObjects();
    
    // Bounds must be fitted first, while members still hold page coordinates; each member is then
    // shifted by the group's origin.
    Enumeration enumeration = actObjs.elements();
    while(enumeration.hasMoreElements()){ 
      ActiveDrawObj o =(ActiveDrawObj) enumeration.nextElement();
      Rectangle r = o.bounds();
      r.x -= bounds().x;
      r.y -= bounds().y;
      o.setBounds(r);
      }
    }
  /** Watch out! Here I just give you the reference of actObjs!
    * Don't modify them!!!
    */
  public Vector getObjs(){
    return actObjs;
    }

  public void setBounds(Rectangle r){
    Rectangle old = bounds();
    // Old bounds are read before super.setBounds replaces them. Positions and sizes are scaled and
    // truncated; for example, width 100 to 150 gives a factor of 1.5, so x 10 and width 33 become
    // x 15 and width 49.
    float wX = (float)r.width / (float)old.width;
    float wY = (float)r.height / (float)old.height;
    Enumeration enumeration = actObjs.elements();
    while(enumeration.hasMoreElements()){
      ActiveDrawObj o = (ActiveDrawObj) enumeration.nextElement();
      Rectangle every = o.bounds();
      Rectangle r1 = new Rectangle();
      r1.x = (int)(every.x * wX);
      r1.y = (int)(every.y * wY);
      r1.width = (int)(every.width * wX);
      r1.height = (int)(every.height * wY);
      o.setBounds(r1);
      }
    super.setBounds(r);
    Utility.checkPathAction(r, mActs);
  }
  
  public synchronized void getNeededFiles(Hashtable v, boolean version){
    Enumeration enumeration = actObjs.elements();
    while(enumeration.hasMoreElements()){
    	((ActiveDrawObj)enumeration.nextElement()).getNeededFiles(v, version);
    }
  }

  public synchronized PropertyView getPropertyView(){
    return null;
  }
  
  public DO1 getDrawObj(){
    GroupObj o = new GroupObj();
    // Members are not converted, so the new GroupObj shares the same member objects.
    o.actObjs = (Vector)actObjs.clone();
    return o;
  }

	public DO get102DrawObj()
	{
		return null;
		}
}
