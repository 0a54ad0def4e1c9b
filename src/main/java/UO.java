/*
 * Creates a component from a class name, adds it to the container, and serves as its applet stub.
 * Through the stub an embedded applet sees the host's document base, code base, context and active
 * state, plus its own name-value parameters. setContainer creates the component; for applets it
 * also sets the stub and calls init before sizing. Later visibility, bounds, start and stop calls
 * are passed through to the component. Only the class name and parameters are streamed, never the
 * component itself.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class UO extends GO implements DO, AppletStub {
   transient Component mComp;
   public Hashtable mParams = new Hashtable();
   public String mName;

   public void setContainer(CC cc) {
      super.setContainer(cc);
         // Without a class name nothing is created and mComp stays null, so the pass-through
         // methods do nothing.
         if (mName == null)
            return;
      try {
         // Any failure to load, create or cast the class is shown in the status line instead of
         // being thrown.
         Class cls = Class.forName(mName);
         mComp = (Component)cls.newInstance();
         cc.add(mComp);
            if (mComp instanceof Applet) {
               Applet applet = (Applet)mComp;
               // The stub is set before init so the applet can read its parameters during init.
               applet.setStub(this);
               applet.init();
            }
         mComp.reshape(x, y, width, height);
      } catch (Exception e) {
         parent.getAppletContext().showStatus(e.toString());
      }
   }

   public void setVisible(boolean show) {
      super.setVisible(show);
         if (mComp != null)
            mComp.show(show);
   }

   public void setBounds(Rectangle rect) {
      super.setBounds(rect);
         if (mComp != null)
            mComp.reshape(rect.x, rect.y, rect.width, rect.height);
   }

   public void start() {
      super.start();
         if (mComp instanceof Applet)
            ((Applet)mComp).start();
   }

   public void stop() {
      super.stop();
         if (mComp instanceof Applet)
            ((Applet)mComp).stop();
   }

   /**
    * Nothing is drawn here; the embedded component paints itself.
    */
   public void paint(Graphics g) {}

   public boolean isActive() {
      return parent.isActive();
   }

   public URL getDocumentBase() {
      return parent.getDocumentBase();
   }

   public URL getCodeBase() {
      return parent.getCodeBase();
   }

   public String getParameter(String name) {
      // Returns null for a name that has no parameter.
      return (String)mParams.get(name);
   }

   public AppletContext getAppletContext() {
      return parent.getAppletContext();
   }

   /**
    * Resize requests from the embedded applet are ignored; its size follows setBounds.
    */
   public void appletResize(int width, int height) {}

   public void write(OutputStream os) throws IOException {
      super.write(os);
      XtdDtOut out = new XtdDtOut(os);
      out.writeStr(mName);
      // The entry count is written as a short, and read reads it back the same way.
      out.writeShort(mParams.size());
         for (Enumeration en = mParams.keys(); en.hasMoreElements(); ) {
            String key = (String)en.nextElement();
            String value = (String)mParams.get(key);
            out.writeStr(key);
            out.writeStr(value);
         }
   }

   public void read(InputStream is) throws IOException {
      super.read(is);
      XtdDtIn in = new XtdDtIn(is);
      mName = in.readStr();
      short N = in.readShort();
         for (int i = 0; i < N; i++) {
            String key = in.readStr();
            String value = in.readStr();
            // Entries go into the existing table without clearing it first.
            mParams.put(key, value);
         }
   }
}
