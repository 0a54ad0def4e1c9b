package mdr;

import java.io.Serializable;

/**
 * Defines text range. A text range is used by a TL1-object. It defines the contents of
 * a cell to be displayed. This is done by a (start,end) index pair.
 * @see TL1
 */
public class TD1 implements Serializable {
    /**
     * @serial
     */
    public TC1 cell;
    /**
     * @serial
     */
    public int start;
    /**
     * @serial
     */
    public int end;

    /**
     * start and end index cell.text, with end exclusive.
     */
    TD1() {
    }
    /**
     * Returns the substring, without a trailing newline. If the text range is
     * invalid, the function returns an empty string.
     */
    public String getText() {

	try {
	    String		t = cell.text;

	    LOG.log("getText:"+cell.text+",start:"+start+",end:"+end);
	    // A trailing newline is dropped only from a non-empty range: text "ab\n" with start 0 and
	    // end 3 gives "ab".
	    if (end > start && t.charAt(end-1) == '\n') 
		return t.substring(start,end - 1);
	    else
		return t.substring(start,end);
	}
	catch (StringIndexOutOfBoundsException ex) {
	    // Indexes out of range yield an empty string instead of an exception.
	    return "";
	}
    }
    /**
     * Returns the length of the substring.
     */
    public int getTextLength() {
	return getText().length();
    }
    /**
     * Returns x coord in pixels of a given character index.
     */
    public int getTextWidth(int index) {
	try {
	    // index counts into the trimmed text. Past its end the result is 0, not the full width.
	    return cell.getFontMetrics().stringWidth(getText().substring(0,index));
	}
	catch (StringIndexOutOfBoundsException ex) {
	    return 0;
	}
    }
    /**
     * Returns the width of the substring defined by the (start,end) pair.
     */
    public int getTextWidth() {
    	return cell.getFontMetrics().stringWidth(getText());
    }
}
