/*
 * Panel that draws a border of the chosen style inside its insets, placed at half the inset. With
 * the default 3-pixel insets, 3/2 = 1, so on a 100-pixel-wide panel the outline starts at x 1 with
 * width 100-1-1-1 = 97.
 */
package mdr;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;

public class Box extends Panel{
    public static final int RAISED = 0;
    public static final int SUNKEN = 1;
    public static final int FLAT = 2;
    public static final int GROOVE = 3;
    public static final int EDGED = 4;
    public static final int NONE = 5;
    
    int type;
    Insets inset;
    
    public Box(){
        this(FLAT);
    }

    public Box(int type){
        this(type,new Insets(3,3,3,3));
    }

    public Box(int type,Insets inset){
        this.type = type;
        this.inset = inset;
    }

    /**
     * The same insets control where children are laid out and where the border is drawn.
     */
    public Insets getInsets(){
        return inset;
    }
    
    public void paint(Graphics g){
        Rectangle rect = new Rectangle();
        rect.x = inset.left/2;
        rect.y = inset.top/2;
        rect.width = getBounds().width - inset.left/2 - inset.right/2 -1;
        rect.height = getBounds().height - inset.top/2 - inset.bottom/2 -1;
        if(type == RAISED){
            g.setColor(Color.lightGray);
            g.draw3DRect(rect.x,rect.y,rect.width,rect.height,true);
        }else if(type == SUNKEN){
            g.setColor(Color.lightGray);
            g.draw3DRect(rect.x,rect.y,rect.width,rect.height,false);
        }else if(type == FLAT){
            g.setColor(Color.black);
            g.drawRect(rect.x,rect.y,rect.width,rect.height);
        }else if(type == GROOVE){
            g.setColor(Color.lightGray);
            g.draw3DRect(rect.x+1,rect.y+1,rect.width-2,rect.height-2,true);
            g.draw3DRect(rect.x,rect.y,rect.width,rect.height,false);
        }else if(type == EDGED){
            g.setColor(Color.lightGray);
            g.draw3DRect(rect.x+1,rect.y+1,rect.width-2,rect.height-2,false);
            g.draw3DRect(rect.x,rect.y,rect.width,rect.height,true);
        }
    }
}
