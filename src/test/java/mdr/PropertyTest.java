/*
 * Opens the property dialogs of rectangle, oval, line, button, slide show and user applet objects
 * through the paper, as the menu does, and answers them through the Editor helpers. Each test gets
 * a fresh window from open. add puts an object on that paper at (10,10), 60 by 40. property runs
 * the dialog and hands it to a consumer that works its controls. box finds a check box by its
 * label. Assertions read the object after the dialog closes: Cancel changes nothing, Apply and OK
 * write the values, and Reset brings the object's values back into the form.
 */
package mdr;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.TextField;
import java.io.File;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The property dialogs, opened as Object > Property opens them, and answered as a user does. */
class PropertyTest {
  /**
   * The paper of the window that open makes for the current test.
   */
  Paper paper;

  @BeforeEach
  void open() {
    paper = Editor.newFrame().getPaper();
  }

  <T extends ActiveDrawObj> T add(T obj) {
    obj.setContainer(paper);
    obj.setBounds(new Rectangle(10, 10, 60, 40));
    paper.addObj(obj);
    return obj;
  }

  /** Opens the object's property dialog as Object > Property does and hands it to user. */
  void property(ActiveDrawObj obj, java.util.function.Consumer<Dialog> user) throws Exception {
    Editor.dialog(() -> paper.showPropertyViewOf(obj), user);
  }

  /**
   * Matches the label exactly and is also used by ImageMapTest. A missing box fails the test with
   * its label.
   */
  static Checkbox box(Dialog d, String label) {
    for (Checkbox b : Editor.all(d, Checkbox.class)) if (label.equals(b.getLabel())) return b;
    throw new AssertionError("no check box " + label);
  }

  @Test
  void rectangleDialogCancelsAppliesResetsAndTakesOk() throws Exception {
    ActiveRectObj rect = add(new ActiveRectObj());
    property(rect, d -> {
      Editor.check(box(d, "filling"), true);
      Editor.press(d, "Cancel");
    });
    // Checking filling and then pressing Cancel must leave it off.
    assertFalse(rect.getFilling());

    property(rect, d -> {
      Editor.check(box(d, "filling"), true);
      Editor.first(d, PropertyColorPanel.class).setColor(Color.red);
      Editor.choose(Editor.first(d, Choice.class), "4");
      // Apply writes to the object but keeps the dialog open, so the values can be read while it
      // is still showing.
      Editor.press(d, "Apply");
      assertTrue(d.isShowing());
      assertTrue(rect.getFilling());
      assertEquals(Color.red, rect.getColor());
      assertEquals(4, rect.getLineWidth());
      Editor.check(box(d, "filling"), false);
      // Filling was unchecked in the form only. Reset shows the object's value again, which is
      // true since Apply, and OK then keeps it.
      Editor.press(d, "Reset");
      assertTrue(box(d, "filling").getState(), "Reset shows the object's values again");
      Editor.press(d, "OK");
    });
    assertTrue(rect.getFilling());
  }

  @Test
  void anActionWithNoEditorIsLeftOutOfThePanel() {
    // The second class name has no editor, so the panel builds a single check box, for UA1.
    ActionPanel actions = new ActionPanel("Actions", new String[] {"mdr.UA1", "mdr.NoSuchAction"});
    assertEquals(1, actions.mChecks.size());
  }

  @Test
  void ovalLineAndButtonTakeTheirValues() throws Exception {
    ActiveOvalObj raised = add(new ActiveOvalObj());
    raised.filling = true;
    // The raised outline is set directly, and OK without changes must not reset it to a default
    // style.
    raised.setOutlineStyle(StylePanel.RS);
    property(raised, d -> Editor.press(d, "OK"));
    assertEquals(StylePanel.RS, raised.getOutlineStyle(), "OK on an unchanged raised oval keeps its style");

    ActiveOvalObj oval = add(new ActiveOvalObj());
    property(oval, d -> {
      Editor.check(box(d, "filling"), true);
      Editor.first(d, PropertyColorPanel.class).setColor(Color.blue);
      Editor.press(d, "OK");
    });
    assertTrue(oval.filling);
    assertEquals(Color.blue, oval.color);

    ActiveLineObj line = add(new ActiveLineObj());
    property(line, d -> {
      Editor.choose(Editor.first(d, Choice.class), "5");
      Editor.first(d, PropertyColorPanel.class).setColor(Color.green);
      Editor.press(d, "OK");
    });
    assertEquals(5, line.getLineWidth());
    assertEquals(Color.green, line.getColor());

    ActiveButtonObj button = add(new ActiveButtonObj());
    property(button, d -> {
      Editor.type(Editor.first(Editor.first(d, LabelPanel.class), TextField.class), "Go");
      ActionPanel actions = Editor.first(d, ActionPanel.class);
      // On a button, boxes 0 and 1 belong to the link and sound editors, UA1Property and
      // AU1Property.
      Editor.check((Checkbox)actions.mChecks.elementAt(0), true);
      Editor.type(Editor.first((UA1Property)actions.mProps.elementAt(0), TextField.class), "next.html");
      Editor.check((Checkbox)actions.mChecks.elementAt(1), true);
      Editor.type(Editor.first((AU1Property)actions.mProps.elementAt(1), TextField.class), "/tmp/ding.au");
      Editor.press(d, "OK");
    });
    // A second button's dialog opened and cancelled must not disturb the first button's actions.
    property(add(new ActiveButtonObj()), d -> Editor.press(d, "Cancel"));
    assertEquals("Go", button.getLabel());
    assertEquals("next.html", ((UA1)button.getActions()[0]).URLName, "a second button's dialog leaves the link");
    assertEquals("/tmp/ding.au", ((AU1)button.getActions()[1]).audioName);
  }

  @Test
  void slideShowTakesItsImagesAndPreviews() throws Exception {
    String img = Application.getCurrApp().getAppDirectory() + File.separator + "mdr"
        + File.separator + "images" + File.separator;
    ActiveAnimatorObj show = add(new ActiveAnimatorObj());
    property(show, d -> {
      AnimatorPanel panel = Editor.first(d, AnimatorPanel.class);
      // Two images are added in turn, and the duration is typed only after the second Add.
      Editor.type(panel.mImageFld, img + "logo.gif");
      Editor.press(d, "Add");
      Editor.type(panel.mImageFld, img + "arrow.gif");
      Editor.press(d, "Add");
      Editor.type(panel.mDurationFld, "2500");
      Editor.check(box(d, "Move Right"), true);
      Editor.check(box(d, "Scroll"), true);
      // Preview opens a dialog of its own, which must be closed before OK.
      Editor.press(d, "Preview Animator");
      try {
        Dialog preview = Editor.top();
        assertNotSame(d, preview);
        Editor.press(preview, "OK");
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      Editor.press(d, "OK");
    });
    assertArrayEquals(new String[] {img + "logo.gif", img + "arrow.gif"}, show.getImageNames());
    // The 2500 typed after the second Add goes to that image, and the first keeps 1000.
    assertArrayEquals(new short[] {1000, 2500}, show.getDurations());
    // Only the second image, the current one when the boxes were checked, gets mode flags, written
    // as 16 + 2.
    assertArrayEquals(new byte[] {0, 16 + 2}, show.getMode());
  }

  @Test
  void userAppletTakesClassParametersAndNeededFiles(@TempDir File dir) throws Exception {
    // An empty Clock.class is enough, since the assertions only compare the recorded file.
    File clock = new File(dir, "Clock.class");
    assertTrue(clock.createNewFile());
    ActiveUserObj user = add(new ActiveUserObj());
    property(user, d -> {
      ClassPanel classes = Editor.first(d, ClassPanel.class);
      Editor.type(classes.nameFld, "Clock");
      Editor.type(classes.classFld, clock.getPath());
      try {
        // Add in the parameter panel opens a dialog whose first two fields take a name and a
        // value.
        Editor.press(Editor.first(d, ParamPanel.class), "Add");
        Dialog param = Editor.top();
        java.util.List<TextField> fields = Editor.all(param, TextField.class);
        fields.get(0).setText("zone");
        fields.get(1).setText("UTC");
        Editor.press(param, "OK");
        // Add Directory opens a dialog whose path becomes a needed file.
        Editor.press(d, "Add Directory");
        Dialog folder = Editor.top();
        Editor.first(folder, TextField.class).setText("/tmp");
        Editor.press(folder, "OK");
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      Editor.press(d, "OK");
    });
    assertEquals("Clock", user.getClassName());
    assertEquals(clock, user.getClassFile());
    assertEquals("UTC", user.getParameters().get("zone"));
    assertEquals(java.util.List.of(new File("/tmp")), user.getNeededFiles());
  }
}
