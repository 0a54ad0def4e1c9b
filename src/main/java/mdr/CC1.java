/*
 * Holds a list of DO1 scene objects, paints them through an off-screen buffer, and loads a whole
 * scene from a serialized stream. read fills the shared static styling values and the background
 * colour, then adds each stored object and hands it this container. Painting goes update → draw
 * (background, then objects) into the buffer → paint, which copies the buffer to the screen. Hit
 * testing scans the same list from the end, so the object painted last is found first.
 */
package mdr;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

public class CC1 extends Applet {	

	/**
	 * Scene objects in paint order; the first element is drawn first, so the last element is on
	 * top.
	 */
	Vector objs;
	Image offScreenImage;
	public Graphics offScreenGraphics;
	Dimension offDimension;
	Color mBg;	// 背景色
	/**
	 * Static, so a read into any CC1 replaces these values for every instance.
	 */
	public static Color LK_CLR, LKH_CLR;
	public static int LK_STY, LKH_STY;
	public static boolean LK_UL, LKH_UL;
	/** The classes a scene file may hold; any other class in it is refused. */
	static final ObjectInputFilter SCENE_CLASSES = ObjectInputFilter.Config.createFilter(
		"mdr.*;unnamed.*;java.lang.*;java.util.*;java.awt.**;java.io.File;!*");
	
	public CC1() {
		setLayout(null);
		offScreenImage = null;
		offScreenGraphics = null;
		objs = new Vector();
	}
		
	/**
	 * add and remove lock on this panel; the scans in getObjectAt and drawObjects do not take the
	 * lock.
	 */
	public synchronized void addObj(Object obj) {
		objs.addElement(obj);
	}
	
	public synchronized boolean removeObj(Object obj) {
		return objs.removeElement(obj);
	}
	
	/** マウスの座標からシーンオブジェクトを取得
	 */
	public DO1 getObjectAt(int x, int y) {
		DO1 v;
		try {
			// Scans from the last element back, so where objects overlap the topmost one wins.
			for (int i = objs.size() - 1; i >= 0; i--) {
				v = (DO1)objs.elementAt(i);
				if (v.contains(x, y)) {
					return v;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		return null;
	}
	
	/** 保持しているオブジェクトの列挙を取得
	 */
	public Enumeration getObjects() {
		return objs.elements();
	}
	
	/**
	 * Objects that are AWT Components are skipped because they are children of this container and
	 * paint themselves; invisible objects are skipped too.
	 */
	protected void drawObjects(Graphics g) {
		g.setColor(getForeground());
		Enumeration en = objs.elements();
		while (en.hasMoreElements()) {
			DO1 v = (DO1)en.nextElement();
			Rectangle r = v.bounds();
			if ((!(v instanceof Component)) && v.isVisible() ) { // is not screen objects
				// Moves the origin to the object's top-left so its paint can draw in local
				// coordinates; translating back keeps the next object's offset right.
				g.translate(r.x, r.y); 
				v.paint(g);
				g.translate(-r.x, -r.y); 
			}
		}
	}	
	
	public void paint(Graphics g) {
		// Before the first update there is no buffer, so the scene is drawn straight onto the
		// screen.
		if (offScreenImage != null) {	// use offscreen store
			g.drawImage(offScreenImage, 0, 0, this);
		} else {
			draw(g);		// use front screen
		}
	}
	
	protected void draw(Graphics g) {
		drawBackground(g);
		drawObjects(g);
	}
	
	protected void drawBackground(Graphics g) {
		g.setColor(mBg);
		g.fillRect(0, 0, getBounds().width, getBounds().height);
	}
	
	/**
	 * The buffer is rebuilt only on the first call or when the size has changed; the null test
	 * comes first so offDimension is not read before it is set.
	 */
	public void update(Graphics g) {
		Dimension d = getSize();

	//---------------------------
	// Remake the offScreen Graphics 
	//---------------------------
		if (offScreenGraphics == null ||
				offDimension.width != d.width ||
				offDimension.height != d.height){
			offDimension = d;
			// Frees the old graphics before the image is replaced.
			if (offScreenGraphics != null) offScreenGraphics.dispose();
			offScreenImage = createImage(d.width, d.height);
			offScreenGraphics = offScreenImage.getGraphics();
		}

	//---------------------------
	// Draw in it.
	//---------------------------
		if (offScreenGraphics != null) draw(offScreenGraphics);
		
	//---------------------------
	// Paint the screen!!
	//---------------------------
		paint(g);
	}

	/** ストリームの読み込み
	 */
	public void read(InputStream is) {
		int sq;
		ObjectInputStream ois;

		try {
			// The stream must hold, in order: two colour ints, two style ints, two booleans, the
			// background colour int, an object count, then that many objects.
			ois = new ObjectInputStream(is);
			// Only the classes named in SCENE_CLASSES may be read; a refused class raises an
			// IOException and ends up in the "incompatible" status message.
			ois.setObjectInputFilter(SCENE_CLASSES);
			DO1 obj = null;

			// Color(int) takes the low 24 bits as RGB, so 0xFF0000 gives red.
			LK_CLR = new Color(ois.readInt());
			LKH_CLR = new Color(ois.readInt());
			LK_STY = ois.readInt();
			LKH_STY = ois.readInt();
			LK_UL = ois.readBoolean();
			LKH_UL = ois.readBoolean();

			mBg = new Color(ois.readInt());
			sq = ois.readInt();
			// Reads exactly sq objects; a count of zero or less reads none.
			while(sq-- > 0) {
				obj = (DO1)ois.readObject();
				// Null entries in the stream are skipped rather than added.
				if (obj != null) {
					addObj(obj);
					obj.setContainer(this);
				}
			}
			
		} catch (IOException ioe) {
			getAppletContext().showStatus("Error: The .mdr file is incompatible");
		} catch (ClassNotFoundException cnfe) {
			getAppletContext().showStatus("Error: "+cnfe);
		}
	}
}
