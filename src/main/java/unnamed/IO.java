/*
 * Image part that loads its picture on a background thread, then paints it scaled to the part's
 * size. setContainer creates the MediaTracker that getImage needs, so it must precede start. Until
 * the image is loaded, or if the wait was interrupted, paint shows a Loading placeholder; once
 * loaded, each drawing action receives the image and the part's whole area. The image name is
 * archived after the base part's fields.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.io.OutputStream;

/**
 * IO は イメージ部品。
 *
 * <p>ただイメージを表示するのみのイメージ部品
 */
public class IO extends GO implements DO,Runnable {
	protected transient Image mImg;
	protected transient MediaTracker mTracker;
	/**
	 * Resolved relative to the applet's code base.
	 */
	public String mImgName;
	private transient boolean mRead=false;
	private transient Thread mThread;

	public void setContainer( CC cont ) {
		super.setContainer(cont);
		mTracker=new MediaTracker(cont);
	}
	public void start() {
		super.start();
		mThread=new Thread(this);
		mThread.start();	// イメージを読み込むための別スレッド
	}
	public void stop() {
		super.stop();
		mThread=null;
	}
	public void run() {
		try {
			// getImage blocks until the tracker reports the image done, so the repaint comes only
			// after loading.
			mImg=getImage(mImgName);	// イメージを読み込む
			repaint();
		} catch (MalformedURLException e) {
			((Applet)getParent()).getAppletContext().showStatus("Cannot access "+mImgName);
		}
	}
	public void paint( Graphics g ) {
		if( mRead && mImg!=null ) {
			g.drawImage(mImg,0,0,bounds().width,bounds().height,getParent());
			if( mActs!=null ) {
				for( int i=0 ; i<mActs.length ; i++ ) {
					if( mActs[i] instanceof DA ) {
						// A new Properties for each action, so no action sees another's changes.
						Properties prop=new Properties();
						prop.put("img",mImg);
						prop.put("bnd",new Rectangle(0,0,bounds().width,bounds().height));	// 部品全体の領域を渡す
						((DA)mActs[i]).draw(g,prop);
					}
				}
			}
		} else {	// 未だイメージがない場合、"Loading"をかく
			g.setColor(Color.lightGray);
			g.drawRect(0,0,bounds().width,bounds().height);
			g.setFont(CC.getDefaultFont());
			g.drawString("Loading",0,12);
		}
	}
	protected Image getImage(String name) throws MalformedURLException {
		Applet app=(Applet)getParent();
		Image img=app.getImage(new URL(app.getCodeBase(),name));
		mTracker.addImage(img,0);
		try {	// イメージの読み込み完了を待つ
			mTracker.waitForID(0);
		} catch(InterruptedException e) {
			return null;
		}
		// Set only after a completed wait; an interrupted wait returns null with mRead still
		// false.
		mRead=true;
		return img;
	}
	public void read(InputStream i) throws IOException {
		super.read(i);
		XtdDtIn xdi=new XtdDtIn(i);
		mImgName=xdi.readStr();
	}
	public void write(OutputStream o) throws IOException {
		super.write(o);
		XtdDtOut xdo=new XtdDtOut(o);
		xdo.writeStr(mImgName);
	}
}
