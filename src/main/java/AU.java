/*
 * Sound action that, when the pointer enters, plays the named file from the sounds folder under
 * the applet's code base, and stores that name after the superclass data.
 */
import java.awt.Event;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AU extends AC {
  public String audioName;

  public void mouseEntered(Event evt) {
    applet.play(applet.getCodeBase(), "sounds/"+audioName);
  }
  public void write(OutputStream os) throws IOException {
    super.write(os);
    XtdDtOut dtOut=new XtdDtOut(os);
    dtOut.writeStr(audioName);
  }
  public void read(InputStream is) throws IOException {
    super.read(is);
    XtdDtIn dtIn=new XtdDtIn(is);
    audioName=dtIn.readStr();
  }
}
