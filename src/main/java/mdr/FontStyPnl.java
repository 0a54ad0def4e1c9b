/*
 * Shows a style list with four localized labels and an underline checkbox, stacked in one column.
 * setStyle and getStyle translate between Font style constants and those labels. Nothing here
 * listens for changes, so callers read the state when they need it.
 */
package mdr;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;

/**
 * This is a font style panel.
 */
public class FontStyPnl extends TitledBox
{
   final String PLAINSTR = Application.getRsrc().getString("Plain");
   final String BOLDSTR = Application.getRsrc().getString("Bold");
   final String ITALICSTR = Application.getRsrc().getString("Italic");
   final String BOLDITSTR = Application.getRsrc().getString("Bold-Italic");
   Choice styles;
   Checkbox underline;
   
   FontStyPnl(String title)
   {
      super(title);
      setLayout(new GridLayout(0,1));
      styles = new Choice();
      styles.setBackground(SystemColor.controlLtHighlight);

      String styleNames[] = {PLAINSTR,BOLDSTR,ITALICSTR,BOLDITSTR};
      for(int i = 0; i < styleNames.length; i++)
      {
         styles.addItem(styleNames[i]);
      }
      add(styles);
      this.underline = new Checkbox
         (Application.getRsrc().getString("Underline"));
      add(this.underline);
   }

   public void setStyle(int style)
   {
      // Any value other than PLAIN, BOLD or ITALIC selects the bold-italic label; that includes
      // BOLD|ITALIC and any unknown number.
      if(style == Font.PLAIN)
      {
         this.styles.select(PLAINSTR);
      }
      else if(style == Font.BOLD)
      {
         this.styles.select(BOLDSTR);
      }
      else if(style == Font.ITALIC)
      {
         this.styles.select(ITALICSTR);
      }
      else
      {
         this.styles.select(BOLDITSTR);
      }
   }

   public void setUnderline(boolean state)
   {
      this.underline.setState(state);
   }

   public boolean getUnderline()
   {
      return this.underline.getState();
   }

   public int getStyle()
   {
      String tStyle = this.styles.getSelectedItem();
      int newStyle;
      if(tStyle.equals(PLAINSTR))
      {
         newStyle = Font.PLAIN;
      }
      else if(tStyle.equals(BOLDSTR))
      {
         newStyle = Font.BOLD;
      }
      else if(tStyle.equals(ITALICSTR))
      {
         newStyle = Font.ITALIC;
      }
      else
      {
         // Bold plus italic is 1 + 2 = 3, the same as their bitwise OR.
         newStyle = Font.BOLD+Font.ITALIC;
      }
      return newStyle;
   }
}
