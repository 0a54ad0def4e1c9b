/*
 * Paints a raised 3D box filled with bg, with the label centered in fg using the stored font name,
 * style and size.
 */
package mdr;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Shape;

public class BO1 extends GO1 implements DO1{
    String label;
    String fName;
    int fStyle;
    int fSize;
    public Color fg;
    public Color bg;
        
    public void paint(Graphics g){
        int x = bounds().width;
        int y = bounds().height;
        Shape oldClip = g.getClip();
        // Clips to the component's own size during painting and restores the caller's clip
        // afterwards.
        g.setClip(0,0,x,y);
        g.setColor(bg);
        g.fill3DRect(0,0,x-1,y-1,true);
        g.draw3DRect(0,0,x-1,y-1,true);
        g.setFont(new Font(fName,fStyle,fSize));
        g.setColor(fg);
        FontMetrics fm = g.getFontMetrics();
        g.drawString(label,
                     (x-fm.stringWidth(label))/2,
                     (y+fm.getMaxAscent()-fm.getMaxDescent())/2);
        g.setClip(oldClip);
    }
}
