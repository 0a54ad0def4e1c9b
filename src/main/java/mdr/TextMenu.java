/*
 * Text formatting menu for a PaperFrame. The same item layout is built once into this menu-bar
 * menu and again into each popup, and most commands act on the ActiveTextObj given by setTarget.
 * Action items are dispatched by comparing their label with localized resource strings, while the
 * style checkboxes go through itemStateChanged. Direct setters change the target, then refocus the
 * frame's paper and mark it changed; font, color, leading, action and default-option items open a
 * SetDialog around a settings panel. Copy, cut, paste and select-all in the popup go to the frame
 * itself.
 */
package mdr;

import java.awt.CheckboxMenuItem;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

public class TextMenu extends Menu
						implements ActionListener, ItemListener {
	// target obj
	ActiveTextObj textObj;
	PaperFrame theFrame;

	/**
	 * Menu-bar checkboxes and their popup twins; refreshItems keeps both sets showing the same
	 * state.
	 */
	CheckboxMenuItem boldItem, itItem, undItem,
					 pBoldItem, pItItem, pUndItem;
	MenuItem pCopyItem, pCutItem, pPasteItem;
	/**
	 * Style of the current cell as last read by refreshItems.
	 */
	boolean isBold, isItalic, isUnderline;
	static ResourceBundle bundle = Application.getRsrc();

	/**
	 * The bar items are built before theFrame is assigned; only the popup path wires listeners to
	 * theFrame, so that path can run only after construction.
	 */
	TextMenu(PaperFrame theFrame) {
		super(bundle.getString("mText"));
		
		addTextMenuItems(this, false);
		this.theFrame = theFrame;
	}

	/**
	 * Builds the shared item layout into menu. With ctxMenu true it also adds clipboard and
	 * select-all items, and it creates popup checkboxes that copy label and state from the bar
	 * ones, so those must already exist. Each popup build replaces the p-fields, so they refer to
	 * the latest popup.
	 */
	public void addTextMenuItems(Menu menu, boolean ctxMenu) {
		MenuItem aItem = new MenuItem(bundle.getString("mAct"));
		aItem.addActionListener(this);
		menu.add(aItem);
		
		menu.add(new MenuItem("-"));

		aItem = new MenuItem(bundle.getString("mFont"));
		aItem.addActionListener(this);
		menu.add(aItem);
		if (ctxMenu) {
			pBoldItem = new CheckboxMenuItem(boldItem.getLabel(), boldItem.getState());
			pBoldItem.addItemListener(this);
			menu.add(pBoldItem);
			pItItem = new CheckboxMenuItem(itItem.getLabel(), itItem.getState());
			pItItem.addItemListener(this);
			menu.add(pItItem);
			pUndItem = new CheckboxMenuItem(undItem.getLabel(), undItem.getState());
			pUndItem.addItemListener(this);
			menu.add(pUndItem);
		} else {
			boldItem = new CheckboxMenuItem(bundle.getString("mBold"));
			boldItem.addItemListener(this);
			menu.add(boldItem);
			itItem = new CheckboxMenuItem(bundle.getString("mIt"));
			itItem.addItemListener(this);
			menu.add(itItem);
			undItem = new CheckboxMenuItem(bundle.getString("mUnd"));
			undItem.addItemListener(this);
			menu.add(undItem);
		}
		aItem = new MenuItem(bundle.getString("mClr"));
		aItem.addActionListener(this);
		menu.add(aItem);
		
		menu.add(new MenuItem("-"));

		aItem = new MenuItem(bundle.getString("mLeftA"));
		aItem.addActionListener(this);
		menu.add(aItem);
		aItem = new MenuItem(bundle.getString("mCenterA"));
		aItem.addActionListener(this);
		menu.add(aItem);
		aItem = new MenuItem(bundle.getString("mRightA"));
		aItem.addActionListener(this);
		menu.add(aItem);
		aItem = new MenuItem(bundle.getString("mLead"));
		aItem.addActionListener(this);
		menu.add(aItem);

		menu.add(new MenuItem("-"));
		if (ctxMenu) {
			pCopyItem = new MenuItem(bundle.getString("mCopy"));
			pCopyItem.addActionListener(theFrame);
			menu.add(pCopyItem);
			pCutItem = new MenuItem(bundle.getString("mCut"));
			pCutItem.addActionListener(theFrame);
			menu.add(pCutItem);
			pPasteItem = new MenuItem(bundle.getString("mPaste"));
			pPasteItem.addActionListener(theFrame);
			menu.add(pPasteItem);
			menu.add(new MenuItem("-"));
			
			aItem = new MenuItem(bundle.getString("mSelAll"));
			aItem.addActionListener(theFrame);
			menu.add(aItem);

			menu.add(new MenuItem("-"));
		}
		aItem = new MenuItem(bundle.getString("mDefOpt"));
		aItem.addActionListener(this);
		menu.add(aItem);
	}

	/**
	 * Builds a fresh popup on every call; its checkboxes start from the bar checkboxes' current
	 * state.
	 */
	public PopupMenu getPopupMenu() {
		PopupMenu pm = new PopupMenu();
		addTextMenuItems(pm, true);
		return pm;
	}

	public void setTarget(ActiveTextObj aObj) {
		textObj = aObj;
	}

	public boolean isBold() { return isBold; }
	public boolean isItalic() { return isItalic; }
	public boolean isUnderline() { return isUnderline; }

	/**
	 * A MenuItem's action command defaults to its label, so commands are matched against the same
	 * resource strings used to create the items; unmatched commands are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals(bundle.getString("mFont"))) {
			setFont(); return;
		}
		if (command.equals(bundle.getString("mClr"))) {
			setFontColor(); return;
		}
		if (command.equals(bundle.getString("mLeftA"))) {
			setLeftAlign(); return;
		}
		if (command.equals(bundle.getString("mRightA"))) {
			setRightAlign(); return;
		}
		if (command.equals(bundle.getString("mCenterA"))) {
			setCenterAlign(); return;
		}
		if (command.equals(bundle.getString("mLead"))) {
			setLeading(); return;
		}
		if (command.equals(bundle.getString("mAct"))) {
			setAction(); return;
		}
		if (command.equals(bundle.getString("mDefOpt"))) {
			setDefaultOption(); return;
		}
	}
	
	/**
	 * Bar and popup checkboxes lead to the same setter, with SELECTED meaning the style is turned
	 * on.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object itemObj = e.getSource();
		if (itemObj == boldItem || itemObj == pBoldItem)
			setBoldFont(e.getStateChange() == ItemEvent.SELECTED);
		if (itemObj == undItem || itemObj == pUndItem)
			setUnderlineFont(e.getStateChange() == ItemEvent.SELECTED);
		if (itemObj == itItem || itemObj == pItItem)
			setItalicFont(e.getStateChange() == ItemEvent.SELECTED);
	}

	/**
	 * Reads the style from the target's current cell and syncs both checkbox sets. It uses the
	 * popup fields, so getPopupMenu must have run at least once, and setTarget must have supplied
	 * a target.
	 */
	public void refreshItems() {
		TC1 firstCell = textObj.getCurrentCell();

		// Bold and italic come from the font's style bit mask; for example, style BOLD|ITALIC
		// (value 3) sets both flags.
		isBold = ((firstCell.font.getStyle() & Font.BOLD) != 0);
		isItalic = ((firstCell.font.getStyle() & Font.ITALIC) != 0);
		isUnderline = firstCell.underlined;
		// The bar and popup checkboxes are each brought in line with the text.
		if (isBold != boldItem.getState() || isBold != pBoldItem.getState()) {
			boldItem.setState(isBold);
			pBoldItem.setState(isBold);
		}
		if (isItalic != itItem.getState() || isItalic != pItItem.getState()) {
			itItem.setState(isItalic);
			pItItem.setState(isItalic);
		}
		if (isUnderline != undItem.getState() || isUnderline != pUndItem.getState()) {
			undItem.setState(isUnderline);
			pUndItem.setState(isUnderline);
		}

		// Copy and cut need a selection; paste follows the target's canPaste.
		boolean txtSel = textObj.isSelected();
		pCopyItem.setEnabled(txtSel);
		pCutItem.setEnabled(txtSel);
		boolean txtPaste = textObj.canPaste();
		pPasteItem.setEnabled(txtPaste);
	}

	/**
	 * FontSetPanel gets textObj as its font source; after the dialog is shown, the paper regains
	 * focus and is marked changed.
	 */
	public void setFont() {
		FontSetPanel fontPanel = new FontSetPanel(Application.getRsrc().getString("fontT"));
		fontPanel.setFontSource(textObj);
		SetDialog sd = new SetDialog(Application.getCurrApp().getCurrFrame(), bundle.getString("mFont"));
		sd.setPanel(fontPanel);
		sd.pack();
		sd.show();
		
		theFrame.getPaper().requestFocus();
		theFrame.getPaper().setChanged(true);
	}
	
	/**
	 * Replaces only the family name and keeps style and size; setFontSize likewise keeps name and
	 * style.
	 */
	public void setFontName(String fontName) {
		Font aFont = textObj.getFont();
		aFont = new Font(fontName, aFont.getStyle(), aFont.getSize());
		textObj.setFont(aFont);
		theFrame.getPaper().requestFocus();
		theFrame.getPaper().setChanged(true);
	}
	
	public void setFontSize(int fntSize) {
		Font aFont = textObj.getFont();
		aFont = new Font(aFont.getName(), aFont.getStyle(), fntSize);
		textObj.setFont(aFont);
		theFrame.getPaper().requestFocus();
		theFrame.getPaper().setChanged(true);
	}
	
	/**
	 * Sets or clears one style bit on the target through setStyle; setItalicFont does the same
	 * with ITALIC.
	 */
	public void setBoldFont(boolean boldSet) {
		textObj.getFont();
		textObj.setStyle(Font.BOLD, boldSet);
		theFrame.getPaper().requestFocus();
		theFrame.getPaper().setChanged(true);
	}
	
	public void setItalicFont(boolean boldSet) {
		textObj.getFont();
		textObj.setStyle(Font.ITALIC, boldSet);
		theFrame.getPaper().requestFocus();
		theFrame.getPaper().setChanged(true);
	}
		
	public void setUnderlineFont(boolean boldSet) {
		textObj.setUnderline(boldSet);
		theFrame.getPaper().requestFocus();
		theFrame.getPaper().setChanged(true);
	}

	public void setFontColor() {
		ColorPanel clrPanel = new ColorPanel(textObj);
		SetDialog sd = new SetDialog(Application.getCurrApp().getCurrFrame(),
									 bundle.getString("dColor"));
		sd.setPanel(clrPanel);
		sd.pack(); sd.show();
		
		theFrame.getPaper().requestFocus();
	}

	/**
	 * The three alignment setters pass a byte code to setAlign: 1 here, 2 for right and 0 for
	 * center.
	 */
	public void setLeftAlign() {
		textObj.setAlign((byte) 1);
		theFrame.getPaper().requestFocus();
		theFrame.getPaper().setChanged(true);
	}
	public void setRightAlign() {
		textObj.setAlign((byte) 2);
		theFrame.getPaper().requestFocus();
		theFrame.getPaper().setChanged(true);
	}
	public void setCenterAlign() {
		textObj.setAlign((byte) 0);
		theFrame.getPaper().requestFocus();
		theFrame.getPaper().setChanged(true);
	}
	
	public void setLeading() {
		LeadingPanel lP = new LeadingPanel(textObj);
		SetDialog sd = new SetDialog(Application.getCurrApp().getCurrFrame(),
									 bundle.getString("mLead"));
		sd.setPanel(lP);
		sd.pack();
		sd.show();
	}

	/**
	 * This dialog is parented to the frame that holds the target's parent component, found through
	 * Utility.getFrameOf, rather than the current application frame.
	 */
	public void setAction() {
		CA1Panel appPn = new CA1Panel(textObj);
		SetDialog sd = new SetDialog(Utility.getFrameOf(textObj.getParent()), bundle.getString("mAct"));
		sd.setPanel(appPn);
		sd.pack();
		sd.show();
	}
	
	/**
	 * Default options don't involve the target; the dialog holds a fresh DefOptionPnl.
	 */
	public void setDefaultOption() {
		SetDialog sd = new SetDialog(Application.getCurrApp().getCurrFrame(), bundle.getString("dDefOpt"));
		sd.setPanel(new DefOptionPnl());
		sd.pack();
		sd.show();
	}
}
