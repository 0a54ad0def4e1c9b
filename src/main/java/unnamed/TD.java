/*
 * Marks the range start to end of one cell's text that sits on a single line, and measures it by
 * summing per-character widths from the cell's font metrics.
 */
package unnamed;

import java.awt.FontMetrics;

// helper class; represents a leg of TL for
// text class

public class TD {
	public int start;
	public int end;
	public TC cell;

	public TD() {
	}

	public String getText() {
		String txt = cell.text;
		// A trailing newline counts in the range but not in the text or its width.
		if (end > start && txt.charAt(end - 1) == '\n')
			return txt.substring(start, end - 1);
		else
			return txt.substring(start, end);
	}

	public int getTextLength() {
		return getText().length();
	}

	public int getTextWidth(int length) {
		int x = 0;
		FontMetrics fm = cell.getFontMetrics();
		String txt = getText();
		for (int i = 0; i < length; ++i) {
			x += fm.charWidth(txt.charAt(i));
		}
		return x;
	}

	public int getTextWidth() {
		return getTextWidth(getText().length());
	}

}
