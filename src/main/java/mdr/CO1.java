/*
 * Scene object that carries an AWT component: on being placed in a CC1 it adds the component as a
 * child sized to its own bounds, and if the component is an applet it gives it the container as
 * stub and runs init; start and stop are then passed on to that applet.
 */
package mdr;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Graphics;

/** Componentを保持するシーンオブジェクト
 */
public class CO1 extends GO1 implements DO1 {

	Component mComp;
	
	/** Containerのセット
	 */
	public void setContainer(CC1 s) {
		super.setContainer(s);
		if (mComp != null) {
			s.add(mComp);
			if (mComp instanceof Applet) {
				Applet applet = (Applet)mComp;
				applet.setStub((AppletStub)s);	// set appletStub
				applet.init();
			}
			// Sizing comes last, after any applet init has run.
			mComp.setBounds(bounds());
		}
	}
	
	/** 描画
	 */
	public void paint(Graphics g) {
	}
	
	/** アプレットのスタート
	 */
	public void start() {
		super.start();
		if (mComp instanceof Applet)
			((Applet)mComp).start();
	}
	
	/** アプレットのストップ
	 */
	public void stop() {
		super.stop();
		if (mComp instanceof Applet)
			((Applet)mComp).stop();
	}
}
