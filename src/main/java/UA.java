/*
 * An action that, when clicked, opens a URL resolved against the applet's document base. While the
 * pointer is over its target, it shows that URL in the status line and a hand cursor on the
 * enclosing frame. The URL string is the only state it streams beyond the base class.
 */
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class UA extends AC {
   public String URLName;

   public void mouseClicked(Event evt) {
         // Clicks do nothing until a container is set and a URL is present; a malformed URL only
         // produces a status message.
         if (applet != null && URLName != null) {
            try {
               URL url = new URL(applet.getDocumentBase(), URLName);
               applet.getAppletContext().showDocument(url);
            } catch (MalformedURLException e) {
               applet.getAppletContext().showStatus("Cannot access "+URLName);
            }
         }
   }
   
   public void mouseEntered(Event evt) {
      applet.getAppletContext().showStatus(URLName);
      // Walks up the parents to the nearest Frame, since the cursor is set on that frame.
      Component comp = applet.getParent();
      while (comp != null && !(comp instanceof Frame))
         comp = comp.getParent();
      ((Frame)comp).setCursor(Frame.HAND_CURSOR);
   }

   public void mouseExited(Event evt) {
      applet.getAppletContext().showStatus("");
      Component comp = applet.getParent();
      while (comp != null && !(comp instanceof Frame))
         comp = comp.getParent();
      ((Frame)comp).setCursor(Frame.DEFAULT_CURSOR);
   }

   public void write(OutputStream os) throws IOException {
      super.write(os);
      XtdDtOut out = new XtdDtOut(os);
      out.writeStr(URLName);
   }

   public void read(InputStream is) throws IOException {
      super.read(is);
      XtdDtIn in = new XtdDtIn(is);
      URLName = in.readStr();
   }
}
