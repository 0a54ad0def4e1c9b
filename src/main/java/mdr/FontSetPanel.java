package mdr;

/**
 * A panel for picking a font, and, having done so, set this value in some
 * source (if one is set.)
 * @see mdr.FontPanel
 */
public class FontSetPanel extends FontPanel implements SetPanel
{
   FontSource src;

   FontSetPanel(String title)
   {
      super(title);
   }

   /**
    * Passing the same source again does nothing and keeps the user's current choice. Null detaches
    * the source but leaves the shown font as it is.
    */
   public void setFontSource(FontSource src)
   {
      if(this.src == src)
      {
         return; // no change
      }
      this.src = src;
      if(src != null)
      {
         this.selectFont(src.getFont());
      }
   }

   /**
    * Set the values: applies the selected font to the source.
    */  
   public void setValues()
   {
      // Requires a non-null source set earlier through setFontSource.
      this.src.setFont(this.getSelectedFont());
   }

   public void setDialog(SetDialog d)
   {
   }
}
