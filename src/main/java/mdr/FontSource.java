package mdr;

import java.awt.Font;

/**
 * An object which is capable of having a font assigned to it.
 */
public interface FontSource
{
   /**
    * FontSetPanel reads this when a source is attached and writes it in setValues.
    */
   public void setFont(Font f);
   public Font getFont();
}
