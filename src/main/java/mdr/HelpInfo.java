package mdr;

/** Simple class has illustrative information.  It holds 2 types of character
 * strings: short one and long one.  Short one is very basic description for a
 * particular instance and intended to be used as tool-tip text for buttons,
 * etc.  Long one will be used as full status text on the status bar of the app
 * screen.
 */
public class HelpInfo
{
    String shortStr;
    String longStr;

    public HelpInfo(String shortText, String longText)
    {
	shortStr= shortText;
	longStr= longText;
    }

    public HelpInfo(String shortText)
    {
	shortStr= shortText;
	// With no long text, getLongText() falls back to the short one.
	longStr= null;
    }

    public String getShortText()
    {
	return shortStr;
    }

    /** If the long version could not be identified, it returns the short one.
     */
    public String getLongText()
    {
	// Returns null only when both strings are null.
	return (longStr==null) ? shortStr : longStr;
    }
}
