/*
 * Drives Object > Path through its panel's fields and buttons and checks the PathAction that the
 * dialog stores next to the object's other actions. It then runs a PathAction directly to watch
 * the motion. The dialog test adds points, meets a refused add, removes a point, and checks that
 * Cancel keeps the stored points and that switching the path off removes the action. The run test
 * subclasses RO1 to record the x of every setBounds call, then checks the timing, the range of the
 * positions and where the object ends.
 */
package mdr;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Object > Path: the path's points, fps, entry and exit times reach the object's PathAction. */
class PathTest {
  @Test
  void pathPointsGoToTheObjectAndSwitchingItOffLeavesNoNullAction() throws Exception {
    PaperFrame frame = Editor.newFrame();
    Paper paper = frame.getPaper();
    ActiveRectObj rect = new ActiveRectObj();
    rect.setContainer(paper);
    rect.setBounds(new Rectangle(10, 20, 30, 30));
    paper.addObj(rect);
    // The object already has a link action, and the path must be added after it rather than
    // replace it.
    UA1 link = new UA1();
    link.URLName = "next.html";
    rect.setActions(new AC1[] {link});
    // pathProc works on the selected object.
    paper.select(rect);

    Editor.dialog(frame::pathProc, d -> {
      PathPanel path = Editor.first(d, PathPanel.class);
      // The fps and the exit of 500 are entered before the first Add, and the first stored point
      // is the object's own position (10,20).
      Editor.check(path.chk, true);
      Editor.enter(path.fpsFld, "8");
      Editor.enter(path.exitFld, "500");
      Editor.press(d, "Add Point");
      Editor.enter(path.xFld, "200");
      Editor.enter(path.yFld, "100");
      Editor.enter(path.entryFld, "2000");
      try {
        // The second point has entry 2000 while the exit field still reads 500, and this add is
        // refused with wFailAdd. With exit 3000 the next add succeeds.
        Editor.press(d, "Add Point");
        Dialog refused = Editor.top();
        assertEquals(Application.getRsrc().getString("wFailAdd"), Editor.text(refused));
        Editor.press(refused, "OK");
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      Editor.enter(path.exitFld, "3000");
      Editor.press(d, "Add Point");
      // Three items are listed before Remove Point takes one away, and the stored arrays then hold
      // two points.
      assertEquals(3, path.pointCh.getItemCount());
      Editor.press(d, "Remove Point");
      Editor.press(d, "OK");
    });
    // The path sits at index 1, after the link kept at index 0.
    PathAction action = (PathAction)rect.getActions()[1];
    assertSame(link, rect.getActions()[0]);
    assertEquals(8, action.fps);
    assertArrayEquals(new short[] {10, 200}, action.xAry);
    assertArrayEquals(new short[] {20, 100}, action.yAry);
    assertArrayEquals(new int[] {0, 2000}, action.entryAry);
    assertArrayEquals(new int[] {500, 3000}, action.exitAry);

    // Editing x and then cancelling must leave the stored points as they were.
    Editor.dialog(frame::pathProc, d -> {
      Editor.enter(Editor.first(d, PathPanel.class).xFld, "300");
      Editor.press(d, "Cancel");
    });
    assertArrayEquals(new short[] {10, 200}, ((PathAction)rect.getActions()[1]).xAry, "Cancel leaves the points");

    // Unchecking the path and pressing OK removes the PathAction completely, leaving exactly
    // {link} with no null slot.
    Editor.dialog(frame::pathProc, d -> {
      Editor.check(Editor.first(d, PathPanel.class).chk, false);
      Editor.press(d, "OK");
    });
    assertArrayEquals(new AC1[] {link}, rect.getActions());
  }

  @Test
  void aPathRunMovesFromTheObjectTowardEachPointAtItsFps() throws Exception {
    List<Integer> xs = new ArrayList<>();
    // Records the x of each setBounds call, so the test sees every position along the way.
    RO1 rect = new RO1() {
      public void setBounds(Rectangle r) {
        xs.add(r.x);
        super.setBounds(r);
      }
    };
    rect.setContainer(new CC1());
    rect.setBounds(new Rectangle(10, 20, 30, 30));
    PathAction path = new PathAction();
    path.fps = 20;
    path.xAry = new short[] {10, 200};
    path.yAry = new short[] {20, 100};
    // The second point is reached at 200 ms after the start.
    path.entryAry = new int[] {0, 200};
    path.exitAry = new int[] {0, -1};
    // initBy ties the action to rect before run moves it.
    path.initBy(rect);
    long start = System.currentTimeMillis();
    path.run();
    // At 20 fps a frame lasts 50 ms. Reaching the point due at 200 ms takes several frames, so at
    // least 150 ms must pass, which leaves slack for timer rounding.
    assertTrue(System.currentTimeMillis() - start >= 150, "one frame each 1/fps s");
    // Every recorded x lies between the start 10 and the end 200, so the motion never overshoots.
    for (int x : xs) assertTrue(x >= 10 && x <= 200, xs.toString());
    // The object ends on the last point with its 30x30 size unchanged.
    assertEquals(new Rectangle(200, 100, 30, 30), rect.bounds());
  }
}
