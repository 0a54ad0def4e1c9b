/*
 * A run of text with one font, color, alignment, leading, underline flag and optional action;
 * getFontMetrics measures it through the default toolkit.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public class TC {
	public String text = "";
	public Font font;
	public Color fg = Color.blue;
	public static final byte CENTERED = 0;
	public static final byte LEFT_ALIGNED = 1;
	public static final byte RIGHT_ALIGNED = 2;
	public byte align = LEFT_ALIGNED;
	public byte leading = 1;
	public AC action;
	public boolean underlined = false;

	public TC() {
	}

	public FontMetrics getFontMetrics() {
		return Toolkit.getDefaultToolkit().getFontMetrics(font);
	}
}
