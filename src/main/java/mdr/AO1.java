/*
 * Does the same timed slide show as AA1, but as an embedded object that repaints its parent and
 * draws into the parent's graphics. start() launches run(), which walks mNames in a loop until
 * stop() or a newer start(); for each slide it records the name in the inherited mImgName,
 * animates mFactor over twelve steps and then holds for that slide's duration. paint() composes
 * the previous image (mImg) with the incoming one (mImg2) according to mCurrMode.
 */
package mdr;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.net.MalformedURLException;

public class AO1 extends IO1 implements DO1, Runnable {
	static final byte NO_MOVE = 0;
	static final byte MOVE_LEFT = 1;
	static final byte MOVE_RIGHT = 2;
	static final byte HORIZ_MASK = 3;
	static final byte MOVE_UP = 4;
	static final byte MOVE_DOWN = 8;
	static final byte VERT_MASK = 0xC;
	static final byte SCROLL_MASK = 0x10;
	transient volatile boolean mFinished = false;
	transient volatile Thread thread;
	transient Image mImg2;
	transient double mFactor;
	transient int mCurrMode;
	/**
	 * These are parallel per-slide arrays: an image name, a hold time in ms, and a mode byte built
	 * from the masks above.
	 */
	String[] mNames;
	short[] mDurations;
	byte[] mMode;
	public void start() {
		mFinished = false;
		thread = new Thread(this);
		thread.start();
	}
	public void stop() {
		mFinished = true;
	}
	public void run() {
		if (mNames == null)
			return;
		try {
			for (int i = 0; i < mNames.length; i++)
				getImage(mNames[i]);
			// Clearing the inherited mImg makes the first slide animate over nothing.
			mImg = null;
			// A thread that start() has replaced ends, so a restart never leaves two running.
			while (!mFinished && thread == Thread.currentThread()) {
				for (int i = 0; i < mNames.length && thread == Thread.currentThread(); i++) {
					// The name is stored as well as loaded, which keeps mImgName matched to the
					// image now being shown.
					mImgName = mNames[i];
					mImg2 = getImage(mImgName);
					mCurrMode = mMode[i];
					// Only modes with a direction are animated: twelve repaints 150 ms apart, with
					// mFactor going 1/12 to 1.
					if ((mCurrMode & VERT_MASK) != 0
						|| (mCurrMode & HORIZ_MASK) != 0) {
						int count = 12;
						for (int f = 1; f <= count; f++) {
							try {
								Thread.sleep(150);
							} catch (InterruptedException ex) {
							}

							mFactor = (double) f / count;
							// Repainting goes through the parent, which is where this object is
							// painted.
							parent.repaint();
						}
					} else
						parent.repaint();
					try {
						Thread.sleep(mDurations[i]);
					} catch (InterruptedException ex) {
					}

					mImg = mImg2;
				}
			}
		} catch (MalformedURLException ex) {
		}
	}
	public void paint(Graphics g) {
		int width = bounds().width;
		int height = bounds().height;

		if (mImg != null) {
			g.drawImage(mImg, 0, 0, width, height, getParent());
		}
		if (mImg2 != null) {
			// In slide mode the offset (mFactor-1)*size shrinks to 0; with height 100 at mFactor
			// 0.25, MOVE_DOWN gives ymove -75, so the image enters from the top.
			if ((mCurrMode & SCROLL_MASK) != 0) {
				int xmove = 0;
				int ymove = 0;
				if ((mCurrMode & HORIZ_MASK) == MOVE_RIGHT)
					xmove = (int) ((mFactor - 1) * width);
				else if ((mCurrMode & HORIZ_MASK) == MOVE_LEFT)
					xmove = -(int) ((mFactor - 1) * width);

				if ((mCurrMode & VERT_MASK) == MOVE_DOWN)
					ymove = (int) ((mFactor - 1) * height);
				else if ((mCurrMode & VERT_MASK) == MOVE_UP)
					ymove = -(int) ((mFactor - 1) * height);
				Shape oldClip = g.getClip();
				g.setClip(0, 0, width, height);
				g.drawImage(mImg2, xmove, ymove, width, height, parent);
				g.setClip(oldClip);
			} else {
				// In uncover mode the clip grows from one edge; with height 100 at mFactor 0.25,
				// MOVE_UP shows rows 75..99.
				int minX, maxX, minY, maxY;
				if ((mCurrMode & HORIZ_MASK) == MOVE_RIGHT) {
					minX = 0;
					maxX = (int) (mFactor * width) - 1;;
				} else if ((mCurrMode & HORIZ_MASK) == MOVE_LEFT) {
					minX = width - (int) (mFactor * width);
					maxX = width - 1;
				} else {
					minX = 0;
					maxX = width - 1;
				}
				if ((mCurrMode & VERT_MASK) == MOVE_DOWN) {
					minY = 0;
					maxY = (int) (mFactor * height) - 1;
				} else if ((mCurrMode & VERT_MASK) == MOVE_UP) {
					minY = height - (int) (mFactor * height);
					maxY = height - 1;
				} else {
					minY = 0;
					maxY = height - 1;
				}
				Shape oldClip = g.getClip();
				g.setClip(minX, minY, maxX - minX + 1, maxY - minY + 1);
				g.drawImage(mImg2, 0, 0, width, height, parent);
				g.setClip(oldClip);
			}
		}
	}
}
