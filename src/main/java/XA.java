/*
 * Abstract applet base that double-buffers drawing. Subclasses implement draw; update renders into
 * an offscreen image sized to the applet and copies it to the screen. Once that image exists,
 * paint only copies the last image.
 */
import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public abstract class XA extends Applet {
   Image offScreenImage = null;
   Graphics offScreenGraphics = null;
   Dimension offDimension;

   public final void paint(Graphics g) {
         if (offScreenImage != null) {
            g.drawImage(offScreenImage, 0, 0, this);
            return;
         }
      draw(g);
   }

   abstract protected void draw(Graphics g);

   public void update(Graphics g) {
      Dimension d = size();

         // The buffer is created on first use and recreated whenever the applet's size changes,
         // disposing the old graphics.
         if (offScreenGraphics == null ||
             (offDimension.width != d.width || offDimension.height != d.height)) {
            offDimension = d;
            if (offScreenGraphics != null) offScreenGraphics.dispose();
            offScreenImage = createImage(d.width, d.height);
            offScreenGraphics = offScreenImage.getGraphics();
         }

         if (offScreenGraphics != null)
            draw(offScreenGraphics);

         // If image creation failed, drawing falls back to the screen graphics.
         if (offScreenImage != null)
            g.drawImage(offScreenImage, 0, 0, this);
         else draw(g);
   }

   public void reshape(int x, int y, int w, int h) {
      super.reshape(x, y, w, h);
      // Repaints after every resize so the buffer is rebuilt at the new size.
      repaint();
   }
}
