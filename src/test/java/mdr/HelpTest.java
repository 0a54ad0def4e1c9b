/*
 * Drives the Help menu handlers against a shell script set as the browser, then checks the About
 * box and the product ID check at start. The browser test swaps the static
 * Application.mBrowserPath, which the whole application shares, and restores it in finally so
 * later tests keep the chosen browser. The ID test writes an ID file that names another folder,
 * then answers from this thread the dialogs that checkProductID shows on a second thread.
 */
package mdr;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.ObjectOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Help menu, About, and the registration check at start. */
class HelpTest {
  @TempDir File dir;

  /** Waits for the stand-in browser to have been run with as many pages. */
  static List<String> pages(File out, int count) throws Exception {
    // Polls every 20 ms for up to 500 rounds, about 10 s, until the file exists and has at least
    // count lines. After that it reads whatever is there, so a slow browser shows up as a failed
    // assertion rather than a hang.
    for (int i = 0; i < 500 && (!out.exists() || Files.readAllLines(out.toPath()).size() < count); i++)
      Thread.sleep(20);
    return Files.readAllLines(out.toPath());
  }

  @Test
  void helpPagesGoToTheBrowserChosenOnce() throws Exception {
    PaperFrame frame = Editor.newFrame();
    File out = new File(dir, "pages");
    File browser = new File(dir, "browser");
    // The script appends its arguments, the page, as one line to out, so each handler call adds
    // one line.
    Files.writeString(browser.toPath(), "#!/bin/sh\necho \"$@\" >> " + out + "\n");
    assertTrue(browser.setExecutable(true));
    String chosen = Application.mBrowserPath;
    try {
      Application.mBrowserPath = browser.getPath();
      frame.helpProc();
      frame.manualProc();
      frame.registProc();
      frame.tutorialProc();
      frame.supportProc();
      List<String> pages = pages(out, 5);
      // Sorting gives the lines a fixed order, so the assertions do not depend on the order in
      // which the handlers' launches wrote them.
      java.util.Collections.sort(pages);
      String docs = Application.getCurrApp().getAppDirectory() + File.separator + "docs" + File.separator;
      assertEquals(docs + "help.html", pages.get(0));
      assertEquals(docs + "manual.html", pages.get(1));
      // Help and manual must point at real files in the docs folder.
      assertTrue(new File(pages.get(0)).isFile() && new File(pages.get(1)).isFile());
      assertTrue(pages.get(2).endsWith("/registration.html"), pages.get(2));
      assertTrue(pages.get(3).endsWith("/support.html"), pages.get(3));
      assertTrue(pages.get(4).endsWith("/tutorial.html"), pages.get(4));
    } finally {
      Application.mBrowserPath = chosen;
    }

    // With no registration in place, the About text contains the trial label.
    String about = Editor.answer(frame::aboutProc, "OK");
    assertTrue(about.contains(Application.getRsrc().getString("lblTrial")), about);
  }

  @Test
  void anIdFileForAnotherFolderAsksForTheIdAndAWrongOneStaysTrial() throws Exception {
    Application app = Editor.app();
    PaperFrame frame = Editor.newFrame();
    File id = new File(app.getAppIDFile());
    // Writes a boolean and then a folder path. The folder is not this installation's, so the check
    // asks for the ID again.
    try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(id))) {
      o.writeBoolean(true);
      o.writeUTF("/another/folder");
    }
    try {
      // checkProductID blocks while its dialogs are open, so it runs on its own thread while this
      // one answers them.
      Thread start = new Thread(() -> app.checkProductID(frame));
      start.start();
      java.awt.Dialog ask = Editor.top();
      assertTrue(ask instanceof IDDialog);
      // The ID typed here is rejected with the invalidID message, and the ID dialog stays open for
      // another try.
      Editor.first(ask, java.awt.TextField.class).setText("1-2-3-999");
      Editor.press(ask, "OK");
      java.awt.Dialog invalid = Editor.top();
      assertEquals(Application.getRsrc().getString("invalidID"), Editor.text(invalid));
      Editor.press(invalid, "OK");
      // Cancel on the ID dialog ends the check with the Trial notice.
      Editor.press(ask, "Cancel");
      java.awt.Dialog trial = Editor.top();
      assertEquals(Application.getRsrc().getString("Trial"), Editor.text(trial));
      Editor.press(trial, "OK");
      // Waits up to 10 s for the check thread to finish before reading the trial flag.
      start.join(10000);
      assertTrue(app.isTrial());
    } finally {
      id.delete();
    }
  }
}
