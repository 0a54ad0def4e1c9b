/*
 * Image-map action that binds rectangles to arrays of actions and routes mouse events to the
 * actions of the region under the pointer. It remembers the current region so that moving between
 * regions sends exit to the old actions and entry to the new ones once per change. Drawing hands
 * each drawing action its own region as bounds. The map is archived as a count followed by each
 * rectangle's four shorts and its actions.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * MA は イメージマップを表すアクション
 *
 * <p>イメージに対する領域とマウスイベントの対応付けを行う。
 */
 
public class MA extends AC implements DA {
	private transient Rectangle currRect;	// マウスが現在乗っている矩形を示す
	/**
	 * Keys are Rectangles and values AC arrays; with overlapping rectangles, the one found first
	 * in hash enumeration order wins.
	 */
	public Hashtable mMap = new Hashtable();

	public void setApplet( Applet app ) {
		super.setApplet(app);
		Enumeration en=mMap.elements();
		while( en.hasMoreElements() ) {
			AC[] ary=(AC[])en.nextElement();
			for( int i=0 ; i<ary.length ; i++ ) {
				ary[i].setApplet(app);
			}
		}
	}
	public void mouseClicked( Event evt ) {
		Rectangle rect;
		for( Enumeration en=mMap.keys() ; en.hasMoreElements() ; ) {
			rect=(Rectangle)en.nextElement();
			if( rect.inside(evt.x,evt.y) ) {
				// Switching region first makes entry events reach a region's actions before its
				// click.
				changeRect(rect,evt);
				AC[] ary=(AC[])mMap.get(rect);
				for( int i=0 ; i<ary.length ; i++ ) {
					ary[i].mouseClicked(evt);
				}
				return;
			}
		}
	}
	public void mouseEntered( Event evt ) {
		mouseMoved(evt);
	}
	public void mouseExited( Event evt ) {
		changeRect(null,evt);
	}
	public void mouseMoved( Event evt ) {
		Rectangle rect;
		for( Enumeration en=mMap.keys() ; en.hasMoreElements() ; ) {
			rect=(Rectangle)en.nextElement();
			if( rect.inside(evt.x,evt.y) ) {
				changeRect(rect,evt);
				AC[] ary=(AC[])mMap.get(rect);
				for( int i=0 ; i<ary.length ; i++ ) {
					ary[i].mouseMoved(evt);
				}
				return;
			}
		}
		changeRect(null,evt);
	}
	private void changeRect( Rectangle rect , Event evt ) {
		// Identity comparison works because both values come from this map's keys, or are null.
		if( currRect==rect ) {	// 同じAreaの間は無視
			return;	// does not change
		}
		if( currRect!=null ) {
			AC[] ary=(AC[])mMap.get(currRect);
			for( int i=0 ; i<ary.length ; i++ ) {
				ary[i].mouseExited(evt);
			}
		}
		if( rect!=null ) {
			AC[] ary=(AC[])mMap.get(rect);
			for( int i=0 ; i<ary.length ; i++ ) {
				ary[i].mouseEntered(evt);
			}
		}
		currRect=rect;
	}
	public void draw( Graphics g , Properties prop ) {
		// One copy is shared by all drawing actions here, so bnd is replaced before each call
		// while the caller's properties stay unchanged.
		Properties p=(Properties)prop.clone();
		for( Enumeration en=mMap.keys() ; en.hasMoreElements() ; ) {
			Rectangle rect=(Rectangle)en.nextElement();
			AC[] ary=(AC[])mMap.get(rect);
			for( int i=0 ; i<ary.length ; i++ ) {
				if( ary[i] instanceof DA ) {
					p.put("bnd",rect);
					((DA)ary[i]).draw(g,p);
				}
			}
		}
	}
	public void read(InputStream i) throws IOException {
		super.read(i);
		XtdDtIn xdi=new XtdDtIn(i);
		mMap=new Hashtable();
		int len=xdi.readInt();
		for( int j=0 ; j<len ; j++ ) {
			Rectangle rect=new Rectangle();
			rect.x=xdi.readShort();
			rect.y=xdi.readShort();
			rect.width=xdi.readShort();
			rect.height=xdi.readShort();
			// Nested actions are read with no owning part.
			AC[] acs=xdi.readActs(null);
			mMap.put(rect,acs);
		}
	}
	public void write(OutputStream o) throws IOException {
		super.write(o);
		XtdDtOut xdo=new XtdDtOut(o);
		xdo.writeInt(mMap.size());
		for( Enumeration e=mMap.keys() ; e.hasMoreElements() ; ) {
			Rectangle rect=(Rectangle)e.nextElement();
			xdo.writeShort((short)rect.x);
			xdo.writeShort((short)rect.y);
			xdo.writeShort((short)rect.width);
			xdo.writeShort((short)rect.height);
			xdo.writeObjs((AC[])mMap.get(rect));
		}
	}
}
