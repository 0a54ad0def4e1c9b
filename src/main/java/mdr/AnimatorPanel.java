/*
 * Edits an animation's frame list: each image file name in mImageList has a duration and a mode
 * byte kept at the same index in the mDurations and mMode vectors. Selecting a frame loads its
 * values into the duration field, the radio checkboxes and the scroll checkbox through
 * imageNameSelected. setEditedImageData writes those controls back to the frame recorded in
 * mCurrIdx. The add, remove and edit handlers mark a change and notify observers registered
 * through addObserver. The preview button plays the current frames in a dialog sized to the
 * animator object.
 */
package mdr;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Observer;
import java.util.ResourceBundle;
import java.util.Vector;

public class AnimatorPanel extends TitledBox 
implements ActionListener, TextListener, ItemListener, WindowListener, FocusListener {
	/**
	 * Per-frame display durations as Short objects, one per list entry; getDurations converts them
	 * to a short array in list order.
	 */
	Vector mDurations = new Vector();
	/**
	 * Per-frame mode bytes as Byte objects, index-aligned with the list: value 1 or 2 selects left
	 * or right, 4 or 8 selects up or down, and 16 turns scrolling on.
	 */
	Vector mMode = new Vector();
		
	TextField mImageFld;
	Button mImageFileBtn;
	List mImageList;
	Button mAddBtn;
	Button mRemoveBtn;
	
	ImageCanvas mPreview;
	Label mSize;
	TextField mDurationFld;
	Label mDurLbl;
	Checkbox mNoHoriz;
	Checkbox mMoveLeft;
	Checkbox mMoveRight;
	Checkbox mNoVert;
	Checkbox mMoveUp;
	Checkbox mMoveDown;
	Checkbox mScroll;
	CheckboxGroup vertGrp;
	CheckboxGroup horizGrp;
	
	Button mPrevAnim;
	CC1 comp;
	/**
	 * Index of the frame whose values the edit controls show, or -1 when none; setEditedImageData
	 * writes to this index, so after a new list selection it still names the old frame until
	 * imageNameSelected updates it.
	 */
	int mCurrIdx = -1;
	
	/**
	 * Animator whose bounds size the preview; it must be set through setAnimatorObj before the
	 * preview button is pressed.
	 */
	ActiveAnimatorObj mObj;
	
	XtdObservable observable;
	FileDialog mFileDlg;

	public AnimatorPanel() {
		super(Application.getRsrc().getString("anim"));
		
		ResourceBundle rsrc = Application.getRsrc();
		
		observable = new XtdObservable();
		
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gb);
		
		gbc.ipadx = 3;
		gbc.ipady = 3;
		gbc.insets = new Insets(3, 3, 3, 3);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		
		// first line: caption, text field, 'File' button
		
		Label lb = new Label(rsrc.getString("fNameLbl"));
		gb.setConstraints(lb, gbc);
		add(lb);
		
		mImageFld = new TextField(15);
		mImageFld.addActionListener(this);
		mImageFld.addTextListener(this);
		// REMAINDER is 0, so REMAINDER - 1 equals RELATIVE and the field is placed next-to-last in
		// its row, leaving the last cell for the File button.
		gbc.gridwidth = GridBagConstraints.REMAINDER - 1;
		gb.setConstraints(mImageFld, gbc);
		add(mImageFld);
		
		mImageFileBtn = new Button(rsrc.getString("ImgFile"));
		mImageFileBtn.addActionListener(this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(mImageFileBtn, gbc);
		add(mImageFileBtn);
		
		// second line: image list, 'Add' & 'Remove' buttons, preview
		
		gbc.weightx = 0.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER - 1;
		// The list spans four rows so the Add and Remove buttons, the preview and the size label
		// stack beside it.
		gbc.gridheight = 4;
		mImageList = new List(7, false);
		mImageList.addItemListener(this);
		mImageList.setBackground(SystemColor.controlLtHighlight);
		gb.setConstraints(mImageList, gbc);
		add(mImageList);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		
				
		mAddBtn = new Button(rsrc.getString("add"));
		mAddBtn.addActionListener(this);
		gb.setConstraints(mAddBtn, gbc);
		add(mAddBtn);
		
		mRemoveBtn = new Button(rsrc.getString("remove"));
		mRemoveBtn.addActionListener(this);
		gb.setConstraints(mRemoveBtn, gbc);
		add(mRemoveBtn);
		
		// right hand size (below buttons) is the preview area
		mPreview = new ImageCanvas() {
			public Dimension getPreferredSize() {
				return new Dimension(100, 100);
			}
		};
			
		// Only the preview takes extra vertical space when the panel grows.
		gbc.weighty = 1.0;
		gb.setConstraints(mPreview, gbc);
		add(mPreview);
		
		gbc.weighty = 0.0;
		
		mSize = new Label();
		gb.setConstraints(mSize, gbc);
		add(mSize);
		
		mDurLbl = new Label(rsrc.getString("Duration"));
		gbc.weighty = 0.0;
		gbc.gridwidth = 1;
		gb.setConstraints(mDurLbl, gbc);
		add(mDurLbl);
		
		mDurationFld = new TextField();
		mDurationFld.addFocusListener(this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(mDurationFld, gbc);
		add(mDurationFld);
				
		mScroll = new Checkbox(rsrc.getString("scroll"));
		mScroll.addItemListener(this);
		gbc.gridwidth = 1;
		// The scroll checkbox spans two rows, beside both the horizontal and the vertical radio
		// rows.
		gbc.gridheight = 2;
		gb.setConstraints(mScroll, gbc);
		add(mScroll);
		
		
		horizGrp = new CheckboxGroup();
		mMoveRight = new Checkbox(rsrc.getString("movRight"), horizGrp, false);
		mMoveRight.addItemListener(this);
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gb.setConstraints(mMoveRight, gbc);
		add(mMoveRight);
		
		mMoveLeft = new Checkbox(rsrc.getString("movLeft"), horizGrp, false);
		mMoveLeft.addItemListener(this);
		gb.setConstraints(mMoveLeft, gbc);
		add(mMoveLeft);
		
		mNoHoriz = new Checkbox(rsrc.getString("movNoHoriz"), horizGrp, true);
		mNoHoriz.addItemListener(this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(mNoHoriz, gbc);
		add(mNoHoriz);
		
		
		vertGrp = new CheckboxGroup();
		mMoveDown = new Checkbox(rsrc.getString("movDown"), vertGrp, false);
		mMoveDown.addItemListener(this);
		gbc.gridwidth = 1;
		gb.setConstraints(mMoveDown, gbc);
		add(mMoveDown);
		
		mMoveUp = new Checkbox(rsrc.getString("movUp"), vertGrp, false);
		mMoveUp.addItemListener(this);
		gb.setConstraints(mMoveUp, gbc);
		add(mMoveUp);
		
		mNoVert = new Checkbox(rsrc.getString("movNoVert"), vertGrp, true);
		mNoVert.addItemListener(this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(mNoVert, gbc);
		add(mNoVert);
		
		
		
		
		// last line: 'Preview animation' button
				
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		mPrevAnim = new Button(rsrc.getString("prevAnim"));
		mPrevAnim.addActionListener(this);
		gb.setConstraints(mPrevAnim, gbc);
		add(mPrevAnim);
		// Starts with nothing selected, so the edit controls begin disabled and the preview button
		// stays off until frames exist.
		refreshStates();		
	}
	
	public void setAnimatorObj(ActiveAnimatorObj obj) {
		mObj = obj;
	}
		
	public String[] getImageNames() {
		return mImageList.getItems();
	}
	
	/**
	 * Replaces the names only; durations and modes must be set with the same length before any
	 * entry is selected, as imageNameSelected reads them by index.
	 */
	public void setImageNames(String[] ns) {
		mImageList.removeAll();
		if (ns != null)
			for (int i = 0; i < ns.length; i++)
				mImageList.add(ns[i]);
		refreshStates();
	}
		
	public short[] getDurations() {
		short[] rval = new short[mDurations.size()];
		for (int i = 0; i < mDurations.size(); i++)
			rval[i] = ((Short)mDurations.elementAt(i)).shortValue();
		return rval;
	}
	
	public void setDurations(short[] d) {
		mDurations.removeAllElements();
		if (d != null)
			for (int i = 0; i < d.length; i++)
				mDurations.addElement(new Short(d[i]));
	}

	public byte[] getMode() {
		byte[] rval = new byte[mMode.size()];
		for (int i = 0; i < mMode.size(); i++)
			rval[i] = ((Byte)mMode.elementAt(i)).byteValue();
		return rval;
	}
	
	public void setMode(byte[] m) {
		mMode.removeAllElements();
		if (m != null)
			for (int i = 0; i < m.length; i++)
				mMode.addElement(new Byte(m[i]));
	}
		
	
	/** select the first frame to be shown */
	public void reset() {
		// Selecting from code raises no item event, so imageNameSelected is called directly to
		// load the frame's values; with an empty list it clears the controls instead.
		if (mImageList.getItemCount() > 0)
			mImageList.select(0);
		imageNameSelected();
		refreshStates();
	}
	
	
	public void addObserver(Observer observer) {
		observable.addObserver(observer);
	}
	
	public void setChanged() {
		observable.setChanged();
	}
	
	public void notifyObservers() {
		observable.notifyObservers();
	}
	
	
	/**
	 * Dispatches on the source component; pressing Enter in the name field acts like the Add
	 * button.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == mImageFileBtn) {
			if (mFileDlg == null) {
				mFileDlg = 
				new FileDialog(Utility.getFrameOf(this), 
				Application.getRsrc().getString("dFile"),
				FileDialog.LOAD);
			}
			// The file dialog is created once and reused; getFile returns null when the user
			// cancels, leaving the field unchanged.
			mFileDlg.show();
			String fn = mFileDlg.getFile();
			if (fn != null) {
				mImageFld.setText(mFileDlg.getDirectory() + fn);
				refreshStates();
			}
		} else if (source == mAddBtn || source == mImageFld) {
			// A name that is not an existing regular file is reported in a message dialog and
			// stays in the field for correction.
			if (addImageName(mImageFld.getText())) {
				mImageFld.setText("");
				notifyObservers();
				refreshStates();
			} else
				MsgDialog.put(this, Application.getRsrc().getString("eNoFile"));
		} else if (source == mRemoveBtn) {
			int idx = mImageList.getSelectedIndex();
			if (idx != -1) {
				// The entry is removed from the list and from both vectors at the same index to
				// keep them aligned. The selection then stays at the same position, or moves to
				// the new last entry when the last one was removed; e.g. removing index 2 of 3
				// selects index 1.
				mImageList.remove(idx);
				mDurations.removeElementAt(idx);
				mMode.removeElementAt(idx);
				if (mImageList.getItemCount() != 0) {
					if (idx < mImageList.getItemCount())
						mImageList.select(idx);
					else
						mImageList.select(idx -1);
				}
				imageNameSelected();
				refreshStates();
				notifyObservers();
			}
		} else if (source == mPrevAnim) {
			OKDialog dlg = new OKDialog(Utility.getFrameOf(this), 
				Application.getRsrc().getString("dAnimPrev"));
			Container content = dlg.getPanel();
			
			// The preview runs with the panel's current names, durations and modes in a fresh
			// container sized to the animator's bounds; mObj itself supplies only the size.
			CC1 cc = new CC1();
			cc.setSize(mObj.bounds().width, mObj.bounds().height);
			PreviewAnimatorObj pa = new PreviewAnimatorObj();
			pa.setBounds(new Rectangle(0, 0, mObj.bounds().width, mObj.bounds().height));
			pa.mNames = getImageNames();
			pa.mDurations = getDurations();
			pa.mMode = getMode();
			pa.setContainer(cc);
			cc.addObj(pa);
			content.add(cc);
			dlg.pack();
			// The animation is started before show and stopped once show returns.
			pa.start();
			dlg.show();
			pa.stop();
		}
	}
	
	public void textValueChanged(TextEvent e) {
		// Keeps Add usable only while the name field holds text.
		if (e.getSource() == mImageFld) {
			if (mImageFld.getText().length() > 0)
				mAddBtn.setEnabled(true);
			else
				mAddBtn.setEnabled(false);
		}
	}
	
	public void focusGained(FocusEvent e) {
	}
	
	public void focusLost(FocusEvent e) {
		// Leaving the duration field commits its text and the checkbox states to the current
		// frame.
		if (e.getSource() == mDurationFld) {
			setEditedImageData();
			notifyObservers();
		}
	}
	
	public void itemStateChanged(ItemEvent e) {
		// On any selection, the values in the controls are first stored to the frame in mCurrIdx,
		// then the selected entry is loaded; loading first would overwrite those edits. A checkbox
		// being deselected only marks a change and notifies, its state being stored at the next
		// commit.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			setEditedImageData();
			imageNameSelected();
			refreshStates();
			notifyObservers();
		} else if (e.getSource() instanceof Checkbox) {
			setChanged();
			notifyObservers();
		}
	}
	
	
	/**
	 * New frames default to a duration of 1000 and mode 0, meaning no movement and no scrolling,
	 * and become the selection.
	 */
	private boolean addImageName(String name) {
		File f = new File(name);
		if (f.exists() && !f.isDirectory()) {
			mImageList.add(name);
			mImageList.select(mImageList.getItemCount() - 1);
			mDurations.addElement(new Short((short)1000));
			mMode.addElement(new Byte((byte)0));
			imageNameSelected();
			setChanged();
			return true;
		}
		return false;
	}
	
	
	/** this should be called to reflect an image name selection change */
	private void imageNameSelected() {
		// Loads the selected frame's values into the controls and records its index in mCurrIdx,
		// or clears and disables them when nothing is selected.
		int idx = mImageList.getSelectedIndex();
		mCurrIdx = idx;
		if (idx != -1) {
			mPreview.setImageName(mImageList.getSelectedItem());
			mPreview.repaint();
			Image image = mPreview.getImage();
			// getWidth and getHeight return -1 while the image size is not yet known, so the label
			// can read -1x-1 until loading finishes.
			mSize.setText(
				String.valueOf(image.getWidth(this))
				+ "x"
				+ String.valueOf(image.getHeight(this)));
			if (!mDurationFld.isEnabled())
				mDurationFld.setEnabled(true);
			Short s = (Short)mDurations.elementAt(idx);
			mDurationFld.setText(String.valueOf(s.shortValue()));
			byte b = ((Byte)mMode.elementAt(idx)).byteValue();
			
			// The low two bits pick the horizontal radio and the next two the vertical one; e.g.
			// mode 22 (16+4+2) selects right, up and scroll. A value of 3 or 12 in a field matches
			// no case and leaves that group as it was.
			switch (b & 3) {
				case 0: mNoHoriz.setState(true); break;
				case 1: mMoveLeft.setState(true); break;
				case 2: mMoveRight.setState(true); break;
			}
			switch (b & 12) {
				case 0: mNoVert.setState(true); break;
				case 4: mMoveUp.setState(true); break;
				case 8: mMoveDown.setState(true); break;
			}
			mScroll.setState((b & 16) != 0);
		} else {		
			mPreview.setImageName(null);
			mPreview.repaint();
			mSize.setText("");
			if (mDurationFld.isEnabled())
				mDurationFld.setEnabled(false);
			mDurationFld.setText("");
		}
		setChanged();
	}	
	
	
	public void setEditedImageData() {
		if (mCurrIdx == -1)
			return;
		
		try {
			// Text that is not a number or lies outside the short range, such as 40000, throws,
			// and the stored duration is put back into the field.
			Short s = new Short(mDurationFld.getText());
			mDurations.setElementAt(s, mCurrIdx);
		} catch (NumberFormatException e) {
			// restore previous value
			mDurationFld.setText(
				String.valueOf(mDurations.elementAt(mCurrIdx)));
		}
		
		// Rebuilds the mode byte from the controls, the inverse of the decoding in
		// imageNameSelected: scroll adds 16, right 2, left 1, up 4, down 8.
		byte b = 0;
		if (mScroll.getState())
			b += 16;
		
		Checkbox radio;
		radio = horizGrp.getSelectedCheckbox();
		if (radio == mMoveRight)
			b += 2;
		else if (radio == mMoveLeft)
			b += 1;
		
		radio = vertGrp.getSelectedCheckbox();
		if (radio == mMoveUp)
			b += 4;
		else if (radio == mMoveDown)
			b += 8;
		mMode.setElementAt(new Byte(b), mCurrIdx);
		
		setChanged();
	}
	
	
	//=====================================================================
	//  interface methods
	//=====================================================================
	
	public void windowOpened(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {
		// Closing disposes the window that sent the event.
		e.getWindow().dispose();
	}
	public void windowClosed(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	
	
	
	
	/** enable/disable components depending on 
	    wether anything has been selected */
	public void refreshStates() {
		mAddBtn.setEnabled(mImageFld.getText().length() > 0);
		
		boolean state = mImageList.getSelectedIndex() != -1;
		
		mRemoveBtn.setEnabled(state);
		
		mDurationFld.setEnabled(state);
		mDurLbl.setEnabled(state);
		
		mNoHoriz.setEnabled(state);
		mMoveLeft.setEnabled(state);
		mMoveRight.setEnabled(state);
		
		mNoVert.setEnabled(state);
		mMoveUp.setEnabled(state);
		mMoveDown.setEnabled(state);
		
		mScroll.setEnabled(state);
		
		// With no selection the checkboxes return to their defaults, no movement and no scroll, so
		// a removed frame's values are not left showing.
		if (!state) {
			mScroll.setState(false);
			mNoHoriz.setState(true);
			mNoVert.setState(true);
		}

		// Preview needs at least one frame but no selection.
		mPrevAnim.setEnabled(mImageList.getItemCount() > 0);
	}
}
