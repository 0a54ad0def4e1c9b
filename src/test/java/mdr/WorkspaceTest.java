/*
 * These JUnit tests exercise the editor's workspace handling through live frames created by
 * Editor.newFrame. Pages are saved to a temporary directory and opened again, and the opened copy
 * is found as the newest frame. Other tests cover the prompt shown when a changed window closes,
 * and the application property file. Application and CreateInfo hold static state shared across
 * tests, so the settings test puts back what it changes.
 */
package mdr;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Menu;
import java.awt.Rectangle;
import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorkspaceTest {
  @TempDir File dir;

  /**
   * Opening a file or starting a new page is expected to add a new frame at the end of
   * paperFrameList, so the last element is the frame just created.
   */
  static PaperFrame newest() {
    return (PaperFrame)Editor.app().paperFrameList.lastElement();
  }

  @Test
  void saveAsThenOpenBringsBackObjectsGuidesAndSizesAndListsTheFile() {
    PaperFrame frame = Editor.newFrame();
    Paper paper = frame.getPaper();
    ActiveRectObj rect = new ActiveRectObj();
    rect.setContainer(paper);
    rect.setBounds(new Rectangle(10, 20, 30, 40));
    paper.addObj(rect);
    paper.setPaperSize(300, 200);
    paper.setBg(Color.green);
    frame.hRuler.addGuide(50);
    frame.vRuler.addGuide(70);
    // Setting the flag by hand lets the check after saving show that saveFile clears it.
    paper.setChanged(true);

    File file = new File(dir, "page.mdr");
    frame.saveFile(file);
    assertFalse(paper.isChanged());
    // The saved file is expected first in the recent list, so newest entries come first.
    assertEquals(file.getAbsolutePath(), Application.getLatestWorkspaces().nextElement());

    frame.openFile(file);
    PaperFrame opened = newest();
    assertNotSame(frame, opened);
    assertEquals("page.mdr", opened.getFileName());
    Paper back = opened.getPaper();
    assertEquals(1, back.objs.size());
    assertEquals(new Rectangle(10, 20, 30, 40), ((DO1)back.objs.firstElement()).bounds());
    assertEquals(new Dimension(300, 200), back.getPaperSize());
    assertEquals(Color.green, back.getBg());
    assertEquals(50, ((Guide)opened.hRuler.mGuides.firstElement()).getPosition());
    assertEquals(70, ((Guide)opened.vRuler.mGuides.firstElement()).getPosition());

    // The recent-files submenu is expected at index 5 of the first menu, holding the absolute path
    // as a label.
    Menu latest = (Menu)opened.getMenuBar().getMenu(0).getItem(5);
    assertEquals(file.getAbsolutePath(), latest.getItem(0).getLabel());
  }

  @Test
  void anEmptyPageSavesAndOpensWithItsBackground() {
    PaperFrame frame = Editor.newFrame();
    frame.getPaper().setBg(Color.green);
    File file = new File(dir, "empty.mdr");
    frame.saveFile(file);
    frame.openFile(file);
    assertEquals(Color.green, newest().getPaper().getBg());
  }

  @Test
  void closingAChangedWindowAsksToSave() throws Exception {
    Application app = Editor.app();
    PaperFrame frame = Editor.newFrame();
    frame.getPaper().setChanged(true);
    // Answering Cancel must keep the frame listed; the prompt is expected to name the default
    // title Untitled.mdr.
    String asked = Editor.answer(() -> app.kill(frame), "Cancel");
    assertTrue(asked.contains("Untitled.mdr"), asked);
    assertTrue(app.paperFrameList.contains(frame));

    Editor.answer(frame::exitProc, "No");
    assertFalse(app.paperFrameList.contains(frame));

    // newProc still works on a frame already removed from the list.
    frame.newProc();
    assertNotSame(frame, newest());
  }

  @Test
  void settingsGoToMaduraDefAndComeBack() throws Exception {
    Application app = Editor.app();
    File def = new File(app.getAppPropFile());
    // The file is deleted at the end only if this test created it.
    boolean had = def.exists();
    String server = CreateInfo.mServerName, password = CreateInfo.mPassword;
    try {
      CreateInfo.mServerName = "127.0.0.1";
      CreateInfo.mPassword = "s3cret";
      Application.addLatestWorkspace("/some/page.mdr");
      app.saveApplicationProperty();
      assertFalse(new String(java.nio.file.Files.readAllBytes(def.toPath()), "ISO-8859-1").contains("s3cret"),
          "the server password stays off the disk");
      CreateInfo.mServerName = "elsewhere";
      // Emptying the recent list means the entry can only come back by reading the file.
      Application.mLastFiles = new java.util.Vector();
      app.readApplicationProperty();
      assertEquals("127.0.0.1", CreateInfo.mServerName);
      assertEquals("/some/page.mdr", Application.getLatestWorkspaces().nextElement());
    } finally {
      CreateInfo.mServerName = server;
      CreateInfo.mPassword = password;
      if (!had) def.delete();
    }
  }
}
