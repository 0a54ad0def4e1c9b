/*
 * Exercises the image property dialog's map editor by sending mouse and key events straight to it
 * and by filling the per-area action dialog. drag sends a press, a drag and a release. Depending
 * on where it starts, that draws a new area, selects one, or moves the selected one. setAction
 * fills one editor of the Set Action dialog. The tests then read the image's actions. In mapping
 * mode the first action is an MA1 whose mMap is keyed by area rectangles, each mapped to that
 * area's action array.
 */
package mdr;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Hashtable;
import org.junit.jupiter.api.Test;

/** The image property dialog with its map editor: areas, their actions, move and Delete. */
class ImageMapTest {
  /**
   * Press and release carry a click count of 1, and the drag event in between carries the end
   * point. When the start equals the end the drag acts as a click, which selects an area below.
   */
  static void drag(MapEditor editor, int x1, int y1, int x2, int y2) {
    editor.mousePressed(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, 0L, 0, x1, y1, 1, false));
    editor.mouseDragged(new MouseEvent(editor, MouseEvent.MOUSE_DRAGGED, 0L, 0, x2, y2, 0, false));
    editor.mouseReleased(new MouseEvent(editor, MouseEvent.MOUSE_RELEASED, 0L, 0, x2, y2, 1, false));
  }

  /** Set Action, as the user sets an area's link, sound or fade in its own dialog. */
  static void setAction(Dialog d, int which, String text) throws InterruptedException {
    Editor.press(d, "Set Action");
    Dialog actions = Editor.top();
    ActionPanel panel = Editor.first(actions, ActionPanel.class);
    // which indexes the panel's check boxes and property editors in parallel. Here 0 takes a link
    // and 2 a sound path, yet the stored array below has the sound at index 1.
    Editor.check((Checkbox)panel.mChecks.elementAt(which), true);
    Editor.type(Editor.first((java.awt.Container)panel.mProps.elementAt(which), TextField.class), text);
    Editor.press(actions, "OK");
  }

  static String file() {
    return Application.getCurrApp().getAppDirectory() + File.separator + "mdr"
        + File.separator + "images" + File.separator + "maduragif.gif";
  }

  /** An image object on a new window's paper. */
  static ActiveImageObj image() {
    Paper paper = Editor.newFrame().getPaper();
    ActiveImageObj image = new ActiveImageObj();
    image.setContainer(paper);
    image.setBounds(new Rectangle(10, 10, 32, 32));
    paper.addObj(image);
    return image;
  }

  @Test
  void areasKeepTheActionsTheDialogShowsThroughMoveAndDelete() throws Exception {
    ActiveImageObj image = image();
    Paper paper = (Paper)image.getParent();

    Editor.dialog(() -> paper.showPropertyViewOf(image), d -> {
      try {
        // The picture file is set before mapping is switched on.
        Editor.type(Editor.first(Editor.first(d, PropertyImagePanel.class), TextField.class), file());
        Editor.check(PropertyTest.box(d, "With Mapping"), true);
        ImageProperty prop = Editor.first(d, ImageProperty.class);
        MapEditor editor = prop.editor;

        // First area from (10,10) to (60,50), 50 wide and 40 high, which gets a link and a sound.
        drag(editor, 10, 10, 60, 50);
        setAction(d, 0, "first.html");
        setAction(d, 2, "/tmp/ding.au");
        // Second area from (100,100) to (150,150), which gets "40" for action 1.
        drag(editor, 100, 100, 150, 150);
        setAction(d, 1, "40");

        // A click inside the first area selects it. The drag from (30,30) to (40,60) then moves it
        // by (10,20), so its 50x40 box goes from (10,10) to (20,40).
        drag(editor, 30, 30, 30, 30);
        drag(editor, 30, 30, 40, 60);
        assertEquals(new Rectangle(20, 40, 50, 40), editor.selectedObj().bounds());
        // A click selects the second area, and Delete removes it.
        drag(editor, 120, 120, 120, 120);
        editor.keyPressed(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
        // Clicking at (30,50), inside the moved area, reselects it so that the action panel shows
        // that area's actions.
        drag(editor, 30, 50, 30, 50);
        AC1[] shown = prop.actPanel.getActions();
        assertEquals("first.html", ((UA1)shown[0]).URLName, "the moved area shows its own actions");
        Editor.press(d, "OK");
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    });

    assertTrue(image.getMappingMode());
    // After OK the image is in mapping mode, and the map is keyed by the moved rectangle alone.
    Hashtable map = ((MA1)image.getActions()[0]).mMap;
    assertEquals(java.util.Set.of(new Rectangle(20, 40, 50, 40)), map.keySet(), "the deleted area is gone");
    AC1[] acts = (AC1[])map.get(new Rectangle(20, 40, 50, 40));
    assertEquals("first.html", ((UA1)acts[0]).URLName);
    assertEquals("/tmp/ding.au", ((AU1)acts[1]).audioName);

    // A new area drawn and then cancelled must leave the stored map unchanged.
    Editor.dialog(() -> paper.showPropertyViewOf(image), d -> {
      drag(Editor.first(d, ImageProperty.class).editor, 100, 100, 150, 150);
      Editor.press(d, "Cancel");
    });
    assertEquals(java.util.Set.of(new Rectangle(20, 40, 50, 40)), ((MA1)image.getActions()[0]).mMap.keySet(),
        "Cancel leaves the areas");
  }

  /** Clicks a mapping choice and answers Yes when the dialog asks whether to drop the actions. */
  static void mapping(Dialog d, String label) throws Exception {
    // Editor.answer clicks the box and presses Yes on the confirmation that the click raises.
    Editor.answer(() -> Editor.check(PropertyTest.box(d, label), true), "Yes");
  }

  @Test
  void anAreasActionsLeaveTheImagesOwnPathInPlace() throws Exception {
    ActiveImageObj image = image();
    Paper paper = (Paper)image.getParent();
    // A path from (10,10) to (200,100) is set before the dialog opens, so the test can see whether
    // the mapping edits replace it.
    PathAction path = new PathAction();
    path.xAry = new short[] {10, 200};
    path.yAry = new short[] {10, 100};
    path.entryAry = new int[] {0, 1000};
    path.exitAry = new int[] {0, -1};
    image.setActions(new AC1[] {path});

    Editor.dialog(() -> paper.showPropertyViewOf(image), d -> {
      try {
        Editor.type(Editor.first(Editor.first(d, PropertyImagePanel.class), TextField.class), file());
        // Mapping on, one area with a link, then mapping off, each confirmation answered Yes.
        // After OK the image's first action is still the path.
        mapping(d, "With Mapping");
        drag(Editor.first(d, ImageProperty.class).editor, 10, 10, 60, 50);
        setAction(d, 0, "area.html");
        mapping(d, "No Mapping");
        Editor.press(d, "OK");
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
    assertFalse(image.getMappingMode());
    assertTrue(image.getActions()[0] instanceof PathAction, "the image keeps its path");
  }
}
