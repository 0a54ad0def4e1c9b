/*
 * Tests the player classes in the default package. A hand-written header and a rectangle with a
 * link are read back by CC.read. PA is run on two kinds of object, and is also stopped and started
 * again. AA.run is called on a fresh instance, and TO lays out a word wider than its box.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class PlayerReadTest {
  @Test
  void rectangleWithLinkComesBackThroughCCRead() throws Exception {
    RO rect = new RO();
    rect.setBounds(new Rectangle(10, 20, 30, 40));
    rect.lineWid = 3;
    rect.lineStyle = 2;
    rect.color = Color.red;
    rect.filling = true;
    UA link = new UA();
    link.URLName = "http://example.org/";
    rect.mActs = new AC[] {link};

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    XtdDtOut out = new XtdDtOut(bytes);
    // Eight header values come before the objects; only the first (CC.LK_CLR) and the seventh
    // (cc.mBg) are checked below.
    out.writeInt(Color.blue.getRGB());
    out.writeInt(Color.green.getRGB());
    out.writeInt(1);
    out.writeInt(2);
    out.writeBoolean(true);
    out.writeBoolean(false);
    out.writeInt(Color.white.getRGB());
    out.writeInt(2);
    out.writeObject(rect);
    // A trailing null entry is also written; the one-object assertion below shows it adds nothing
    // to cc.objs.
    out.writeObject(null);

    CC cc = new CC();
    cc.read(new ByteArrayInputStream(bytes.toByteArray()));

    assertEquals(Color.blue, CC.LK_CLR);
    assertEquals(Color.white, cc.mBg);
    assertEquals(1, cc.objs.size());
    RO back = (RO)cc.objs.elementAt(0);
    assertEquals(new Rectangle(10, 20, 30, 40), back.bounds());
    assertEquals(3, back.lineWid);
    assertEquals(2, back.lineStyle);
    assertEquals(Color.red, back.color);
    assertTrue(back.filling);
    assertEquals("http://example.org/", ((UA)back.getActions()[0]).URLName);
    // The link read back must report cc itself as its applet, not just any container.
    assertSame(cc, back.getActions()[0].getApplet());
  }

  /** Puts obj at (10,20) with a path that takes it to (200,100) in 100 ms. */
  static PA path(DO obj) {
    // Each object gets its own fresh CC as container before the path is bound to it with initBy.
    obj.setContainer(new CC());
    obj.setBounds(new Rectangle(10, 20, 30, 40));
    PA path = new PA();
    path.fps = 20;
    path.xAry = new short[] {10, 200};
    path.yAry = new short[] {20, 100};
    path.entryAry = new int[] {0, 100};
    path.exitAry = new int[] {0, -1};
    path.initBy(obj);
    return path;
  }

  @Test
  void pathMovesTheComponentOfASlideShowAndAUserApplet() throws Exception {
    CO show = new CO();
    show.mComp = new Canvas();
    UO user = new UO();
    user.mComp = new Canvas();
    // run() is called directly on this thread, so the move is over when it returns; both objects
    // must end at (200,100) with their 30×40 size kept.
    for (DO obj : new DO[] {show, user}) path(obj).run();
    assertEquals(new Rectangle(200, 100, 30, 40), show.mComp.getBounds());
    assertEquals(new Rectangle(200, 100, 30, 40), user.mComp.getBounds());
  }

  @Test
  void aPathStoppedAndStartedAgainMovesOnceMore() throws Exception {
    RO rect = new RO();
    PA path = path(rect);
    path.stop();
    path.start();
    // start() returns before the move ends, so this polls for up to 200 × 10 ms = 2 s until x
    // reaches 200.
    for (int i = 0; i < 200 && rect.bounds().x != 200; i++) Thread.sleep(10);
    assertEquals(new Rectangle(200, 100, 30, 40), rect.bounds());
  }

  @Test
  void aSlideShowWithNoImagesEndsQuietly() {
    assertDoesNotThrow(() -> new unnamed.AA().run());
  }

  @Test
  void aWordWiderThanTheLineKeepsItAndTheTextAfterIt() {
    TO text = new TO();
    text.setBounds(new Rectangle(0, 0, 40, 100));
    // The first part alone is wider than the 40-pixel box, so it cannot be broken at a space.
    String[] parts = {"Wwwwwwwwww", "wwwwwwwwww tail"};
    for (String part : parts) {
      TC cell = new TC();
      cell.font = new Font("Dialog", Font.PLAIN, 12);
      cell.text = part;
      text.cells.addElement(cell);
    }
    text.resetLayout();
    StringBuilder laid = new StringBuilder();
    for (Object line : text.lines)
      for (TD td : ((TL)line).cells) laid.append(td.getText());
    // Joining every TD's text over all lines must give back both parts whole and in order; the
    // long word is neither dropped nor cut.
    assertEquals(parts[0] + parts[1], laid.toString());
    assertTrue(text.lines.size() >= 3);
  }
}
