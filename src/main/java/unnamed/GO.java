/*
 * Abstract base for parts that stores integer bounds, an action array and the owning container,
 * and forwards start and stop to the actions. setContainer must run before repaint or
 * getBackground, which dereference the container. Bounds and actions are archived as four shorts
 * followed by the action list.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * GO は DOを実装する基本部品。
 *
 */

public abstract class GO implements DO {
	protected int x,y,width,height;
	public AC[] mActs;
	transient CC parent;
	transient boolean fShow = true;

	GO() {}

	/**
	 * Also hands the container to every attached action.
	 */
	public void setContainer( CC cont ) {
		parent=cont;
		AC[] acs=getActions();
		if( acs!=null ) {
			for( int i=0 ; i<acs.length ; i++ ) {
				acs[i].setApplet(cont);
			}
		}
	}
	public Container getParent() {
		return parent;
	}
	public Color getBackground() {
		return parent.getBackground();
	}
	/**
	 * Returns a fresh Rectangle each call, so callers may change it without moving the part.
	 */
	public synchronized Rectangle bounds() {
		return new Rectangle(x,y,width,height);
	}
	public void setBounds( Rectangle r ) {
		x=r.x;
		y=r.y;
		width=r.width;
		height=r.height;
	}
	public abstract void paint( Graphics g );
	public void repaint() {
		parent.repaint();
	}
	public boolean contains( int x, int y ) {
		// Rectangle.inside is half-open: a part at x 10 with width 5 accepts x from 10 to 14.
		if( bounds().inside(x,y) ) {
			return true;
		}
		return false;
	}
	public AC[] getActions() {
		return mActs;
	}
	/**
	 * アクションの起動メソッド
	 */
	public void start() {
		if( mActs!=null ) {
			for( int i=0 ; i<mActs.length ; i++ ) {
				mActs[i].start();
			}
		}
	}
	/**
	 * アクションの終了メソッド
	 */
	public void stop() {
		if( mActs!=null ) {
			for( int i=0 ; i<mActs.length ; i++ ) {
				mActs[i].stop();
			}
		}
	}
	/**
	 * ストリームからの読み込み
	 */
	public void read(InputStream i) throws IOException {
		XtdDtIn xdi=new XtdDtIn(i);
		x=xdi.readShort();
		y=xdi.readShort();
		width=xdi.readShort();
		height=xdi.readShort();
		mActs=xdi.readActs(this);
	}
	/**
	 * ストリームへの書き込み
	 */
	public void write(OutputStream o) throws IOException {
		// Coordinates outside the short range are truncated by these casts.
		XtdDtOut xdo=new XtdDtOut(o);
		xdo.writeShort((short)x);
		xdo.writeShort((short)y);
		xdo.writeShort((short)width);
		xdo.writeShort((short)height);
		xdo.writeObjs(mActs);
	}

	public void setVisible( boolean b ) {
		fShow = b;
	}
	public boolean isVisible() {
		return fShow;
	}
}
