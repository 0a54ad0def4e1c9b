/*
 * Makes a text object by choosing the text tool and dragging on the paper. It then feeds key,
 * mouse and menu events straight to the paper, the menu and the tool bars, and reads the object's
 * string, selection and cells. draw runs before each test and leaves the new object in text. type
 * waits after each key because inserts happen on a thread, while key, copy, cut, paste and the
 * menu steps are checked right away. Style assertions read the first TC1 in text.cells. The link
 * defaults are static in CC1, so the last test saves them and restores them in finally.
 */
package mdr;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Typing into a text object, and the Text menu and tool bar on it. */
class TextTest {
  PaperFrame frame;
  Paper paper;
  ActiveTextObj text;

  @BeforeEach
  void draw() {
    frame = Editor.newFrame();
    paper = frame.getPaper();
    // Choosing the text tool and then dragging from (10,10) to (300,80) leaves the new object as
    // the focused one.
    frame.toolbox.actionPerformed(new ActionEvent(frame.toolbox.text, ActionEvent.ACTION_PERFORMED, ""));
    mouse(MouseEvent.MOUSE_PRESSED, 10, 10, 1);
    paper.mouseDragged(new MouseEvent(paper, MouseEvent.MOUSE_DRAGGED, 0L, 0, 300, 80, 0, false));
    mouse(MouseEvent.MOUSE_RELEASED, 300, 80, 1);
    text = (ActiveTextObj)paper.getFocusedObj();
  }

  void mouse(int id, int x, int y, int clicks) {
    // Button 1 with the given click count. Press and release go to different paper handlers.
    MouseEvent e = new MouseEvent(paper, id, 0L, InputEvent.BUTTON1_MASK, x, y, clicks, false);
    if (id == MouseEvent.MOUSE_PRESSED) paper.mousePressed(e);
    else paper.mouseReleased(e);
  }

  /** Types the keys, waiting for each to reach the text, as the editor inserts on a thread. */
  void type(String keys) throws InterruptedException {
    for (char c : keys.toCharArray()) {
      String before = text.toString();
      paper.keyTyped(new KeyEvent(paper, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, c));
      // Waits up to 200 × 10 ms for the text to change. A key that changes nothing would wait the
      // full 2 s.
      for (int i = 0; i < 200 && text.toString().equals(before); i++) Thread.sleep(10);
    }
  }

  void key(int code, int modifiers) {
    paper.keyPressed(new KeyEvent(paper, KeyEvent.KEY_PRESSED, 0L, modifiers, code, KeyEvent.CHAR_UNDEFINED));
  }

  @Test
  void typingCaretSelectionAndDeletion() throws Exception {
    // The typed \r is stored as \n.
    type("Hello\rWorld");
    assertEquals("Hello\nWorld", text.toString());
    // The caret starts at 11, the end. Two lefts move it to 9, so backspace removes the 'r' at 8
    // and Delete then removes the 'l'.
    key(KeyEvent.VK_LEFT, 0);
    key(KeyEvent.VK_LEFT, 0);
    type("\b");
    assertEquals("Hello\nWold", text.toString());
    key(KeyEvent.VK_DELETE, 0);
    assertEquals("Hello\nWod", text.toString());
    // the key-typed event that follows Delete carries \u007f, which puts nothing in
    paper.keyTyped(new KeyEvent(paper, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, '\u007f'));
    type("r");
    assertEquals("Hello\nWord", text.toString());
    key(KeyEvent.VK_SHIFT, InputEvent.SHIFT_DOWN_MASK);
    key(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK);
    key(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK);
    // Shift+Left twice from 9 selects 7 to 9, "or", and backspace deletes the selection as one
    // piece.
    assertEquals(7, text.getSelStart());
    assertEquals(9, text.getSelEnd());
    type("\b");
    assertEquals("Hello\nWd", text.toString());

    // A double click at (12,15), on the first line.
    mouse(MouseEvent.MOUSE_PRESSED, 12, 15, 2);
    mouse(MouseEvent.MOUSE_RELEASED, 12, 15, 2);
    assertTrue(text.isSelected(), "a double-click selects a word");
  }

  @Test
  void shiftArrowsAtTheTextsEdgesKeepTheSelectionInside() throws Exception {
    type("ab");
    // From 0, Shift+Left and Shift+Up cannot move before the start, so the selection start stays
    // 0. From 2, the end of "ab", Shift+Right and Shift+Down keep the end at 2.
    text.setCurrIdx(0);
    key(KeyEvent.VK_SHIFT, InputEvent.SHIFT_DOWN_MASK);
    key(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK);
    key(KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK);
    assertEquals(0, text.getSelStart());
    text.setCurrIdx(2);
    key(KeyEvent.VK_SHIFT, InputEvent.SHIFT_DOWN_MASK);
    key(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
    key(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
    assertEquals(2, text.getSelEnd());
    // a selection shows on a black background too
    assertNotEquals(Color.black, Utility.getDifferent(Color.black));
  }

  @Test
  void copyCutAndPasteText() throws Exception {
    type("abcdef");
    // "bc" is pasted at 6, the end. Cutting "ab" then gives "cdefbc" and puts "ab" on the
    // clipboard, which is pasted at 1 to give "cabdefbc".
    text.select(1, 3);
    frame.copyProc();
    text.select(6, 6);
    frame.pasteProc();
    assertEquals("abcdefbc", text.toString());
    text.select(0, 2);
    frame.cutProc();
    assertEquals("cdefbc", text.toString());
    // The changed flag is cleared first, so the assertion sees only the paste.
    paper.setChanged(false);
    text.select(1, 1);
    frame.pasteProc();
    assertEquals("cabdefbc", text.toString());
    assertTrue(paper.isChanged(), "a paste into the text is a change to save");
  }

  @Test
  void textMenuAndToolBarStyleTheSelection() throws Exception {
    type("Link here");
    TextMenu menu = frame.getTextMenu();
    text.selectAll();
    // Each ItemEvent switches one style on for the selection, and bold and italic combine into one
    // font style.
    menu.itemStateChanged(new ItemEvent(menu.boldItem, ItemEvent.ITEM_STATE_CHANGED, menu.boldItem, ItemEvent.SELECTED));
    menu.itemStateChanged(new ItemEvent(menu.itItem, ItemEvent.ITEM_STATE_CHANGED, menu.itItem, ItemEvent.SELECTED));
    menu.itemStateChanged(new ItemEvent(menu.undItem, ItemEvent.ITEM_STATE_CHANGED, menu.undItem, ItemEvent.SELECTED));
    TC1 cell = (TC1)text.cells.firstElement();
    assertEquals(Font.BOLD | Font.ITALIC, cell.font.getStyle());
    assertTrue(cell.underlined);

    text.selectAll();
    // Size and alignment come from the second tool bar, and the alignment is read for the whole
    // text through getAlign.
    Editor.choose(frame.toolbox2.sizes, "24");
    assertEquals(24, ((TC1)text.cells.firstElement()).font.getSize());
    text.selectAll();
    frame.toolbox2.actionPerformed(new ActionEvent(frame.toolbox2.rightBtn, ActionEvent.ACTION_PERFORMED, ""));
    assertEquals(TC1.RIGHT_ALIGNED, text.getAlign());
    // The menu picks its step from the action command string.
    menu.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Center Alignment"));
    assertEquals(TC1.CENTERED, text.getAlign());

    text.selectAll();
    Editor.dialog(menu::setFont, d -> {
      // The third Choice in the font dialog sets the size.
      Editor.choose(Editor.all(d, Choice.class).get(2), "10");
      Editor.press(d, "OK");
    });
    assertEquals(10, ((TC1)text.cells.firstElement()).font.getSize());

    text.selectAll();
    Color[] chosen = new Color[1];
    Editor.dialog(menu::setFontColor, d -> {
      ColorPanel colors = Editor.first(d, ColorPanel.class);
      // A click at (5,5) in the colour square picks a colour. The test reads that colour from
      // splColor rather than assume it.
      colors.mouseClicked(new MouseEvent(colors.clrsqr, MouseEvent.MOUSE_CLICKED, 0L, 0, 5, 5, 1, false));
      chosen[0] = colors.splColor;
      Editor.press(d, "OK");
    });
    assertEquals(chosen[0], ((TC1)text.cells.firstElement()).fg);

    text.selectAll();
    Editor.dialog(menu::setLeading, d -> {
      Editor.first(d, TextField.class).setText("5");
      Editor.press(d, "OK");
    });
    assertEquals(5, ((TC1)text.cells.firstElement()).leading);

    // Linking the first four characters leaves them as the first cell, holding "Link" and a CA1
    // with the URL.
    text.select(0, 4);
    Editor.dialog(() -> frame.toolbox2.actionPerformed(new ActionEvent(frame.toolbox2.linkBtn, ActionEvent.ACTION_PERFORMED, "")), d -> {
      Editor.first(d, TextField.class).setText("next.html");
      Editor.press(d, "OK");
    });
    TC1 linked = (TC1)text.cells.firstElement();
    assertEquals("Link", linked.text);
    assertEquals("next.html", ((CA1)linked.action).URLName);

    // LK_CLR and LK_STY are static and the defaults dialog changes them for every text, so they
    // are saved here.
    Color link = CC1.LK_CLR;
    int style = CC1.LK_STY;
    try {
      Editor.dialog(menu::setDefaultOption, d -> {
        Editor.first(d, PropertyColorPanel.class).setColor(Color.magenta);
        Editor.choose(Editor.first(Editor.first(d, FontStyPnl.class), Choice.class),
            Application.getRsrc().getString("Bold"));
        Editor.press(d, "OK");
      });
      assertEquals(Color.magenta, CC1.LK_CLR);
      assertEquals(Font.BOLD, CC1.LK_STY);
    } finally {
      CC1.LK_CLR = link;
      CC1.LK_STY = style;
    }
  }
}
