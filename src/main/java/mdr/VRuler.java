/*
 * Draws a vertical ruler with a tick every 10 units and a number every 100, the paper's guides as
 * three-line bevels, and a button image at the bottom. A drag that starts on the button or a guide
 * shows a red line at the pointer. On release, a press on the button adds a guide, and a guide
 * dropped on the button or above the top is removed. Any other drop moves the guide and tells the
 * paper. Positions become pixel coordinates by adding mOffset and the paper's vertical offset.
 */
package mdr;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.Enumeration;

public class VRuler extends Ruler implements MouseListener, MouseMotionListener {
	/**
	 * Gives both the height of the button area and the ruler's preferred width.
	 */
	final int BUTTON_SIZE = 14;
	private MouseEvent pressedEvt;
	Image mBtnImage;
	public VRuler() {
		addMouseListener(this);
		addMouseMotionListener(this);
		mBtnImage = Utility.getImage(this, "mdr" + File.separator + "images" + File.separator + "vbtn.gif");
	}
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
	public Dimension getPreferredSize() {
		// The preferred height is zero, and the minimum and maximum sizes return this same
		// dimension.
		return new Dimension(BUTTON_SIZE, 0);
	}
	/**
	 * getCoord and getPos are inverses; for example, with mOffset 5 and a paper y offset of -20,
	 * position 100 maps to coordinate 85 and back.
	 */
	public int getCoord(int pos) {return pos + mOffset + mPaper.getYOffset();}
	public int getPos(int coord) {return coord - mOffset - mPaper.getYOffset();}

	public void draw(Graphics pen) {
		Rectangle drawBounds = new Rectangle(0, 0, getBounds().width, getBounds().height);
		int tickSize = 2, pos = 10, coord = -1;
		pen.setColor(Color.white);
		pen.fillRect(0, 0, drawBounds.width, drawBounds.height);
		pen.setColor(Color.darkGray);
		pen.setFont(new Font(pen.getFont().getName(), Font.PLAIN, 8));
		// Starts at position 10 and steps by 10 until a coordinate reaches the bottom; coord
		// begins at -1 so that the loop always runs at least once.
		while (coord < drawBounds.height) {
			// Gives 8 at multiples of 100 and 4 elsewhere, although at multiples of 100 a number
			// is drawn in place of a tick line.
			tickSize = (pos % 100 == 0 ? 8 - 2 : 4 - 2) + 2;
			coord = getCoord(pos);
			// Only coordinates strictly inside the ruler are drawn, so positions scrolled above
			// the top are skipped.
			if (coord > 0 && coord < drawBounds.height) {
				if (pos % 100 == 0) pen.drawString(String.valueOf(pos), 1, coord + 4);
				else pen.drawLine(drawBounds.width - tickSize, coord, drawBounds.width, coord);
			}
			pos += 10;
		}
		pen.setColor(Color.lightGray);
		pen.draw3DRect(0, 0, getBounds().width, getBounds().height, false);
		pen.draw3DRect(1, 1, getBounds().width - 2, getBounds().height - 2, false);
		Enumeration iter = mGuides.elements();
		while (iter.hasMoreElements()) {
			Guide theGuide = (Guide)iter.nextElement();
			pen.setColor(Color.white);
			// Each guide is drawn as white, light gray and dark gray lines at one unit above, at
			// and below its position, which gives it a bevelled look.
			pen.drawLine(0, getCoord(theGuide.getPosition() - 1), getBounds().width, getCoord(theGuide.getPosition() - 1));
			pen.setColor(Color.lightGray);
			pen.drawLine(0, getCoord(theGuide.getPosition()), getBounds().width, getCoord(theGuide.getPosition()));
			pen.setColor(Color.darkGray);
			pen.drawLine(0, getCoord(theGuide.getPosition() + 1), getBounds().width, getCoord(theGuide.getPosition() + 1));
		}
		Rectangle bRect = getButtonRect();
		// The button is drawn last, so it covers any ticks or guides in the bottom BUTTON_SIZE
		// pixels.
		pen.drawImage(mBtnImage, bRect.x, bRect.y, bRect.width, bRect.height, this);
	}
	public Rectangle getButtonRect() {
		Rectangle rect = new Rectangle();
		rect.y = getBounds().height - BUTTON_SIZE;
		rect.x = 0;
		rect.height = BUTTON_SIZE;
		rect.width = getBounds().width;
		return rect;
	}
	public boolean buttonRectContains(int posX, int posY) {
		return getButtonRect().contains(posX, posY);
	}
	public boolean guideRectContains(int posX, int posY) {
		// Only the vertical coordinate is used, so a guide is hit anywhere across the ruler's
		// width.
		if (getGuideAt(getPos(posY)) == null) return false;
		else return true;
	}
	public void mouseDragged (MouseEvent evt) {
		// The press point, not the current one, decides whether feedback is drawn, so a drag that
		// began elsewhere shows nothing.
		int orgPointX = pressedEvt.getX();
		int orgPointY = pressedEvt.getY();
		if (buttonRectContains(orgPointX, orgPointY) || guideRectContains(orgPointX, orgPointY)) {		//ボタンを押したら
			Graphics gr = getGraphics();
			paint(gr);	//赤線を消すため
			gr.setColor(Color.red);
			gr.drawLine(0, evt.getY(), getBounds().width, evt.getY());	//赤線を引く
			gr.dispose();
		}
	}
	public void mouseMoved(MouseEvent evt) {
		if (buttonRectContains(evt.getX(), evt.getY())) this.setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
		else if (guideRectContains(evt.getX(), evt.getY())) this.setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
		else this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	public void mousePressed (MouseEvent evt) {
		pressedEvt = evt;
	}
	public void mouseReleased (MouseEvent evt) {
		int orgPointX = pressedEvt.getX();
		int orgPointY = pressedEvt.getY();
		// A press that is released on the button itself does nothing.
		if (buttonRectContains(orgPointX, orgPointY) && !buttonRectContains(evt.getX(), evt.getY())) {		//ボタンを押したら
			addGuide(getPos(evt.getY()));
			repaint();
		}
		else if (guideRectContains(orgPointX, orgPointY)) {
			// Dropping a guide on the button or above the ruler's top edge removes it.
			if (buttonRectContains(evt.getX(), evt.getY()) || evt.getY() < 0) {
				removeGuide(getGuideAt(getPos(orgPointY)));
				repaint();
			}
			else {
				// The guide is looked up again from the press position and moved to the release
				// position, and then the paper is told that a guide moved.
				getGuideAt(getPos(orgPointY)).moveTo(getPos(evt.getY()));
				mPaper.guideMoved(this);
				repaint();
			}
		}
	}
	public void mouseEntered(MouseEvent evt) {}
	public void mouseExited(MouseEvent evt) {}
	public void mouseClicked(MouseEvent evt) {}
}
