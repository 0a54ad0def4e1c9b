package mdr;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.SwingUtilities;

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
    // The user acts once the job waits in the dialog's modal loop: a dialog closed before the
    // loop starts would leave the job waiting on it for good.
    for (int i = 0; i < 500 && !inModalLoop(t); i++) Thread.sleep(20);
    Dialog d = top();
    String text = text(d);
    user.accept(d);
    t.join(10000);
    return text;
  }

  static boolean inModalLoop(Thread t) {
    for (StackTraceElement e : t.getStackTrace())
      if (e.getClassName().endsWith("WaitDispatchSupport")) return true;
    return false;
  }

  /** Like dialog, answering it with the button of that label. */
  static String answer(Runnable job, String button) throws Exception {
    return dialog(job, d -> press(d, button));
  }

  /** The newest dialog that shows, waited for. */
  static Dialog top() throws InterruptedException {
    for (int i = 0; i < 500; i++) {
      Dialog found = null;
      for (Window w : Window.getWindows())
        if (w instanceof Dialog && w.isShowing()) found = (Dialog)w;
      if (found != null) return found;
      Thread.sleep(20);
    }
    throw new AssertionError("no dialog came up");
  }

  /**
   * Clicks the button of that label, as the user does, on the event thread, and waits until the
   * window it is in closes or another dialog comes up over it.
   */
  static void press(Container c, String label) {
    for (Button b : all(c, Button.class))
      if (b.getLabel().equals(label)) {
        Window w = c instanceof Window ? (Window)c : SwingUtilities.getWindowAncestor(c);
        EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
        try {
          for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            if (!w.isShowing() || top() != w) return;
          }
        } catch (InterruptedException e) {
          throw new AssertionError(e);
        }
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

  /**
   * Types text into a field as a user does: the field's listeners hear of the change once, from
   * the field's own event where its peer sends one, else from here.
   */
  static void type(TextField field, String text) {
    boolean[] heard = {false};
    TextListener probe = e -> heard[0] = true;
    field.addTextListener(probe);
    field.setText(text);
    try {
      EventQueue.invokeAndWait(() -> {});
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    field.removeTextListener(probe);
    if (!heard[0])
      for (TextListener l : field.getTextListeners())
        l.textValueChanged(new TextEvent(field, TextEvent.TEXT_VALUE_CHANGED));
  }

  /** Types into a field and leaves it, which is when some panels take the value. */
  static void enter(TextField field, String text) {
    type(field, text);
    for (FocusListener l : field.getFocusListeners())
      l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
  }

  /** Clicks a check box or radio button into that state. */
  static void check(Checkbox box, boolean state) {
    if (box.getCheckboxGroup() != null) box.getCheckboxGroup().setSelectedCheckbox(box);
    else box.setState(state);
    for (ItemListener l : box.getItemListeners())
      l.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box,
          state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
  }

  static void choose(Choice choice, String item) {
    choice.select(item);
    for (ItemListener l : choice.getItemListeners())
      l.itemStateChanged(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
  }

  static <T> T first(Container c, Class<T> type) {
    return all(c, type).get(0);
  }

  static String text(Container c) {
    StringBuilder text = new StringBuilder();
    for (Label l : all(c, Label.class)) text.append(l.getText());
    for (TextComponent t : all(c, TextComponent.class)) text.append(t.getText());
    return text.toString();
  }
}
