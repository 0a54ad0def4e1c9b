/*
 * Checks that the frame's create step, pointed at an FTP server instead of a local file, produces
 * the same files as a local create, and that login, connection and folder failures show up as
 * dialogs. page builds a paper that holds one image object. server fills a CreateInfo with the
 * connection settings. tree reads a folder back into a sorted map from relative paths to file
 * contents, so two outputs compare with one assertEquals. Results are read straight from the file
 * system under DIR, which works because the server's initial folder is on this machine.
 */
package mdr;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.util.TreeMap;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Uploads to the FTP server on this machine (.ci/ftp-server starts vsftpd there). Its settings:
 * ftp.host, ftp.user, ftp.password, and ftp.dir, the initial folder, which is a folder of this
 * machine.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class FtpUploadTest {
  /**
   * Each setting can be overridden with a -D system property, and the default applies when it is
   * absent.
   */
  static final String HOST = System.getProperty("ftp.host", "127.0.0.1");
  static final String USER = System.getProperty("ftp.user", "madura");
  static final String PASSWORD = System.getProperty("ftp.password", "madura");
  static final String DIR = System.getProperty("ftp.dir", "/home/madura");

  /**
   * JUnit creates this folder for each test and deletes it afterwards; the local create writes its
   * page here.
   */
  @TempDir File local;

  /**
   * Places one 32x32 image at (10,10) whose picture file is under the application directory, so a
   * create has an image to copy into images/.
   */
  static Paper page() {
    Paper paper = Editor.newFrame().getPaper();
    ActiveImageObj image = new ActiveImageObj();
    image.setContainer(paper);
    image.setBounds(new Rectangle(10, 10, 32, 32));
    image.mImgName = Application.getCurrApp().getAppDirectory() + "/mdr/images/logo.gif";
    paper.addObj(image);
    return paper;
  }

  /**
   * The password and HTML name are arguments so that tests can vary the login and the target path;
   * setLocal(false) makes create take the server route.
   */
  static CreateInfo server(String password, String htmlName) {
    CreateInfo info = new CreateInfo();
    info.setLocal(false);
    info.setServerName(HOST);
    info.setUserName(USER);
    info.setPassword(password);
    info.setInitialDir(DIR);
    info.setServerHTMLName(htmlName);
    return info;
  }

  /**
   * Recurses into subfolders and prefixes their names with "folder/", so keys are relative paths
   * such as "images/logo.gif". ISO-8859-1 maps each byte to one char, so binary files such as GIFs
   * compare byte for byte as strings. dir must exist and be a folder, since listFiles gives null
   * otherwise.
   */
  static TreeMap<String, String> tree(File dir) throws Exception {
    TreeMap<String, String> files = new TreeMap<>();
    for (File f : dir.listFiles())
      if (f.isDirectory())
        tree(f).forEach((name, bytes) -> files.put(f.getName() + "/" + name, bytes));
      else
        files.put(f.getName(), new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
    return files;
  }

  @Test
  void uploadPutsTheSamePageOnTheServerAsALocalCreate() throws Exception {
    Paper paper = page();
    CreateInfo here = new CreateInfo();
    here.setHTMLFileName(new File(local, "page.html").getPath());
    paper.getFrame().create(here);

    // nanoTime gives each run its own folder under DIR, so files left by earlier runs cannot make
    // the comparison pass.
    String folder = "upload" + System.nanoTime();
    paper.getFrame().create(server(PASSWORD, folder + File.separator + "page.html"));

    TreeMap<String, String> sent = tree(new File(DIR, folder));
    assertTrue(sent.containsKey("images/logo.gif"), sent.keySet().toString());
    // The whole uploaded tree, and not only the image, must equal what the local create wrote.
    assertEquals(tree(local), sent);
  }

  @Test
  void wrongPasswordOrUnknownServerShowsItsError() throws Exception {
    PaperFrame frame = page().getFrame();
    // Editor.answer runs the create and presses OK on the dialog it raises; the returned text must
    // begin with the eNotLogin message.
    String login = Editor.answer(() -> frame.create(server("wrong", "page.html")), "OK");
    assertTrue(login.startsWith(Application.getRsrc().getString("eNotLogin")), login);

    CreateInfo nowhere = server(PASSWORD, "page.html");
    // The .invalid top-level domain is reserved and never resolves, so the connection fails before
    // any login.
    nowhere.setServerName("no-such-host.invalid");
    String conn = Editor.answer(() -> frame.create(nowhere), "OK");
    assertEquals(Application.getRsrc().getString("eNotConn"), conn);
  }

  @Test
  void aFileWhereAFolderMustGoStaysAndTheUploadReportsTheFailure() throws Exception {
    // A plain file is written where the upload must create its folder, so making that folder on
    // the server fails.
    String folder = "taken" + System.nanoTime();
    File taken = new File(DIR, folder);
    Files.writeString(taken.toPath(), "mine");
    PaperFrame frame = page().getFrame();
    String error = Editor.answer(() -> frame.create(server(PASSWORD, folder + File.separator + "page.html")), "OK");
    assertTrue(error.startsWith(Application.getRsrc().getString("eCantSend")), error);
    // The failed upload must leave the existing file's content as it was.
    assertEquals("mine", Files.readString(taken.toPath()));
  }
}
