package mdr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Window;

/**
 * Starts the editor once for the tests, as Madura does, and opens frames in it.
 */
class Editor {
  static Application app() {
    if (Main.getCurrApp().paperFrameList == null) new Main();
    return Main.getCurrApp();
  }

  static PaperFrame newFrame() {
    return app().newPaperFrame();
  }

  /**
   * Runs job on a thread of its own, as a user's action that ends in a modal MsgDialog, and
   * answers that dialog with OK. Returns the dialog's text.
   */
  static String answerMessage(Runnable job) throws Exception {
    Thread t = new Thread(job);
    t.start();
    for (int i = 0; i < 500; i++) {
      for (Window w : Window.getWindows())
        if (w instanceof MsgDialog && w.isShowing()) {
          String text = labels((Container)w);
          w.setVisible(false);
          t.join(10000);
          return text;
        }
      Thread.sleep(20);
    }
    throw new AssertionError("no message came up");
  }

  static String labels(Container c) {
    StringBuilder text = new StringBuilder();
    for (Component k : c.getComponents())
      if (k instanceof Label) text.append(((Label)k).getText());
      else if (k instanceof Container) text.append(labels((Container)k));
    return text.toString();
  }
}
