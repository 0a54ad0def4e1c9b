/*
 * Link action for a text object. It tracks whether the mouse is over the text and redraws the text
 * on each enter or exit. draw then picks the hover or normal colour and underline flag from CC1's
 * constants.
 */
package mdr;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Properties;

public class CA1 extends UA1 implements DA1{
    public transient TO1 theText;

    private transient boolean fired;

    CA1(){
        super();
    }
    
    public void initBy(DO1 dobj){
        super.initBy(dobj);
        // initBy must receive a TO1, otherwise the cast throws.
        theText = (TO1)dobj;
    }

    public void mouseEntered(MouseEvent e){
        super.mouseEntered(e);
        fired = true;
        // Requests a repaint within 100 ms so that the hover colour and underline change follow
        // the mouse.
        theText.repaint(100);
    }

    public void mouseExited(MouseEvent e){
        super.mouseExited(e);
        fired = false;
        theText.repaint(100);
    }
    
    /**
     * Leaves the chosen colour set on g even when no underline is drawn. Where an underline is
     * drawn, it spans the full width of the bounds, one pixel below bounds.y.
     */
    public void draw(Graphics g,Properties prop){
        Rectangle bounds = (Rectangle)prop.get("bnd");
        int baseY = bounds.y;
        if(fired){
            g.setColor(CC1.LKH_CLR);
            if(CC1.LKH_UL){
                g.drawLine(bounds.x,baseY+1,bounds.x+bounds.width,baseY+1);
            }
        }else{
            g.setColor(CC1.LK_CLR);
            if(CC1.LK_UL){
                g.drawLine(bounds.x,baseY+1,bounds.x+bounds.width,baseY+1);
            }
        }
    }
}
