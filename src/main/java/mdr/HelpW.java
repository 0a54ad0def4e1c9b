package mdr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.Window;

/** HelpWindow is the window object to display the short illustrative
 * information of a help owner.
 */
public class HelpW extends Window
{
  HelpOwner helpOwn;

  public HelpW(Frame f)
  {
    super(f);
  }

  public void setHelpOwner(HelpOwner got)
  {
    helpOwn= got;

    String str= getHelpText();
    Font fnt= Application.getDefaultFont();
    FontMetrics fm= Toolkit.getDefaultToolkit().getFontMetrics(fnt);

    // Size changes only when there is text. The width adds 3 pixels each side, matching the x
    // offset of 3 in paint(). The height is exactly one font line.
    if (str != null)
      setSize(fm.stringWidth(str) + 6, fm.getHeight()); //extra space for border
  }

  /** Directly return the string held by the help owner object. */
  public String getHelpText()
  {
    // Once an owner is set, its getHelpInfo() must not return null.
    return (helpOwn!=null) ? helpOwn.getHelpInfo().getShortText() : null;
  }

  /** Paint yourself using short help text on a string stored in your help
   * owner.
   */
  public void paint(Graphics g)
  {
    if (helpOwn==null) return;
    Dimension dm= getSize();
    g.setColor(new Color(0xff, 0xff, 0xc0));
    g.fillRect(0, 0, dm.width, dm.height);
    g.setColor(Color.black);

    Font fnt= Application.getDefaultFont();
    g.setFont(fnt);
    FontMetrics fm= Toolkit.getDefaultToolkit().getFontMetrics(fnt);
    // A baseline at max ascent keeps the tallest glyph inside the top edge.
    g.drawString(getHelpText(), 3, fm.getMaxAscent());

    g.setColor(Color.darkGray);
    // drawRect covers width+1 pixels, hence the -1 to stay inside the window.
    g.drawRect(0, 0, getBounds().width-1
      , getBounds().height-1);
  }
}
