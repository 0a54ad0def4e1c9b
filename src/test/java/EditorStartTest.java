/*
 * Starts the editor through Madura.main and checks the PaperFrame it shows. The frame must have
 * six menus, and its component tree must hold both tool windows, both rulers, the paper, and a
 * tool button whose image has loaded.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import mdr.HRuler;
import mdr.Paper;
import mdr.PaperFrame;
import mdr.ToolBtn;
import mdr.ToolW;
import mdr.ToolW2;
import mdr.VRuler;
import org.junit.jupiter.api.Test;

class EditorStartTest {
  /**
   * Depth first, each component before its children, so every descendant of c ends up in all.
   */
  static void collect(Container c, List<Component> all) {
    for (Component k : c.getComponents()) {
      all.add(k);
      if (k instanceof Container) collect((Container)k, all);
    }
  }

  @Test
  void maduraStartsTheWindowWithMenusToolsRulersAndPaper() {
    Madura.main(new String[0]);
    PaperFrame frame = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof PaperFrame && f.isShowing()) frame = (PaperFrame)f;
    assertNotNull(frame);
    assertEquals(6, frame.getMenuBar().getMenuCount());
    List<Component> all = new ArrayList<>();
    collect(frame, all);
    for (Class<?> part : new Class<?>[] {ToolW.class, ToolW2.class, HRuler.class, VRuler.class, Paper.class})
      assertTrue(all.stream().anyMatch(part::isInstance), part.getName());
    ToolBtn btn = (ToolBtn)all.stream().filter(ToolBtn.class::isInstance).findFirst().get();
    // Image.getWidth(null) gives -1 while the width is not yet known, so a positive width shows
    // the button's image has loaded.
    assertTrue(btn.getImage().getWidth(null) > 0);
  }
}
