/*
 * Shows a borderless yellow window with one line of black 36-point Helvetica text. setText sets
 * the string and resizes the window to its width and the font's line height, so it should run
 * before the window is shown or painted.
 */
package mdr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;

public class PopupText extends Window {
    final Font fnt = new Font("Helvetica", Font.PLAIN, 36);
    String text;

    public PopupText(final Frame f) {
	super(f);
    }

    public Insets getInsets() {
	return new Insets(0, 0, 0, 0);
    }
    public void setText(final String s) {
	text = s;
	setSize(getPreferredSize());
    }
    public Dimension getPreferredSize() {
	final FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(fnt);

	return new Dimension(fm.stringWidth(text), fm.getHeight());
    }
    public void paint(final Graphics g) {
	final Dimension d = getSize();

	g.setColor(Color.yellow);
	g.fillRect(0, 0, d.width, d.height);

	g.setColor(Color.black);
	g.setFont(fnt);
	final FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(fnt);
	// The baseline at the maximum ascent keeps the tallest glyphs inside the top edge.
	g.drawString(text, 0, fm.getMaxAscent());
    }
}
