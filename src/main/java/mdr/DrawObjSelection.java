/*
 * Wraps a Vector of ActiveDrawObj for the AWT clipboard under a single flavor whose class is
 * Vector. getTransferData hands out copies: each object is cloned, the actions of a GO1 are cloned
 * into a new array, and each copy is shifted by 5 pixels.
 */
package mdr;

import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/** Transferable representation of drawObjs for clipboard */

public class DrawObjSelection implements Transferable {
	public static DataFlavor drawObjFlavor;

	DataFlavor[] flavors;

	Vector drawObjs;

	public DrawObjSelection(Vector d) {
		drawObjs = d;
		flavors = new DataFlavor[1];
		flavors[0] = getDrawObjFlavor();
	}

	public static DataFlavor getDrawObjFlavor() {
		// The flavor is created on first use and shared by all instances; if Vector cannot be
		// loaded, it stays null.
		if (drawObjFlavor == null) {
			try {
				drawObjFlavor = new DataFlavor(Class.forName("java.util.Vector"), "ActiveDrawObj's Vector");
			} catch (ClassNotFoundException e) {
				System.err.println(new StringBuffer("Class not found:").append(e).toString());
			}
		}
		return drawObjFlavor;
	}

	public synchronized DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	public boolean isDataFlavorSupported(DataFlavor d) {
		boolean rslt = false;

		for(int i = 0;i < flavors.length;i++)
			if(d.equals(flavors[i]))
				return true;
			
		return rslt;
	}

	public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (flavor.equals(drawObjFlavor)) {
			Vector rslt = new Vector();

			try {
				for(Enumeration a = drawObjs.elements();a.hasMoreElements();) {
					DO1 obj = (ActiveDrawObj) ((ActiveDrawObj) a.nextElement()).clone();

					AC1[] acts = obj.getActions();

					if(acts != null && (obj instanceof GO1)) {
						AC1[] newActs = new AC1[acts.length];
						for(int i = 0;i < acts.length;i++)
							newActs[i] = (AC1) acts[i].clone();
						((GO1) obj).mActs = newActs;
					}

					 Rectangle bnd = obj.bounds();
					 // The shift keeps a pasted copy from covering its source, e.g. bounds
					 // (10,20,50,30) become (15,25,50,30).
					 obj.setBounds(new Rectangle(bnd.x + 5, bnd.y + 5, bnd.width, bnd.height));
					 
					rslt.addElement(obj);
				}
				return rslt;
			} catch (CloneNotSupportedException e) {}

			return rslt;
		} else
			throw new UnsupportedFlavorException(flavor);
	}
}
