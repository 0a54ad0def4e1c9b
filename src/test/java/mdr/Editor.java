package mdr;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Starts the editor once for the tests, as Madura does, opens frames in it, and plays the user's
 * part in its modal dialogs.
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
   * Runs job on a thread of its own, as a user's action that brings up a modal dialog; user then
   * does the user's part in that dialog, which must close it. Returns the dialog's text.
   */
  static String dialog(Runnable job, Consumer<Dialog> user) throws Exception {
    Thread t = new Thread(job);
    t.start();
    for (int i = 0; i < 500; i++) {
      for (Window w : Window.getWindows())
        if (w instanceof Dialog && w.isShowing()) {
          String text = text((Container)w);
          user.accept((Dialog)w);
          t.join(10000);
          return text;
        }
      Thread.sleep(20);
    }
    throw new AssertionError("no dialog came up");
  }

  /** Like dialog, answering it with the button of that label. */
  static String answer(Runnable job, String button) throws Exception {
    return dialog(job, d -> press(d, button));
  }

  static void press(Container c, String label) {
    for (Button b : all(c, Button.class))
      if (b.getLabel().equals(label)) {
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
        return;
      }
    throw new AssertionError("no button " + label);
  }

  static <T> List<T> all(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) found.add(type.cast(k));
      if (k instanceof Container) found.addAll(all((Container)k, type));
    }
    return found;
  }

  static String text(Container c) {
    StringBuilder text = new StringBuilder();
    for (Label l : all(c, Label.class)) text.append(l.getText());
    for (TextComponent t : all(c, TextComponent.class)) text.append(t.getText());
    return text.toString();
  }
}
