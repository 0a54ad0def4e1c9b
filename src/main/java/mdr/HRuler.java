package mdr;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.Enumeration;

public class HRuler extends Ruler implements MouseListener, MouseMotionListener {
	/**
	 * Both the ruler height and the width of the add-guide button.
	 */
	final int BUTTON_SIZE = 14;

	/* Last press position */
	private MouseEvent pressedEvt;

	/* Button image */
	Image mBtnImage;

	public HRuler() {
		addMouseListener(this);
		addMouseMotionListener(this);

		mBtnImage = Utility.getImage(this, "mdr" + File.separator + "images" + File.separator + "hbtn.gif");
	}
		
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	public Dimension getPreferredSize() {
		return new Dimension(0, BUTTON_SIZE);
	}

	public int getCoord(int pos) {
		// Ruler position to pixel x; getPos() is the inverse. For example, pos 100, mOffset 20 and
		// paper offset -50 give x 70.
		return pos + mOffset + mPaper.getXOffset();
	}

	public int getPos(int x) {
		return x - mOffset - mPaper.getXOffset();
	}

	public void draw(Graphics g) {
		// Clear background
		Rectangle rc = new Rectangle(0, 0, getBounds().width, getBounds().height);

		int mTickSize = 2;
		g.setColor(Color.white);
		g.fillRect(0, 0, rc.width, rc.height);

		g.setColor(Color.darkGray);

		Font font = new Font(g.getFont().getName(), Font.PLAIN, 8);
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		g.setFont(font);

		/* Draw ticks. */
		int wC = -1;
		int wMM = 10;
		// wC starts at -1 so the loop runs at least once. It ends after the first tick at or past
		// the right edge. Ticks fall every 10 units from 10; each multiple of 100 gets a number
		// instead of a line.
		while (wC < rc.width) {
			/* Draw ticks */
			int wLen;
			if (wMM % 100 == 0)
				wLen = mTickSize + 6;
			else
				wLen = mTickSize + 2;

			wC = getCoord(wMM);
			// Ticks landing exactly on x 0 or on the right edge are skipped.
			if (wC > 0 && wC < rc.width) {

				if (wMM % 100 == 0) {
					String szNum = String.valueOf(wMM);
					// Draw number of mm
					g.drawString(szNum,
									wC - fm.stringWidth(szNum) / 2,
									BUTTON_SIZE - (fm.getHeight() - fm.getAscent()));

				} else {
					// Draw tick line at the bottom
					g.drawLine(wC, rc.height - wLen, wC, rc.height);
				}

			}

			wMM += 10;
		}

		// Draw rectangle
		g.setColor(Color.lightGray);
		g.draw3DRect(0, 0, getBounds().width, getBounds().height, false);
		g.draw3DRect(1, 1, getBounds().width - 2, getBounds().height - 2, false);

		// Draw all guides
		Guide guide;
		Enumeration<Guide> enumGuide = mGuides.elements();
		while (enumGuide.hasMoreElements()) {
			guide = enumGuide.nextElement();
			
			g.setColor(Color.white);
			// A guide is drawn as three 1-pixel lines at pos-1, pos and pos+1, matching Guide's
			// bounds.
			g.drawLine(getCoord(guide.getPosition() - 1), 0, getCoord(guide.getPosition() - 1), getBounds().height);
			g.setColor(Color.lightGray);
			g.drawLine(getCoord(guide.getPosition()), 0, getCoord(guide.getPosition()), getBounds().height);
			g.setColor(Color.darkGray);
			g.drawLine(getCoord(guide.getPosition() + 1), 0, getCoord(guide.getPosition() + 1), getBounds().height);
		}
			
		// Draw add guide button
		Rectangle rcButton = getButtonRect();
		g.drawImage(mBtnImage, rcButton.x, rcButton.y, rcButton.width, rcButton.height, this);
	}

	public Rectangle getButtonRect() {

		Rectangle rcBadge = new Rectangle();
		// The button occupies the right end of the ruler at full height.
		rcBadge.x = getBounds().width - BUTTON_SIZE;
		rcBadge.y = 0;
		rcBadge.width = BUTTON_SIZE;
		rcBadge.height = getBounds().height;

		return rcBadge;
	}

	public boolean buttonRectContains(int x, int y) {
		return getButtonRect().contains(x, y);
	}
	
	public boolean guideRectContains(int x, int y) {
		// Only x matters; it is converted to a ruler position before the lookup.
		if (getGuideAt(getPos(x)) == null) 
			return false;
		return true;
	}

	public void mouseDragged(MouseEvent me) {
		// Relies on mousePressed() having stored pressedEvt for this drag.
		int wX = pressedEvt.getX();
		int wY = pressedEvt.getY();

		if (buttonRectContains(wX, wY) || guideRectContains(wX, wY)) {
			Graphics g = getGraphics();

			// Clear screen
			paint(g);

			// Draw guide
			g.setColor(Color.red);
			g.drawLine(me.getX(), 0, me.getX(), getBounds().height);
			g.dispose();
		}
	}

	public void mouseMoved(MouseEvent me) {
		/* Make the cursor the hand if it is on the button. */
		if (buttonRectContains(me.getX(),me.getY()))  {
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			return;
		}

		if (guideRectContains(me.getX(),me.getY())) {
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			return;
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void mouseClicked(MouseEvent me) {
	}

	public void mousePressed(MouseEvent pe) {
		pressedEvt = pe;
	}

	public void mouseReleased(MouseEvent me) {
		int wX = pressedEvt.getX();
		int wY = pressedEvt.getY();

		// If dragged from the add guide button to the outside of the receiving rectangle area.
		if (buttonRectContains(wX, wY) && !buttonRectContains(me.getX(), me.getY())) {
			// A press on the button and release anywhere outside it adds a guide at the release
			// position.
			addGuide(getPos(me.getX()));
			repaint();
			return;
		}

		// If dragged from one guide point to other.
		if (guideRectContains(wX, wY)) {
			// If the mouse is released on the guide button or the
			// position is negative, the guide will be removed.
			if (buttonRectContains(me.getX(), me.getY()) || me.getX() < 0) {
				removeGuide(getGuideAt(getPos(wX)));
				repaint();
				return;
			}

			// If the mouse is released on the ruler, the guide will be moved.
			getGuideAt(getPos(wX)).moveTo(getPos(me.getX()));
			mPaper.guideMoved(this);
			repaint();
		}
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}
}
