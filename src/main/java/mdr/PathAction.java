package mdr;

import java.awt.Rectangle;

public class PathAction extends AC1 implements Runnable {
	public byte fps = 4; //缺省是4帧／秒
	public short xAry[];
	public short yAry[];
	public int entryAry[];
	public int exitAry[];
	transient volatile boolean mFinished = false;
	transient DO1 mObj;

	PathAction() {}

/**
 * The clone gets its own point arrays, so the path dialog's edits stay in the clone.
 */
public Object clone() throws CloneNotSupportedException {
	PathAction pa = (PathAction)super.clone();
	if (xAry != null) pa.xAry = xAry.clone();
	if (yAry != null) pa.yAry = yAry.clone();
	if (entryAry != null) pa.entryAry = entryAry.clone();
	if (exitAry != null) pa.exitAry = exitAry.clone();
	return pa;
}
	
public void initBy(DO1 o) {
	mObj = o;
	mFinished = false;
}
public void start() {
	mFinished = false;
	new Thread(this).start();
}
/**
 * mFinished is checked only between points, so a sleep or step loop already under way runs to its
 * end.
 */
public void stop() {
	mFinished = true;
}
public void run() {
	if (entryAry == null) return;
	int j = 0;
	try {
		// A non-zero first entry time is a delay during which the object stays hidden.
		if (entryAry[0] != 0) {
			mObj.setVisible(false);
			mObj.repaint();
			Thread.sleep(entryAry[0]);
			mObj.setVisible(true);
			mObj.repaint();
		}
		int startTime = entryAry[0];
		int startX = mObj.bounds().x;
		int startY = mObj.bounds().y;
		while (!mFinished) {
			if (j >= entryAry.length) break;
			int t = entryAry[j]-startTime;
			// Integer arithmetic, so fps 4 and t=2500 ms give 10 steps, and t under 250 ms gives 0
			// steps.
			int steps = fps*t/1000;
			int tX = xAry[j]-startX;
			int tY = yAry[j]-startY;
			for (int i=0; i<steps; i++) {
				int n = startX+tX*i/steps;
				int m = startY+tY*i/steps;
				mObj.setBounds(new Rectangle(n,m,
					mObj.bounds().width,
					mObj.bounds().height));
				mObj.repaint();
				Thread.sleep(1000/fps);
			}
			// The steps stop one short of the point, so the point itself is set last.
			mObj.setBounds(new Rectangle(xAry[j],yAry[j],
				mObj.bounds().width,
				mObj.bounds().height));
			mObj.repaint();
			// An exit time of -1 ends the run and leaves the object visible.
			if (exitAry[j] == -1) break;
			Thread.sleep(exitAry[j]-entryAry[j]);
			// After the last point's exit time the object is hidden.
			if (j == exitAry.length-1) mObj.setVisible(false);
			// The next segment starts from the point just reached, at its exit time.
			startTime = exitAry[j];
			startX = xAry[j];
			startY = yAry[j];
			j++;
		}
	} catch (InterruptedException e) {}
}
}
