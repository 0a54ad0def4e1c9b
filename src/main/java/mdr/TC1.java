package mdr;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.Serializable;

/**
 * Implements one text-cell. A text cell is the basic unit a text consists of.
 * Cell contents may have a veriable length and may be formated in a number of
 * ways.
 * @see TL1
 */
public class TC1 implements Serializable {
    /**
     * @serial
     */
    public String		text;	
    /**
     * @serial
     */
    public Font			font;	// required
    /**
     * @serial
     */
    public Color	fg = Color.blue;// required
    /**
     * @serial
     */
    public byte			align = LEFT_ALIGNED;
    /**
     * @serial
     */
    public byte			leading = 1;   // required
    /**
     * @serial
     */
    public AC1			action;
    /**
     * @serial
     */
    public boolean		underlined = false;
    // implemented aligment

    public static final byte CENTERED = 0;
    /**
     * TL1 treats any value other than LEFT_ALIGNED and CENTERED like RIGHT_ALIGNED.
     */
    public static final byte LEFT_ALIGNED = 1;
    public static final byte RIGHT_ALIGNED = 2;

    /**
     * font has no default and must be set before getFontMetrics or any layout call.
     */
    public TC1() {
	text = "";
    }

    public FontMetrics getFontMetrics() {
	// Uses the default toolkit, so no component is needed for measuring.
	return Toolkit.getDefaultToolkit().getFontMetrics(font);
    }
}
