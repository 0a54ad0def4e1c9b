/*
 * Lets the user pick a font from three drop-down lists, which hold the toolkit's font family
 * names, four localized style labels and eleven fixed point sizes, with a preview canvas below
 * them. selectFont pushes a Font into the lists, and getSelectedFont builds a new Font back from
 * them. The preview calls getSelectedFont whenever it is sized or painted. A user change in any
 * list repaints the preview and notifies the observers registered through addObserver, which are
 * held in a separate XtdObservable.
 */
package mdr;

import java.awt.Choice;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observer;

/**
 * Font Selector
 * 
 */
public class FontPanel extends TitledBox implements ItemListener
{
   /**
    * These labels are both shown in the style list and matched with equals in selectFont and
    * getSelectedFont, so the two directions agree only while the four strings differ.
    */
   final String PLAINSTR = Application.getRsrc().getString("Plain");
   final String BOLDSTR = Application.getRsrc().getString("Bold");
   final String ITALICSTR = Application.getRsrc().getString("Italic");
   final String BOLDITSTR = Application.getRsrc().getString("Bold-Italic");
   Choice fonts;
   Choice styles;
   Choice sizes;
   FontPreview fprev;
   
   FontPanel(String title)
   {
      super(title);
      GridBagLayout gb;
      GridBagConstraints gc;
      gb = new GridBagLayout();
      setLayout(gb);
      
      fonts = new Choice();
      fonts.addItemListener(this);
      fonts.setBackground(SystemColor.controlLtHighlight);

      styles = new Choice();
      styles.addItemListener(this);
      styles.setBackground(SystemColor.controlLtHighlight);
      
      sizes = new Choice();
      sizes.addItemListener(this);
      sizes.setBackground(SystemColor.controlLtHighlight);
      
      String pNames[] = Toolkit.getDefaultToolkit().getFontList();
      for(int i = 0; i < pNames.length; i++)
      {
         fonts.addItem(pNames[i]);
      }
      String styleNames[] = {PLAINSTR,BOLDSTR,ITALICSTR,BOLDITSTR};
      for(int i = 0; i < styleNames.length; i++)
      {
         styles.addItem(styleNames[i]);
      }
      int sizesNames[] = {6,8,9,10,11,12,14,18,24,36,48};
      for(int i = 0; i < sizesNames.length; i++)
      {
         sizes.addItem(String.valueOf(sizesNames[i]));
      }
      
      gc = new GridBagConstraints();
      gc.weightx = 1.0;
      gc.weighty = 0.0;
      gc.fill = GridBagConstraints.HORIZONTAL;
      // RELATIVE height puts the three lists in the next-to-last row and leaves the last row to
      // the preview; only the family list has horizontal weight, so it takes any extra width.
      gc.gridheight = gc.RELATIVE;
      gb.setConstraints(fonts,gc);
      add(fonts);
      gc.weightx = 0.0;
      gc.gridwidth = gc.RELATIVE;
      gb.setConstraints(styles,gc);
      add(styles);
      gc.gridwidth = gc.REMAINDER;
      gb.setConstraints(sizes,gc);
      add(sizes);
      // The preview is built only after the lists are filled, because sizing or painting it reads
      // the current selection.
      this.fprev = new FontPreview(this);
      // Width is still REMAINDER from the sizes list, so the preview spans the whole row, and
      // weighty 1 with BOTH fill gives it all spare height.
      gc.gridheight = gc.REMAINDER;
      gc.fill = gc.BOTH;
      gc.weighty = 1.0;
      gb.setConstraints(fprev,gc);
      add(fprev);

      // If no family is named Helvetica, the family list stays on its first entry.
      selectFont(new Font("Helvetica",Font.PLAIN,12));
   }

   XtdObservable observable = new XtdObservable();

   public void selectFont(Font font)
   {
      if(font == null)
      {
         return;
      }
      // Choice.select(String) keeps the current item when no entry matches, so an unlisted family
      // or a size such as 13 leaves the earlier choice in place.
      this.fonts.select(font.getName());
      // A style other than plain, bold or italic alone maps to the combined label; for a Font that
      // means bold plus italic.
      if(font.getStyle() == Font.PLAIN)
      {
         this.styles.select(PLAINSTR);
      }
      else if(font.getStyle() == Font.BOLD)
      {
         this.styles.select(BOLDSTR);
      }
      else if(font.getStyle() == Font.ITALIC)
      {
         this.styles.select(ITALICSTR);
      }
      else
      {
         this.styles.select(BOLDITSTR);
      }
      this.sizes.select(String.valueOf(font.getSize()));
      // Calling select from code raises no ItemEvent, so the preview is repainted here and
      // observers are not notified.
      this.fprev.repaint();
   }

   public Font getSelectedFont()
   {
      String newName = this.fonts.getSelectedItem();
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
         // BOLD is 1 and ITALIC is 2, so the sum 3 equals their bitwise OR.
         newStyle = Font.BOLD+Font.ITALIC;
      }
      // Every size item is a decimal string added from the fixed list in the constructor.
      Integer tSize = new Integer(this.sizes.getSelectedItem());
      return new Font(newName,newStyle,tSize.intValue());
   }

   public void itemStateChanged(ItemEvent e)
   {
      this.fprev.repaint();
      this.setChanged();
      this.notifyObservers();
   }

   public void addObserver(Observer observable)
   {
      this.observable.addObserver(observable);
   }
   public void setChanged()
   {
      this.observable.setChanged();
   }
   public void notifyObservers()
   {
      this.observable.notifyObservers();
  }
}
