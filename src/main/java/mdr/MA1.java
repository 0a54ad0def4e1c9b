/*
 * Sends mouse events and drawing on to handler arrays stored in mMap under Rectangle keys. Moves
 * and clicks look up the area that contains the pointer. changeRect sends exit and enter events
 * when that area changes and records it in the currRect field. draw passes each area's rectangle
 * to the handlers that implement DA1.
 */
package mdr;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class MA1 extends AC1 implements DA1{

    private transient Rectangle currRect;

    Hashtable mMap;

    MA1(){
        super();
        mMap = new Hashtable();
    }

    /**
     * The clone gets its own area table, so the map editor's changes stay in the clone.
     */
    public Object clone() throws CloneNotSupportedException {
        MA1 ma = (MA1)super.clone();
        // Hashtable.clone is shallow, so the Rectangle keys and handler arrays are still shared
        // with the original.
        ma.mMap = (Hashtable)mMap.clone();
        return ma;
    }

    public void setApplet(Applet applet){
        super.setApplet(applet);
        Enumeration e = mMap.elements();
        while(e.hasMoreElements()){
            AC1 [] acs = (AC1 [])e.nextElement();
            for(int i=0; i<acs.length; i++){
                acs[i].setApplet(applet);
            }
        }
    }

	//Mouse events

	public void mouseClicked(MouseEvent e){
		Enumeration keys = mMap.keys();
        Rectangle currRect;
		while(keys.hasMoreElements()){
			// Enumeration order is unspecified, so when areas overlap, any one of those containing
			// the point may get the click.
			currRect = (Rectangle)keys.nextElement();
			if(currRect.contains(e.getX(), e.getY())){
				changeRect(currRect, e);
				AC1 [] acs = (AC1 [])mMap.get(currRect);
				for(int i=0; i<acs.length; i++){
					acs[i].mouseClicked(e);
				}
				return;
			}
		}
	}

    public void mouseEntered(MouseEvent e){mouseMoved(e);}

    public void mouseExited(MouseEvent e){changeRect(null, e);}

    /**
     * The local currRect shadows the field; the field changes only inside changeRect.
     */
    public void mouseMoved(MouseEvent e){
		Enumeration keys = mMap.keys();
		Rectangle currRect = null;
		while(keys.hasMoreElements()){
			currRect = (Rectangle)keys.nextElement();
			if(currRect.contains(e.getX(), e.getY())) break;
			currRect = null;
		}

		changeRect(currRect, e);
		AC1 [] acs;
		if(currRect != null) acs = (AC1 [])mMap.get(currRect);
		else{
			return;
		}
		for(int i=0; i<acs.length; i++){
			acs[i].mouseMoved(e);
		}

	}

    //Sends exit/enter events when the pointer moves to another area
    private void changeRect(Rectangle newRect, MouseEvent e){
        // Keys are compared by reference, so callers pass the Rectangle instances taken from mMap
        // itself.
        if(currRect == newRect) return;

        if(currRect != null){
            AC1 [] acs = (AC1 [])mMap.get(currRect);
            for(int i=0; i<acs.length; i++){
                acs[i].mouseExited(e);
            }
        }

        if(newRect != null){
			AC1 [] acs = (AC1 [])mMap.get(newRect);
            for(int i=0; i<acs.length; i++){
                acs[i].mouseEntered(e);
            }
		}
        currRect = newRect;
    }

    public void draw(Graphics g, Properties prop){
        // Only this copy gets the bnd entry, so the caller's properties stay unchanged.
        Properties prop1 = (Properties)prop.clone();
        Enumeration keys = mMap.keys();
        while(keys.hasMoreElements()){
            Rectangle currRect = (Rectangle)keys.nextElement();
            AC1 [] acs = (AC1 [])mMap.get(currRect);
            for(int i=0; i<acs.length; i++){
                if(acs[i] instanceof DA1){
                    prop1.put("bnd", currRect);
                    ((DA1)acs[i]).draw(g, prop1);
                }
            }
        }
    }
}
