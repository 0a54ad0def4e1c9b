/*
 * Tests Utility.createMdh end to end. A page is built holding each kind of editor object, with
 * links, a path, a group, linked text, an image map with a sound and a fade, a slide show and a
 * user applet. The page is written to a temporary .mdh file and read back with the player's AP
 * class through reflection, and each object's class, bounds and fields are compared. Two smaller
 * tests check the folder CreateInfo picks for a bare HTML name and the stream an empty page's file
 * holds.
 */
package mdr;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreateMdhTest {
  /**
   * JUnit gives each test a fresh folder here and deletes it afterwards.
   */
  @TempDir File dir;

  /** The player is the default package, which a named package reaches only by reflection. */
  static Object get(Object o, String field) throws Exception {
    // Class.getField finds only public fields, so every player field checked this way must be
    // public.
    return o.getClass().getField(field).get(o);
  }

  static Rectangle bounds(Object o) throws Exception {
    return (Rectangle)o.getClass().getMethod("bounds").invoke(o);
  }

  static Object[] acts(Object o) throws Exception {
    return (Object[])get(o, "mActs");
  }

  /**
   * Returns obj with its own static type, so callers can go on to set type-specific fields.
   */
  static <T extends DO1> T add(Paper paper, T obj, Rectangle r) {
    obj.setContainer(paper);
    obj.setBounds(r);
    paper.addObj(obj);
    return obj;
  }

  @Test
  void everyObjectComesBackThroughThePlayer() throws Exception {
    Paper paper = Editor.newFrame().getPaper();
    String img = Application.getCurrApp().getAppDirectory() + "/mdr/images/logo.gif";

    ActiveRectObj rect = add(paper, new ActiveRectObj(), new Rectangle(10, 20, 30, 40));
    rect.color = Color.red;
    rect.filling = true;
    UA1 link = new UA1();
    link.URLName = "http://example.org/";
    PathAction path = new PathAction();
    path.fps = 8;
    path.xAry = new short[] {10, 200};
    path.yAry = new short[] {20, 100};
    path.entryAry = new int[] {0, 2000};
    // Exit times 500 and -1, checked unchanged on the player side below.
    path.exitAry = new int[] {500, -1};
    rect.mActs = new AC1[] {link, path};

    ActiveOvalObj oval = add(paper, new ActiveOvalObj(), new Rectangle(100, 50, 20, 20));
    oval.lineWid = 3;
    ActiveLineObj line = add(paper, new ActiveLineObj(), new Rectangle(130, 60, 40, 10));
    line.color = Color.green;
    Hashtable needed = new Hashtable();
    line.getNeededFiles(needed, true);
    // getNeededFiles records the line's class file, keyed by File, with the package folder "mdr"
    // as its value.
    assertEquals("mdr", needed.get(new File(Application.getCurrApp().getAppDirectory() + "/mdr/LO1.class")));
    paper.selectMulti(new Vector(java.util.List.of(oval, line)));
    // The oval and the line become one group, which the file must still list as two separate
    // objects.
    paper.makeGroup();

    ActiveTextObj text = new ActiveTextObj();
    text.setFirstBounds(new Rectangle(300, 10, 100, 30));
    text.setContainer(paper);
    paper.addObj(text);
    CA1 textLink = new CA1();
    textLink.URLName = "next.html";
    text.setCellAction(textLink);
    for (char c : "Go".toCharArray()) {
      // The length is polled after each insertChar, so the next character goes in only after the
      // previous one has landed.
      int length = text.getTextLength();
      text.insertChar(c);
      while (text.getTextLength() == length) Thread.sleep(10);
    }

    ActiveImageObj image = add(paper, new ActiveImageObj(), new Rectangle(10, 100, 32, 32));
    image.mImgName = img;
    MA1 map = new MA1();
    AU1 sound = new AU1();
    sound.audioName = "/some/where/ding.au";
    FA1 fade = new FA1();
    fade.percent = 30;
    // The image map ties one 16×16 area to two actions, a sound and a fade, in that order.
    map.mMap.put(new Rectangle(0, 0, 16, 16), new AC1[] {sound, fade});
    image.mActs = new AC1[] {map};

    ActiveButtonObj button = add(paper, new ActiveButtonObj(), new Rectangle(60, 100, 80, 20));
    button.label = "Press";
    button.mActs = new AC1[] {link};

    ActiveAnimatorObj show = add(paper, new ActiveAnimatorObj(), new Rectangle(150, 100, 50, 50));
    show.mNames = new String[] {img, img};
    show.mDurations = new short[] {1000, 2000};
    show.mMode = new byte[] {0, 17};

    ActiveUserObj user = add(paper, new ActiveUserObj(), new Rectangle(250, 100, 60, 60));
    user.mName = "java.applet.Applet";
    user.mParams.put("zone", "UTC");

    File mdh = new File(dir, "page.mdh");
    // The return value tells whether the file was written.
    assertTrue(Utility.createMdh(paper, mdh, false));

    // AP is made by name, and its read(InputStream) is called by reflection.
    Container cc = (Container)Class.forName("AP").getDeclaredConstructor().newInstance();
    try (InputStream in = new FileInputStream(mdh)) {
      cc.getClass().getMethod("read", InputStream.class).invoke(cc, in);
    }
    Vector objs = (Vector)get(cc, "objs");
    // Eight top-level entries: rectangle, the group's two members, text, image, button, slide show
    // and user object.
    assertEquals(8, objs.size());

    Object ro = objs.elementAt(0);
    assertEquals("RO", ro.getClass().getName());
    assertEquals(new Rectangle(10, 20, 30, 40), bounds(ro));
    assertEquals(Color.red, get(ro, "color"));
    assertEquals("http://example.org/", get(acts(ro)[0], "URLName"));
    Object pa = acts(ro)[1];
    // The player holds fps as a byte, so the expected value is boxed as a Byte for equals to
    // match.
    assertEquals((byte)8, get(pa, "fps"));
    assertArrayEquals(new short[] {10, 200}, (short[])get(pa, "xAry"));
    assertArrayEquals(new int[] {500, -1}, (int[])get(pa, "exitAry"));

    // the group is written flattened, its members at their page positions
    Object oo = objs.elementAt(1), lo = objs.elementAt(2);
    assertEquals("OO", oo.getClass().getName());
    assertEquals(new Rectangle(100, 50, 20, 20), bounds(oo));
    assertEquals((byte)3, get(oo, "lineWid"));
    assertEquals(new Rectangle(130, 60, 40, 10), bounds(lo));
    assertEquals(Color.green, get(lo, "color"));

    Object to = objs.elementAt(3);
    Object cell = ((Vector)get(to, "cells")).elementAt(0);
    assertEquals("Go", get(cell, "text"));
    // The editor's CA1 cell action is read back as the player class CA, with its URL kept.
    assertEquals("CA", get(cell, "action").getClass().getName());
    assertEquals("next.html", get(get(cell, "action"), "URLName"));

    Object io = objs.elementAt(4);
    // The absolute image path under the app directory comes back relative, as images/logo.gif.
    assertEquals("images/logo.gif", get(io, "mImgName"));
    Map areas = (Map)get(acts(io)[0], "mMap");
    Object[] areaActs = (Object[])areas.get(new Rectangle(0, 0, 16, 16));
    // Of the sound's path only the file name ding.au is kept.
    assertEquals("ding.au", get(areaActs[0], "audioName"));
    assertEquals((byte)30, get(areaActs[1], "percent"));

    Object bo = objs.elementAt(5);
    assertEquals("Press", get(bo, "label"));
    assertEquals("http://example.org/", get(acts(bo)[0], "URLName"));

    // The slide show's lists are read from the object held in its mComp, not from the entry
    // itself.
    Object aa = get(objs.elementAt(6), "mComp");
    assertArrayEquals(new String[] {"images/logo.gif", "images/logo.gif"}, (String[])get(aa, "mNames"));
    assertArrayEquals(new short[] {1000, 2000}, (short[])get(aa, "mDurations"));
    assertArrayEquals(new byte[] {0, 17}, (byte[])get(aa, "mMode"));

    Object uo = objs.elementAt(7);
    assertEquals("java.applet.Applet", get(uo, "mName"));
    assertEquals("UTC", ((Hashtable)get(uo, "mParams")).get("zone"));
  }

  @Test
  void aBareHtmlNameIsCreatedInTheCurrentFolder() {
    CreateInfo info = new CreateInfo();
    info.setHTMLFileName("page.html");
    // A name with no folder resolves against the working directory.
    assertEquals(new File("page.html").getAbsoluteFile().getParentFile(), info.getDestDir());
  }

  @Test
  void anEmptyPagesContentsKeepTheirHeader() throws Exception {
    File mdh = new File(dir, "empty.mdh");
    assertTrue(Utility.createMdh(Editor.newFrame().getPaper(), mdh, true));
    // This file is read with ObjectInputStream, unlike the player's read in the first test.
    try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new FileInputStream(mdh))) {
      // Skips four ints, two booleans and one int before the count that must be zero.
      for (int i = 0; i < 4; i++) in.readInt();
      in.readBoolean();
      in.readBoolean();
      in.readInt();
      assertEquals(0, in.readInt(), "no objects follow");
    }
  }
}
