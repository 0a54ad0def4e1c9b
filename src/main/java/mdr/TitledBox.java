/*
 * Box that paints a bold, centered title over its top edge. It blanks a background strip behind
 * the text, then draws the label black when enabled and dark gray otherwise.
 */
package mdr;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class TitledBox extends Box {
	static final int TH = 11;
	String title;

	TitledBox(String tile) {
		super(3, new Insets(16, 16, 16, 16));
		title = tile;
	}

	public void paint(Graphics g) {
		super.paint(g);

		Application.getCurrApp();
		Font fnt = new Font(Application.getDefaultFont().getName(), Font.BOLD, TH);
		g.setFont(fnt);
		FontMetrics fntm = Toolkit.getDefaultToolkit().getFontMetrics(fnt);

		// Centers the strip horizontally; for example, width 200 and a title 60 pixels wide give x
		// = 70.
		Rectangle r = new Rectangle((getBounds().width - fntm.stringWidth(title)) / 2,
									0, fntm.stringWidth(title), TH);
		// cover thick frame
		g.setColor(this.getBackground());
		g.fillRect(r.x, r.y, r.width, r.height);

		// label
		if (isEnabled())
			g.setColor(Color.black);
		else
			g.setColor(Color.darkGray);
		// The baseline is the maximum ascent plus half the gap between TH and the font height,
		// which centers the text vertically in the strip.
		g.drawString(title, r.x, r.y + fntm.getMaxAscent() + (TH-fntm.getHeight())/2);
	}
}
