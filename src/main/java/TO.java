/*
 * Holds a list of styled text runs (TC cells) and flows them into word-wrapped lines (TL). Each
 * line is made of pieces (TD) that point into a cell's text through start and end character
 * offsets. resetLayout rebuilds every line from the cells and sets height to the bottom of the
 * last line. paint draws each line at its bounds, and getCellAtXY walks the same lines to find the
 * cell under a point. read replaces the cells and then reruns init and resetLayout, so lines is
 * valid only after a layout pass; write emits fields in exactly the order read consumes them.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class TO extends GO {
   public Vector cells = new Vector();
   /**
    * Derived from cells by resetLayout; read rebuilds it instead of restoring it.
    */
   transient Vector lines = new Vector();
   public transient TA txtAction;

   public TO() {
      init();
   }

   /**
    * Creates a fresh text action that points back at this object; read calls it again after
    * loading so the action is rebuilt rather than restored.
    */
   public void init() {
      txtAction = new TA();
      txtAction.textObj = this;
   }

   /**
    * Besides the base bookkeeping, points each cell's action at the new container; cells without
    * an action are skipped.
    */
   public void setContainer(CC c) {
      super.setContainer(c);
         for (Enumeration enu = cells.elements(); enu.hasMoreElements();) {
            TC cell = (TC)enu.nextElement();
            if (cell.action != null)
               cell.action.applet = c;
         }
   }

   public TC getCellAtXY(int x, int y) {
      Rectangle rbounds;
         // Lines are appended in increasing y, so the scan stops at the first line that starts
         // below the point.
         for (Enumeration enu = lines.elements(); enu.hasMoreElements();) {
            TL line = (TL)enu.nextElement();
            rbounds = line.bounds();
            if (rbounds.y > y)
               break;
            if (rbounds.inside(x, y)) {
               // n is the running character index across the pieces of the hit line.
               int n = 0;
                  for (Enumeration<TD> cellEnu = line.cells.elements();
                       cellEnu.hasMoreElements();) {
                     TD td = cellEnu.nextElement();
                     int end = n + td.getTextLength();
                        // For pieces of length 3 and 4, the second piece tests indices 3 through
                        // 7; the first index whose x position exceeds x names the cell, and null
                        // comes back when x lies past the last character.
                        for (int i = n; i < end+1; i++) {
                           int w = line.getXofCellIndex(i);
                           if (w > x)
                              return td.cell;
                        }
                        n += td.getTextLength();
                  }
            }
         }
      return null;
   }

   /**
    * Appends a line with the given bounds and returns it, keeping lines in top-to-bottom order.
    */
   protected TL addTextLine(int x, int y, int w, int h) {
      Rectangle rc = new Rectangle(x, y, w, h);
      TL line = new TL();
      line.setBounds(rc);
         lines.addElement(line);
      return line;
   }

   public void resetLayout() {
      lines.removeAllElements();
         // With no cells the height collapses to zero and lines stays empty.
         if (cells.size() ==  0) {
            height = 0;
            return;
         }
      // The first line takes the object's own width, and each later line copies its predecessor's
      // x and width, so this width is the wrap limit everywhere.
      TL line = addTextLine(0,0,bounds().width,bounds().height);
      // cx is the pixel width already used on the current line; has_children tells whether that
      // line holds anything yet.
      int cx = 0;
      boolean has_children = false;
         for (Enumeration enu = cells.elements(); enu.hasMoreElements();) {
            TC cell = (TC)enu.nextElement();
            TD td_new = new TD();
            td_new.cell = cell;
            td_new.start = 0;
            int offset = 0;
            int index = 0;
                  // Each pass takes one word plus the single separator after it, from index to i;
                  // index then moves to i, unless the word was pushed to the next line, in which
                  // case i was reset to index and the same word is retried.
                  for (int i=index; i < cell.text.length(); i = index) {
                     char c;
                           // find the end of the next word, including its separator
                           while (i < cell.text.length() &&
                                  (c = cell.text.charAt(i)) != ' '
                                  && c != '\t' && c != '\n')
                              i++;
                     // The separator is kept with its word, so a trailing space or newline counts
                     // toward the width.
                     if (i < cell.text.length())
                        i++;
                     String tmp = cell.text.substring(index, i);
                     // For the text "ab cd", the first pass takes "ab " and sets the piece's end
                     // to 3.
                     offset += tmp.length();
                     td_new.end = offset;
                     // The piece is measured as a whole, so this asks whether the line so far plus
                     // the piece through this word overflows.
                     boolean need_new_line = line.bounds().width <
                                             (cx + td_new.getTextWidth());
                           // a word wider than the line stays on a line of its own
                           if (need_new_line && !has_children) {
                              need_new_line = false;
                           }
                     has_children = true;
                           // A word ending in a newline stays on the current line before the
                           // break; an overflowing word does not and is retried on the next line.
                           if (need_new_line ||
                               tmp.charAt(tmp.length()-1) == '\n') {
                              // v collects pieces taken from the end of the current line,
                              // last-first, to move them onto the new line.
                              Vector v = new Vector();
                                 if (need_new_line) {
                                    // a cell starting mid-word: carry the word's
                                    // beginning from the previous cells to the next line
                                    if (index == 0) {
                                       try {
                                             while(true) {
                                                // Walks back from the line end: a piece ending in a
                                                // blank stops the walk, a piece containing a space
                                                // or tab is split after it, and any other piece
                                                // moves whole.
                                                TD td_o = line.cells.lastElement();
                                                c = td_o.cell.text.charAt(td_o.end-1);
                                                   if (c == ' ' || c == '\t')
                                                      break;
                                                String s = td_o.getText();
                                                int ei = s.lastIndexOf(' ');
                                                   if (ei == -1)
                                                      ei = s.lastIndexOf('\t');
                                                   if (ei != -1) {
                                                      TD td_split = new TD();
                                                      td_split.cell = td_o.cell;
                                                      // A piece reading "foo ba" with ei 3 gives a tail
                                                      // starting at start+4, and the original keeps "foo "
                                                      // by ending at that same offset.
                                                      td_split.start = td_o.start+ei+1;
                                                      td_split.end = td_o.end;
                                                      v.addElement(td_split);
                                                      td_o.end = td_split.start;
                                                      break;
                                                   }
                                                line.cells.removeElement(td_o);
                                                v.addElement(td_o);
                                             }
                                       } catch (NoSuchElementException e) {
                                          // the whole line is one word: it stays there
                                          for (int j = v.size()-1; j >= 0; j--)
                                             line.cells.addElement((TD)v.elementAt(j));
                                          // With v empty, the new line starts empty and
                                          // has_children becomes false.
                                          v.removeAllElements();
                                       }
                                    }
                              // retry the current word on the next line
                              i = index;
                              // Removes this word's length, so the piece ends where the word
                              // began.
                              offset -= tmp.length();
                              td_new.end = index;
                           }
                        // Empty pieces, such as when a cell's first word breaks, are not added.
                        if (td_new.start != td_new.end) {
                           line.cells.addElement(td_new);
                        }
                        // The finished line is sized to its text before its bounds place the next
                        // line below it, spaced by the current cell's leading.
                        line.setLayoutToText();
                        Rectangle rb = line.bounds();
                        line = addTextLine(rb.x,
                                           rb.y+rb.height+td_new.cell.leading,
                                           rb.width, rb.height);
                        cx = 0;
                        has_children = (v.size() > 0);
                           // v holds the carried pieces last-first, so they are added back in
                           // reverse to restore their order, and their widths seed cx.
                           for (int j = v.size()-1; j >= 0; j--) {
                              TD td = (TD)v.elementAt(j);
                              line.cells.addElement(td);
                              cx += td.getTextWidth();
                           }
                        // The rest of this cell continues in an empty piece that starts at the
                        // current offset.
                        td_new = new TD();
                        td_new.cell = cell;
                        td_new.start = offset;
                        td_new.end = offset;
                     }
                     index = i;
                  }
            // The cell's last piece adds its width, so the next cell continues on the same line.
            cx += td_new.getTextWidth();
               if (td_new.start != td_new.end) {
                  line.cells.addElement(td_new);
               }
         }
         // The final line is sized to its text only when it holds pieces; otherwise the previous
         // line's height is read for it.
         if (line.cells.size() != 0) {
            line.setLayoutToText();
         } else {
            int ln = lines.indexOf(line);
               if (ln > 0) {
                  Rectangle rcl = line.bounds();
                  Rectangle rc = ((TL)lines.elementAt(ln-1)).bounds();
                  rcl.height = rc.height;
               }
         }
      Rectangle rc = line.bounds();
      // height becomes the bottom edge of the last line.
      height = rc.y + rc.height;
   }

   public void paint(Graphics g) {
         for (Enumeration enu = lines.elements(); enu.hasMoreElements();) {
            TL line = (TL)enu.nextElement();
            Rectangle r = line.bounds();
            // Each line paints in its own coordinates, so the origin is shifted to the line and
            // restored afterwards.
            g.translate(r.x, r.y);
            line.paint(g);
            g.translate(-r.x, -r.y);
         }
   }

   public AC[] getActions() {
      AC[] acts;
      // The text action comes first, then mActs in order; two entries in mActs give three actions,
      // and a null mActs gives just the text action.
      int N = (mActs != null ? mActs.length + 1 : 1);
      acts = new AC[N];
      acts[0] = txtAction;
         for (int j = 1; j < N; j++)
            acts[j] = mActs[j-1];
      return acts;
   }

   public void repaint(int x) {
      // Repaint requests are forwarded to the parent.
      getParent().repaint(x);
   }

   public void read(InputStream is) throws IOException {
      super.read(is);
      XtdDtIn in = new XtdDtIn(is);
      // Per cell the fields come in write's order: text, font name, style, size, RGB color, align,
      // leading, action, underline flag.
      int N = in.readInt();
      cells = new Vector();
         for (int i = 0; i < N; i++) {
            TC c = new TC();
            c.text = in.readStr();
            // Java evaluates arguments left to right, so name, style and size are read in the
            // order write emits them.
            c.font = new Font(in.readStr(), in.readInt(), in.readInt());
            c.fg = new Color(in.readInt());
            c.align = in.readByte();
            c.leading = in.readByte();
            c.action = (AC)in.readObject();
            c.underlined = in.readBoolean();
               // A loaded action is bound to this object at once.
               if (c.action != null)
                  c.action.initBy(this);
            cells.addElement(c);
         }
      // Rebuilds the text action and lines, then lays out the loaded cells.
      init();
      lines = new Vector();
      resetLayout();
   }

   /**
    * Mirrors read field for field; a change in order or type here must also be made in read.
    */
   public void write(OutputStream os) throws IOException {
      super.write(os);
      XtdDtOut out = new XtdDtOut(os);
      int N = cells.size();
      out.writeInt(N);
         for (Enumeration enu = cells.elements();
              enu.hasMoreElements();) {
            TC c = (TC)enu.nextElement();
            out.writeStr(c.text);
            out.writeStr(c.font.getName());
            out.writeInt(c.font.getStyle());
            out.writeInt(c.font.getSize());
            // getRGB includes the alpha byte, which the Color(int) constructor in read ignores.
            out.writeInt(c.fg.getRGB());
            out.writeByte(c.align);
            out.writeByte(c.leading);
            out.writeObject(c.action);
            out.writeBoolean(c.underlined);
         }
   }
}
