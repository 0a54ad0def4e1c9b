/*
 * Drives a fresh editor frame per test through its own mouse, key and menu handlers. The tests
 * cover drawing with each tool, the trial limit, selecting, moving, resizing and deleting, and
 * copy, cut and paste across frames. They also cover layering, grouping and layout, the page size
 * and background dialogs, view modes, ruler guides and the popup menu. Helpers build MouseEvents
 * and call the paper's listener methods directly, so no real input or focus is involved. Modal
 * dialogs are run through Editor.dialog, which starts the action on its own thread and plays the
 * user's part.
 */
package mdr;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The editor's drawing and editing jobs, driven through the paper's own mouse and key handlers. */
class EditingTest {
  /**
   * Set anew before each test by open, so no test sees another's objects.
   */
  PaperFrame frame;
  Paper paper;

  @BeforeEach
  void open() {
    frame = Editor.newFrame();
    paper = frame.getPaper();
  }

  void tool(ToolBtn button) {
    // The toolbox is given the button as the event's source; the command string is left empty.
    frame.toolbox.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
  }

  static MouseEvent mouse(Component c, int id, int x, int y, int mods, int clicks, boolean popup) {
    // Time 0 and the given modifiers and click count; popup marks the event as the platform's
    // popup trigger.
    return new MouseEvent(c, id, 0L, mods, x, y, clicks, popup);
  }

  void press(int x, int y, int clicks) {
    // A press and a release at the same point, with no drag in between.
    paper.mousePressed(mouse(paper, MouseEvent.MOUSE_PRESSED, x, y, 0, clicks, false));
    paper.mouseReleased(mouse(paper, MouseEvent.MOUSE_RELEASED, x, y, 0, clicks, false));
  }

  void drag(int x1, int y1, int x2, int y2, int mods) {
    paper.mousePressed(mouse(paper, MouseEvent.MOUSE_PRESSED, x1, y1, mods, 1, false));
    // A single drag event jumps straight to the end point; the paper sees no positions in between.
    paper.mouseDragged(mouse(paper, MouseEvent.MOUSE_DRAGGED, x2, y2, mods, 0, false));
    paper.mouseReleased(mouse(paper, MouseEvent.MOUSE_RELEASED, x2, y2, mods, 1, false));
  }

  DO1 draw(ToolBtn button, int x1, int y1, int x2, int y2) {
    tool(button);
    drag(x1, y1, x2, y2, 0);
    // Drawing appends the new object, so it is the last in paper.objs.
    return (DO1)paper.objs.lastElement();
  }

  @Test
  void eachToolDrawsItsObjectAndShiftKeepsSquaresAndStraightLines() {
    ToolW tb = frame.toolbox;
    tool(tb.rect);
    assertEquals("Rect", frame.toolFld.getText());
    // With Shift the 40×20 drag becomes a 40×40 square anchored at the press point.
    drag(10, 10, 50, 30, InputEvent.SHIFT_DOWN_MASK);
    assertEquals(new Rectangle(10, 10, 40, 40), ((DO1)paper.objs.lastElement()).bounds());
    // The coordinate field shows the mouse's last position, (50,30), not the squared corner.
    assertEquals("(50,30)", frame.coordFld.getText());
    tool(tb.line);
    drag(100, 10, 140, 30, InputEvent.SHIFT_DOWN_MASK);
    ActiveLineObj line = (ActiveLineObj)paper.objs.lastElement();
    // The 40×20 Shift drag gives a horizontal line, with start and end at the same y.
    assertEquals(line.getStart().y, line.getEnd().y);

    assertTrue(draw(tb.oval, 10, 60, 50, 90) instanceof ActiveOvalObj);
    assertTrue(draw(tb.button, 60, 60, 120, 80) instanceof ActiveButtonObj);
    assertTrue(draw(tb.image, 130, 60, 170, 90) instanceof ActiveImageObj);
    assertTrue(draw(tb.anim, 180, 60, 220, 90) instanceof ActiveAnimatorObj);
    assertTrue(draw(tb.user, 230, 60, 270, 90) instanceof ActiveUserObj);
    assertTrue(draw(tb.text, 10, 120, 100, 140) instanceof ActiveTextObj);
    // Entering the paper must put some text in the status field.
    paper.mouseEntered(mouse(paper, MouseEvent.MOUSE_ENTERED, 5, 5, 0, 0, false));
    assertTrue(frame.statusFld.getText().length() > 0);

    tb.oval.mouseEntered(mouse(tb.oval, MouseEvent.MOUSE_ENTERED, 2, 2, 0, 0, false));
    assertTrue(tb.helpW.isShowing(), "the tool tip comes up");
    assertEquals(tb.oval.getHelpInfo().getLongText(), frame.statusFld.getText());
    tb.oval.mouseExited(mouse(tb.oval, MouseEvent.MOUSE_EXITED, 2, 2, 0, 0, false));
    assertFalse(tb.helpW.isShowing());
  }

  @Test
  void trialRefusesTheNinthObjectWithItsMessage() throws Exception {
    assertTrue(Editor.app().isTrial());
    for (int i = 0; i < 8; i++) draw(frame.toolbox.rect, 10 + 30 * i, 10, 30 + 30 * i, 30);
    // The ninth draw brings up a modal dialog, so Editor.answer runs it on its own thread and
    // clicks OK.
    String said = Editor.answer(() -> draw(frame.toolbox.oval, 10, 100, 50, 150), "OK");
    assertEquals(Application.getRsrc().getString("Trial"), said);
    // The refused oval is not added, leaving the eight rectangles.
    assertEquals(8, paper.objs.size());
  }

  @Test
  void selectMoveResizeDeleteAndSelectAll() {
    DO1 a = draw(frame.toolbox.rect, 10, 10, 60, 60);
    DO1 b = draw(frame.toolbox.rect, 200, 10, 250, 60);
    // c is drawn on top of a at the same place, so one point hits both.
    DO1 c = draw(frame.toolbox.rect, 10, 10, 60, 60);
    tool(frame.toolbox.arrow);

    // The first double-click picks c, the topmost object at (30,30).
    press(30, 30, 2);
    assertSame(c, paper.selectedObj());
    press(30, 30, 2);
    assertSame(a, paper.selectedObj(), "a double-click reaches the object below");

    press(225, 30, 1);
    assertSame(b, paper.selectedObj());
    // Pressing inside the selected b and dragging by (10,20) moves it from (200,10) to (210,30)
    // and keeps it 50×50.
    drag(225, 30, 235, 50, 0);
    assertEquals(new Rectangle(210, 30, 50, 50), b.bounds());
    // b now ends at (260,80); pressing on its SE handle at (261,81) and dragging to (281,101)
    // gives 281 − 210 = 71 both ways.
    drag(261, 81, 281, 101, 0);
    assertEquals(new Rectangle(210, 30, 71, 71), b.bounds(), "dragging the SE handle resizes");

    // A press on empty paper clears the selection before the drag from (5,5) to (150,150) selects
    // by area.
    press(400, 400, 1);
    drag(5, 5, 150, 150, 0);
    // The area takes a and c but not b, which now starts at x = 210.
    assertEquals(new Vector(java.util.List.of(a, c)), paper.selectedObjs());

    // The Delete menu item removes both selected objects.
    frame.actionPerformed(new ActionEvent(frame.deleteItem, ActionEvent.ACTION_PERFORMED, ""));
    assertEquals(1, paper.objs.size());

    frame.actionPerformed(new ActionEvent(frame.selectAllItem, ActionEvent.ACTION_PERFORMED, ""));
    assertEquals(1, paper.selectedObjs().size());
    // The Delete key removes the selection too, here the one object Select All picked.
    paper.keyPressed(new KeyEvent(paper, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
    assertEquals(0, paper.objs.size());
  }

  @Test
  void copyCutAndPasteBetweenTwoWindows() {
    AU1 sound = new AU1();
    sound.audioName = "/elsewhere/ding.au";
    ((GO1)draw(frame.toolbox.rect, 10, 10, 60, 60)).mActs = new AC1[] {sound};
    draw(frame.toolbox.image, 70, 10, 110, 60);
    draw(frame.toolbox.anim, 120, 10, 170, 60);
    tool(frame.toolbox.arrow);
    frame.selectAllProc();
    frame.copyProc();
    // Pasting into the same frame adds copies after the originals, so objects 3 to 5 copy objects
    // 0 to 2.
    frame.pasteProc();
    assertEquals(6, paper.objs.size());
    AC1 pasted = ((GO1)paper.objs.elementAt(3)).mActs[0];
    assertNotSame(sound, pasted);
    // The copied sound is a new object that keeps the full folder path.
    assertEquals("/elsewhere/ding.au", ((AU1)pasted).audioName, "a pasted sound keeps its folder");
    for (int i = 0; i < 3; i++) {
      assertNotSame(paper.objs.elementAt(i), paper.objs.elementAt(i + 3));
      assertSame(paper.objs.elementAt(i).getClass(), paper.objs.elementAt(i + 3).getClass());
    }

    PaperFrame other = Editor.newFrame();
    // Cut removes all three from this frame and keeps them for pasting.
    frame.cutProc();
    assertEquals(3, paper.objs.size());
    // The cut objects paste into the other frame in their original order, the rectangle first.
    other.pasteProc();
    assertEquals(3, other.getPaper().objs.size());
    assertTrue(other.getPaper().objs.firstElement() instanceof ActiveRectObj);
  }

  @Test
  void groupUngroupLayersAndLayout() throws Exception {
    DO1 a = draw(frame.toolbox.rect, 10, 10, 60, 60);
    DO1 b = draw(frame.toolbox.oval, 40, 40, 80, 80);
    DO1 c = draw(frame.toolbox.rect, 200, 20, 240, 30);
    tool(frame.toolbox.arrow);

    // one layer up or down passes the next object that overlaps, here b
    press(20, 20, 1);
    frame.toTopProc();
    assertEquals(java.util.List.of(b, c, a), paper.objs);
    // From b, c, a, c does not overlap a, so a drops straight under b, giving a, b, c.
    frame.layDownProc();
    assertEquals(java.util.List.of(a, b, c), paper.objs);
    // Moving up passes b, the next object above that overlaps a.
    frame.layUpProc();
    assertEquals(java.util.List.of(b, a, c), paper.objs);
    frame.toBottomProc();
    assertEquals(java.util.List.of(a, b, c), paper.objs);

    paper.selectMulti(new Vector(java.util.List.of(a, b)));
    // Grouping a and b leaves the group selected in their place, with c beside it.
    frame.grpProc();
    assertEquals(2, paper.objs.size());
    assertTrue(paper.selectedObj() instanceof ActiveGroupObj);
    // Ungrouping gives back three objects, with a's bounds unchanged.
    frame.ungrpProc();
    assertEquals(3, paper.objs.size());
    assertEquals(new Rectangle(10, 10, 50, 50), a.bounds());

    paper.selectMulti(new Vector(java.util.List.of(a, b, c)));
    // The dialog's Left and Top radio buttons are selected before OK.
    Editor.dialog(frame::layoutProc, d -> {
      for (java.awt.Checkbox box : Editor.all(d, java.awt.Checkbox.class))
        if (box.getLabel().equals("Left") || box.getLabel().equals("Top"))
          box.getCheckboxGroup().setSelectedCheckbox(box);
      Editor.press(d, "OK");
    });
    assertEquals(new Rectangle(10, 10, 50, 50), a.bounds());
    // Left and Top alignment moves b from (40,40) and c from (200,20) to the left and top edge of
    // a, (10,10), with sizes kept.
    assertEquals(new Rectangle(10, 10, 40, 40), b.bounds());
    assertEquals(new Rectangle(10, 10, 40, 10), c.bounds());

    // spreading one object, or none, leaves it where it is
    String spread = Application.getRsrc().getString("Unispace");
    // The same resource string is passed for both directions.
    LayoutPanel.layoutObjects(new Vector(java.util.List.of(c)), spread, spread);
    LayoutPanel.layoutObjects(new Vector(), spread, spread);
    assertEquals(new Rectangle(10, 10, 40, 10), c.bounds());
  }

  @Test
  void homepageSizeBackgroundAndView() throws Exception {
    Editor.dialog(frame::appSizProc, d -> {
      java.util.List<java.awt.TextField> fields = Editor.all(d, java.awt.TextField.class);
      // The first two text fields of the page-size dialog take width 300 and height 200.
      fields.get(0).setText("300");
      fields.get(1).setText("200");
      Editor.press(d, "OK");
    });
    assertEquals(new java.awt.Dimension(300, 200), paper.getPaperSize());

    Editor.dialog(frame::appBgProc, d -> {
      // The dialog's first color panel sets the page background.
      Editor.all(d, PropertyColorPanel.class).get(0).setColor(Color.green);
      Editor.press(d, "OK");
    });
    assertEquals(Color.green, paper.getBg());

    frame.draftProc();
    // Draft and paint modes are switched through the frame's own menu procedures.
    assertEquals(Paper.DRAFT_MODE, paper.getViewMode());
    frame.paintProc();
    assertEquals(Paper.PAINT_MODE, paper.getViewMode());
  }

  /**
   * Drags on the ruler from x1 to x2, where -1 stands for the ruler's guide button; on the event
   * thread, so the ruler is not laid out anew in between.
   */
  static void dragOnRuler(HRuler ruler, int x1, int x2) throws Exception {
    java.awt.EventQueue.invokeAndWait(() -> {
      Rectangle button = ruler.getButtonRect();
      // Both press and release happen 2 pixels inside the button's corner, at the button's height.
      int bx = button.x + 2, y = button.y + 2;
      ruler.mousePressed(mouse(ruler, MouseEvent.MOUSE_PRESSED, x1 < 0 ? bx : x1, y, 0, 1, false));
      ruler.mouseReleased(mouse(ruler, MouseEvent.MOUSE_RELEASED, x2 < 0 ? bx : x2, y, 0, 1, false));
    });
  }

  @Test
  void guidesAreAddedMovedAndRemovedOnTheRuler() throws Exception {
    HRuler ruler = frame.hRuler;
    // Dragging from the guide button to x = 100 adds one guide at the ruler position for 100.
    dragOnRuler(ruler, -1, 100);
    assertEquals(1, ruler.mGuides.size());
    assertEquals(ruler.getPos(100), ((Guide)ruler.mGuides.firstElement()).getPosition());
    // Dragging from the guide at 100 moves it to 150 instead of adding a new one.
    dragOnRuler(ruler, 100, 150);
    assertEquals(ruler.getPos(150), ((Guide)ruler.mGuides.firstElement()).getPosition());
    // Dragging a guide back onto the button removes it.
    dragOnRuler(ruler, 150, -1);
    assertEquals(0, ruler.mGuides.size());
  }

  @Test
  void thePopupMenuComesUpOnThePressThatX11MarksAsItsTrigger() {
    tool(frame.toolbox.arrow);
    // A right-button press marked as popup trigger must make the paper's default popup menu.
    paper.mousePressed(mouse(paper, MouseEvent.MOUSE_PRESSED, 300, 300, InputEvent.BUTTON3_DOWN_MASK, 1, true));
    assertNotNull(paper.defPopup);
  }
}
