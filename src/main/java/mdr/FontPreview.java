/*
 * Canvas that draws a localized sample string centred in the font chosen in its FontPanel. It asks
 * for the width of that string in that font and a fixed height of 48 pixels.
 */
package mdr;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

/**
 * This is a canvas used to preview the appearance of the selected font.
 */
class FontPreview extends Canvas
{
   final String previewStr = Application.getRsrc().getString("fontPrev");
   FontPanel pnl;

   FontPreview(FontPanel pnl)
   {
      this.pnl = pnl;
   }

   public Dimension getMinimumSize()
   {
      FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics
         (pnl.getSelectedFont());
  

      return new Dimension(fm.stringWidth(this.previewStr), 48);
   }
   public Dimension getPreferredSize()
   {
      return this.getMinimumSize();
   }

   public void paint(Graphics g)
   {
      Font f = this.pnl.getSelectedFont();
      g.setFont(f);
      FontMetrics fm = g.getFontMetrics();
      // The baseline sits at (height + ascent - descent) / 2, which centres the glyph box: with
      // height 48, ascent 14 and descent 4 it is 29, leaving 15 pixels above and 15 below.
      g.drawString
         (this.previewStr,(getBounds().width-fm.stringWidth(previewStr))/2,
            (getBounds().height+fm.getMaxAscent()-fm.getMaxDescent())/2);
   }
}
