/*
 * Builds a two-row toolbar of icon buttons and two drop-down lists for a PaperFrame, and routes
 * their events back to that frame. The constructor gives every ToolBtn help text from the
 * application resource bundle, sizes it to a 28-pixel square, registers this object as its
 * listener and adds it to a row with a "Tight" or "Space" constraint. actionPerformed and
 * itemStateChanged match the event source against the stored controls and call the matching frame
 * or text-menu operation. refreshTools and refreshTextTools recompute which controls are enabled
 * or selected from the paper's selection and the current text cell. showHelp relays help text to
 * the frame's status line and to a help window that is created on first use.
 */
package mdr;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ResourceBundle;

public class ToolW2 extends Box implements ToolListener, ItemListener {

/**
 * WID sets both sides of BTNSIZE, so every button in this toolbar is sized 28 by 28 pixels.
 */
final int WID = 28;
final Dimension BTNSIZE = new Dimension(WID, WID);
PaperFrame theFrame;
/**
 * One field per control, because actionPerformed identifies the pressed button by comparing the
 * event source with these references.
 */
ToolBtn newBtn, openBtn, saveBtn, createHPBtn, copyBtn, cutBtn, pasteBtn,
	deleteBtn, groupBtn, ungroupBtn, setLayoutBtn, propertyBtn, pathBtn,
	topBtn, layerUpBtn, layerDownBtn, bottomBtn, linkBtn, boldBtn,
	italicBtn, underlineBtn, colorBtn, leftBtn, centerBtn, rightBtn, viewBtn,
	mPressed;
/**
 * The selections in these lists are sent to the text menu in itemStateChanged and are set from the
 * current text cell in refreshTextTools.
 */
Choice fonts, sizes;
/**
 * Stays null until the first showHelp(caller, x, y) call creates it; later calls reuse the same
 * window.
 */
HelpW helpW;

ToolW2(PaperFrame theFrame) {
  super(3, new Insets(3, 3, 3, 3));

  this.theFrame = theFrame;
  // The toolbar holds two rows, both added with "Left". The first row takes the file, edit, group,
  // layout, property, path, layer and view buttons, and the second row takes the text tools.
  setLayout(new VertLayout());
  ResourceBundle rsrc = Application.getRsrc();
  Container row = new Box(5, new Insets(0, 0, 0, 0));
  add("Left", row);
  // This single HorizLayout2 instance is shared by both rows; it is set again on the second row
  // below.
  HorizLayout2 layout2 = new HorizLayout2(8);
  row.setLayout(layout2);
  // Each HelpInfo pairs two resource strings keyed "h..." and "hl..."; showHelp later puts its
  // long text on the status line.
  HelpInfo hInfo = new HelpInfo(rsrc.getString("hNew"), rsrc.getString("hlNew"));
  // The image path is built with File.separator, so it reads "images/new.gif" on Unix-like systems
  // and "images\new.gif" on Windows.
  newBtn = new ToolBtn("images" + File.separator + "new.gif", "new", hInfo);
  newBtn.setBtnSize(BTNSIZE);
  newBtn.addToolListener(this);
  // Within a group, buttons are added with "Tight", and the last button of a group uses "Space".
  // For example, new and open are Tight and save is Space.
  row.add("Tight", newBtn);

  hInfo = new HelpInfo(rsrc.getString("hOpen"), rsrc.getString("hlOpen"));
  openBtn = new ToolBtn("images" + File.separator + "open.gif", "open", hInfo);
  openBtn.setBtnSize(BTNSIZE);
  openBtn.addToolListener(this);
  row.add("Tight", openBtn);

  hInfo = new HelpInfo(rsrc.getString("hSave"), rsrc.getString("hlSave"));
  saveBtn = new ToolBtn("images" + File.separator + "save.gif", "sae", hInfo);
  saveBtn.setBtnSize(BTNSIZE);
  saveBtn.addToolListener(this);
  row.add("Space", saveBtn);

  hInfo = new HelpInfo(rsrc.getString("hCreate"), rsrc.getString("hlCreate"));
  createHPBtn = new ToolBtn("images" + File.separator + "create.gif", "create", hInfo);
  createHPBtn.setBtnSize(BTNSIZE);
  createHPBtn.addToolListener(this);
  row.add("Space", createHPBtn);

  hInfo = new HelpInfo(rsrc.getString("hCopy"), rsrc.getString("hlCopy"));
  copyBtn = new ToolBtn("images" + File.separator + "copy.gif", "copy", hInfo);
  copyBtn.setBtnSize(BTNSIZE);
  copyBtn.addToolListener(this);
  row.add("Tight", copyBtn);

  hInfo = new HelpInfo(rsrc.getString("hCut"), rsrc.getString("hlCut"));
  cutBtn = new ToolBtn("images" + File.separator + "cut.gif", "cut", hInfo);
  cutBtn.setBtnSize(BTNSIZE);
  cutBtn.addToolListener(this);
  row.add("Tight", cutBtn);

  hInfo = new HelpInfo(rsrc.getString("hPaste"), rsrc.getString("hlPaste"));
  pasteBtn = new ToolBtn("images" + File.separator + "paste.gif", "paste", hInfo);
  pasteBtn.setBtnSize(BTNSIZE);
  pasteBtn.addToolListener(this);
  row.add("Tight", pasteBtn);

  hInfo = new HelpInfo(rsrc.getString("hDelete"), rsrc.getString("hlDelete"));
  deleteBtn = new ToolBtn("images" + File.separator + "delete.gif",
												  "delete", hInfo);
  deleteBtn.setBtnSize(BTNSIZE);
  deleteBtn.addToolListener(this);
  row.add("Space", deleteBtn);

  hInfo = new HelpInfo(rsrc.getString("hGroup"), rsrc.getString("hlGroup"));
  groupBtn = new ToolBtn("images" + File.separator + "group.gif", "group", hInfo);
  groupBtn.setBtnSize(BTNSIZE);
  groupBtn.addToolListener(this);
  row.add("Tight", groupBtn);

  hInfo = new HelpInfo(rsrc.getString("hUngroup"), rsrc.getString("hlUngroup"));
  ungroupBtn = new ToolBtn("images" + File.separator + "ungroup.gif",
													 "ungroup", hInfo);
  ungroupBtn.setBtnSize(BTNSIZE);
  ungroupBtn.addToolListener(this);
  row.add("Tight", ungroupBtn);

  hInfo = new HelpInfo(rsrc.getString("hLayout"), rsrc.getString("hlLayout"));
  setLayoutBtn = new ToolBtn("images" + File.separator + "layout.gif",
												 "layout", hInfo);
  setLayoutBtn.setBtnSize(BTNSIZE);
  setLayoutBtn.addToolListener(this);
  row.add("Space", setLayoutBtn);

  hInfo = new HelpInfo(rsrc.getString("hProperty"),
											 rsrc.getString("hlProperty"));
  propertyBtn = new ToolBtn("images" + File.separator + "property.gif",
													  "property", hInfo);
  propertyBtn.setBtnSize(BTNSIZE);
  propertyBtn.addToolListener(this);
  row.add("Space", propertyBtn);

  hInfo = new HelpInfo(rsrc.getString("hPath"), rsrc.getString("hlPath"));
  pathBtn = new ToolBtn("images" + File.separator + "path.gif", "path", hInfo);
  pathBtn.setBtnSize(BTNSIZE);
  pathBtn.addToolListener(this);
  row.add("Space", pathBtn);

  hInfo = new HelpInfo(rsrc.getString("hTop"), rsrc.getString("hlTop"));
  topBtn = new ToolBtn("images" + File.separator + "top.gif", "top", hInfo);
  topBtn.setBtnSize(BTNSIZE);
  topBtn.addToolListener(this);
  row.add("Tight", topBtn);

  hInfo = new HelpInfo(rsrc.getString("hUp"), rsrc.getString("hlUp"));
  layerUpBtn = new ToolBtn("images" + File.separator + "up.gif", "up", hInfo);
  layerUpBtn.setBtnSize(BTNSIZE);
  layerUpBtn.addToolListener(this);
  row.add("Tight", layerUpBtn);

  hInfo = new HelpInfo(rsrc.getString("hDown"), rsrc.getString("hlDown"));
  layerDownBtn = new ToolBtn("images" + File.separator + "down.gif", "down", hInfo);
  layerDownBtn.setBtnSize(BTNSIZE);
  layerDownBtn.addToolListener(this);
  row.add("Tight", layerDownBtn);

  hInfo = new HelpInfo(rsrc.getString("hBottom"), rsrc.getString("hlBottom"));
  bottomBtn = new ToolBtn("images" + File.separator + "bottom.gif", "bottom", hInfo);
  bottomBtn.setBtnSize(BTNSIZE);
  bottomBtn.addToolListener(this);
  row.add("Space", bottomBtn);

  HelpInfo paintInfo = new HelpInfo(rsrc.getString("hPaint"),
																rsrc.getString("hlPaint"));
  HelpInfo draftInfo = new HelpInfo(rsrc.getString("hDraft"),
																rsrc.getString("hlDraft"));
  // The five-argument ToolBtn takes two HelpInfos and true, as bold, italic and underline do, and
  // actionPerformed reads its getSelected() state. Here that state chooses between paint mode and
  // draft mode.
  viewBtn = new ToolBtn("images" + File.separator + "viewm.gif", "viewm",
												paintInfo, draftInfo, true);
  viewBtn.setBtnSize(BTNSIZE);
  viewBtn.addToolListener(this);
  row.add("Tight", viewBtn);

  // A new Box is created for the second row, but it reuses layout2 instead of creating a new
  // layout.
  row = new Box(5, new Insets(0, 0, 0, 0));
  row.setLayout(layout2);
  add("Left", row);
  fonts = new Choice();
  fonts.addItemListener(this);
  fonts.setBackground(SystemColor.controlLtHighlight);
  // The font names are read once, at construction, from Toolkit.getFontList; the list is not
  // rebuilt later.
  String[] fontList = Toolkit.getDefaultToolkit().getFontList();
  for (int i = 0; i < fontList.length; i++)
	fonts.addItem(fontList[i]);
  row.add("Tight", fonts);

  sizes = new Choice();
  sizes.addItemListener(this);
  sizes.setBackground(SystemColor.controlLtHighlight);
  // Sizes are stored as decimal strings. refreshTextTools therefore matches them with
  // String.valueOf(size), and itemStateChanged parses them back into integers.
  int[] sizeList = {6, 8, 9, 10, 11, 12, 14, 18, 24, 36, 48};
  for (int i = 0; i < sizeList.length; i++)
	sizes.addItem(String.valueOf(sizeList[i]));
  row.add("Space", sizes);

  hInfo = new HelpInfo(rsrc.getString("hLink"), rsrc.getString("hlLink"));
  linkBtn = new ToolBtn("images" + File.separator + "link.gif", "link", hInfo);
  linkBtn.setBtnSize(BTNSIZE);
  linkBtn.addToolListener(this);
  row.add("Space", linkBtn);

  // Bold, italic and underline each get a pair of HelpInfos for their two states. Their selected
  // state is read in actionPerformed and set in refreshTextTools.
  HelpInfo bold = new HelpInfo(rsrc.getString("hBold"), rsrc.getString("hlBold"));
  HelpInfo unBold = new HelpInfo(rsrc.getString("hUnBold"), rsrc.getString("hlUnBold"));
  boldBtn = new ToolBtn("images" + File.separator + "bold.gif", "bold",
										bold, unBold, true);
  boldBtn.setBtnSize(BTNSIZE);
  boldBtn.addToolListener(this);
  row.add("Tight", boldBtn);

  HelpInfo italic = new HelpInfo(rsrc.getString("hItalic"),
														 rsrc.getString("hlItalic"));
  HelpInfo unItalic = new HelpInfo(rsrc.getString("hUnItalic"),
															 rsrc.getString("hlUnItalic"));
  italicBtn = new ToolBtn("images" + File.separator + "italic.gif", "italic",
										  italic, unItalic, true);
  italicBtn.setBtnSize(BTNSIZE);
  italicBtn.addToolListener(this);
  row.add("Tight", italicBtn);

  HelpInfo underline = new HelpInfo(rsrc.getString("hUnderline"),
																rsrc.getString("hlUnderline"));
  HelpInfo unUnderline = new HelpInfo(rsrc.getString("hUnUnderline"),
																	rsrc.getString("hlUnUnderline"));
  underlineBtn = new ToolBtn("images" + File.separator + "underline.gif",
												 "underline", underline, unUnderline, true);
  underlineBtn.setBtnSize(BTNSIZE);
  underlineBtn.addToolListener(this);
  row.add("Tight", underlineBtn);

  hInfo = new HelpInfo(rsrc.getString("hColor"), rsrc.getString("hlColor"));
  colorBtn = new ToolBtn("images" + File.separator + "color.gif", "color", hInfo);
  colorBtn.setBtnSize(BTNSIZE);
  colorBtn.addToolListener(this);
  row.add("Space", colorBtn);

  hInfo = new HelpInfo(rsrc.getString("hLeft"), rsrc.getString("hlLeft"));
  leftBtn = new ToolBtn("images" + File.separator + "left.gif", "underline", hInfo);
  leftBtn.setBtnSize(BTNSIZE);
  leftBtn.addToolListener(this);
  row.add("Tight", leftBtn);

  hInfo = new HelpInfo(rsrc.getString("hCenter"), rsrc.getString("hlCenter"));
  centerBtn = new ToolBtn("images" + File.separator + "center.gif", "center", hInfo);
  centerBtn.setBtnSize(BTNSIZE);
  centerBtn.addToolListener(this);
  row.add("Tight", centerBtn);

  hInfo = new HelpInfo(rsrc.getString("hRight"), rsrc.getString("hlRight"));
  rightBtn = new ToolBtn("images" + File.separator + "right.gif", "right", hInfo);
  rightBtn.setBtnSize(BTNSIZE);
  rightBtn.addToolListener(this);
  row.add("Tight", rightBtn);

  setBackground(Color.lightGray);
}

/**
 * The source is compared by reference against each button in turn, and the method returns after
 * the first match. An event from any other source has no effect. Frame-level operations go
 * straight to theFrame, and text operations go through theFrame.getTextMenu().
 */
public void actionPerformed(ActionEvent event) {
  Object source = event.getSource();
  if (source == newBtn) {
	theFrame.newProc();
	return;
  }
  if (source == openBtn) {
	theFrame.openProc();
	return;
  }
  if (source == saveBtn) {
	theFrame.saveProc();
	return;
  }
  if (source == createHPBtn) {
	theFrame.createProc();
	return;
  }
  if (source == copyBtn) {
	theFrame.copyProc();
	return;
  }
  if (source == cutBtn) {
	theFrame.cutProc();
	return;
  }
  if (source == pasteBtn) {
	theFrame.pasteProc();
	return;
  }
  if (source == deleteBtn) {
	theFrame.delProc();
	return;
  }
  if (source == groupBtn) {
	theFrame.grpProc();
	return;
  }
  if (source == ungroupBtn) {
	theFrame.ungrpProc();
	return;
  }
  if (source == setLayoutBtn) {
	theFrame.layoutProc();
	return;
  }
  if (source == propertyBtn) {
	theFrame.propProc();
	return;
  }
  if (source == pathBtn) {
	theFrame.pathProc();
	return;
  }
  if (source == topBtn) {
	theFrame.toTopProc();
	return;
  }
  if (source == layerUpBtn) {
	theFrame.layUpProc();
	return;
  }
  if (source == layerDownBtn) {
	theFrame.layDownProc();
	return;
  }
  if (source == bottomBtn) {
	theFrame.toBottomProc();
	return;
  }
  // When the view button is selected it calls paintProc; otherwise it calls draftProc.
  if (source == viewBtn) {
	if (viewBtn.getSelected())
	  theFrame.paintProc();
	else theFrame.draftProc();
	return;
  }
  if (source == linkBtn) {
	theFrame.getTextMenu().setAction();
	return;
  }
  // The button's current selection becomes the new style value. For example, a selected boldBtn
  // calls setBoldFont(true).
  if (source == boldBtn) {
	theFrame.getTextMenu().setBoldFont(boldBtn.getSelected());
	return;
  }
  if (source == italicBtn) {
	theFrame.getTextMenu().setItalicFont(italicBtn.getSelected());
	return;
  }
  if (source == underlineBtn) {
	theFrame.getTextMenu().setUnderlineFont(underlineBtn.getSelected());
	return;
  }
  if (source == colorBtn) {
	theFrame.getTextMenu().setFontColor();
	return;
  }
  if (source == leftBtn) {
	theFrame.getTextMenu().setLeftAlign();
	return;
  }
  if (source == centerBtn) {
	theFrame.getTextMenu().setCenterAlign();
	return;
  }
  if (source == rightBtn) {
	theFrame.getTextMenu().setRightAlign();
	return;
  }
}

/**
 * Plain help text goes only to the frame's status line.
 */
public void showHelp(String msg) {
  theFrame.showStatus(msg);
}

/**
 * With a non-null caller, this shows the caller's long help text on the status line, attaches the
 * caller to the window and moves the window to (x, y). With null, it clears the status line and
 * hides the window.
 */
public void showHelp(HelpOwner caller, int x, int y) {
  if (helpW == null) {
	helpW = new HelpW(Utility.getFrameOf(this));
	if (helpW == null)
	  return;
	helpW.setVisible(true);
  }

  if (caller != null) {
	showHelp(caller.getHelpInfo().getLongText());
	helpW.setHelpOwner(caller);
	helpW.setLocation(x, y);
	helpW.setVisible(true);
  }
  else {
	showHelp("");
	helpW.setVisible(false);
  }
}

/**
 * Delete needs any selection, and group and layout need a multiple selection. Ungroup, property,
 * path and the four layer buttons need exactly one selected object, with extra conditions for the
 * first three. The text tools depend only on whether the selected tool is "Text".
 */
public void refreshTools() {
  Paper thePaper = theFrame.getPaper();
  boolean somethingSelected = thePaper.isSelected();
  boolean multipleSelected = thePaper.isMultipleSelected();
  // singleSelected is true only when something is selected and the selection is not multiple.
  boolean singleSelected = somethingSelected && !multipleSelected;
  boolean textEditing = false;
  DO1 obj = thePaper.getFocusedObj();
  // the focused text object is only consulted when nothing is selected
  if (!somethingSelected && obj != null && (((ActiveTextObj) obj).isSelected()))
	textEditing = true;
  // Copy and cut are also enabled while editing text that has a selection inside the focused text
  // object, even when nothing on the paper is selected.
  copyBtn.setEnabled(somethingSelected || textEditing);
  cutBtn.setEnabled(somethingSelected || textEditing);
  // Paste depends only on the paper's canPaste result, not on the current selection.
  boolean bCanPaste = thePaper.canPaste();
  pasteBtn.setEnabled(bCanPaste);
  deleteBtn.setEnabled(somethingSelected);
  groupBtn.setEnabled(multipleSelected);
  // selectedObj() is evaluated only when singleSelected holds, because && short-circuits.
  ungroupBtn.setEnabled(singleSelected &&
						thePaper.selectedObj() instanceof ActiveGroupObj);
  setLayoutBtn.setEnabled(multipleSelected);
  propertyBtn.setEnabled(singleSelected &&
						 thePaper.selectedObj().getPropertyView() != null);
  pathBtn.setEnabled(singleSelected && thePaper.selectedObj() instanceof ActionSource);
  topBtn.setEnabled(singleSelected);
  layerUpBtn.setEnabled(singleSelected);
  layerDownBtn.setEnabled(singleSelected);
  bottomBtn.setEnabled(singleSelected);
  // All ten text controls below share this one condition.
  boolean textMode = (theFrame.getSelectedTool() == "Text");
  fonts.setEnabled(textMode);
  sizes.setEnabled(textMode);
  linkBtn.setEnabled(textMode);
  boldBtn.setEnabled(textMode);
  italicBtn.setEnabled(textMode);
  underlineBtn.setEnabled(textMode);
  colorBtn.setEnabled(textMode);
  leftBtn.setEnabled(textMode);
  centerBtn.setEnabled(textMode);
  rightBtn.setEnabled(textMode);
}

/**
 * The current cell's font name, size, style bits and underline flag are copied into the controls,
 * and a list selection is changed only when it differs from the cell's value. Copy, cut and paste
 * then follow the text object's own selection and paste state instead of the paper's.
 */
public void refreshTextTools(ActiveTextObj obj) {
  TC1 cell = obj.getCurrentCell();
  if (!fonts.getSelectedItem().equals(cell.font.getName()))
	fonts.select(cell.font.getName());
  String fontSize = String.valueOf(cell.font.getSize());
  if (!sizes.getSelectedItem().equals(fontSize))
	sizes.select(fontSize);
  // The font style is a bit mask, so BOLD|ITALIC (value 3) turns on both buttons. Underline is not
  // part of the AWT style and comes from the cell's own flag.
  int style = cell.font.getStyle();
  boldBtn.setSelected((style & Font.BOLD) != 0);
  italicBtn.setSelected((style & Font.ITALIC) != 0);
  underlineBtn.setSelected(cell.underlined);
  boolean bSelected = obj.isSelected();
  copyBtn.setEnabled(bSelected);
  cutBtn.setEnabled(bSelected);
  boolean bCanPaste = obj.canPaste();
  pasteBtn.setEnabled(bCanPaste);
}

/**
 * The font name is passed on exactly as selected, and the size is parsed from its string, so "14"
 * becomes 14.
 */
public void itemStateChanged(ItemEvent evt) {
  if (evt.getSource() == fonts) {
	String name = fonts.getSelectedItem();
	theFrame.getTextMenu().setFontName(name);
  }
  else if (evt.getSource() == sizes) {
	Integer val = new Integer(sizes.getSelectedItem());
	theFrame.getTextMenu().setFontSize(val);
  }
}

}
