/*
 * Edits an ActiveImageObj: its image file, whether the image is split into mapped rectangles, and
 * its actions. Without mapping, actions is the object's own list. With mapping, actions is the
 * unedited actions plus one MA1, whose mMap ties each rectangle to an action array. The
 * ActionPanel reads and writes through getActions and setActions, which follow the rectangle
 * chosen in the MapEditor. resetValues works on clones, and setValues pushes them back to the
 * object.
 */
package mdr;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

public class ImageProperty extends GeneralProperty 
							implements ItemListener, ActionSource, 
										MapEditorListener, ActionListener {

	ActiveImageObj	theObj;
	PropertyImagePanel ImagePanel;
	ActionPanel		actPanel;
	/**
	 * Each panel has its own map editor.
	 */
	MapEditor editor;

	Checkbox chkNoMap, chkWithMap;
	AC1[] actions;
	Label helpLbl;
	Button actBtn;

	Hashtable mMapClone = new Hashtable();
	Rectangle editedRect;

	static final String mActionNames[] = {
			"mdr.UA1",
			"mdr.FA1",
			"mdr.AU1",
		};
	/**
	 * Holds actions whose class is not in mActionNames and that are not MA1. They survive mode
	 * switches unchanged.
	 */
	Vector mUnedited = new Vector();

	ImageProperty() {
		super();
	}

	protected void init() {
		// Image filename select...
		ImagePanel = new PropertyImagePanel(Application.getRsrc().getString("ImgFile"));
		ImagePanel.addObserver(this);
		add(ImagePanel);

		// editor for mapping...
		Container p = new ScrollPane() {
				// Gives the scroll pane a fixed 400x300 preferred size whatever the image size.
				public Dimension getPreferredSize() {
					return new Dimension(400, 300);
				}
		};
		editor = new MapEditor();
		p.add(editor);
		add(p);

		helpLbl = new Label();
		add(helpLbl);
		actBtn = new Button(Application.getRsrc().getString("dAction"));
		actBtn.addActionListener(this);
		add(actBtn);

		// Mapping Check boxes...
		Container pLayout = new Panel();
		pLayout.setLayout(new HorizLayout());
		CheckboxGroup group = new CheckboxGroup();
		chkNoMap = new Checkbox(Application.getRsrc().getString("imageN"), group, true);
		chkNoMap.addItemListener(this);
		pLayout.add(chkNoMap);
		chkWithMap = new Checkbox(Application.getRsrc().getString("imageM"), group, false);
		chkWithMap.addItemListener(this);
		pLayout.add(chkWithMap);
		add(pLayout);

		// Action Panel...
		actPanel = new ActionPanel(Application.getRsrc().getString("Actions"), mActionNames);
		// actPanel is not added here. It appears only inside the SetDialog that actBtn opens.
		actPanel.addObserver(this);
	}

	public void setMappingMode(boolean fValue) {
		chkWithMap.setState(fValue);
		chkNoMap.setState(! fValue);
		Vector map;
		
		// Leaving mapping keeps only the unedited actions, or null if there are none. Any MA1 and
		// its rectangles are dropped, and the editor is cleared and disabled.
		if (! fValue) {
			actPanel.setEnabled(true);
			if (mUnedited.size() == 0)	actions = null;
			else {
				actions = new AC1[mUnedited.size()];
				mUnedited.copyInto(actions);
			}
			actPanel.setActionSource(this);

			map = new Vector();
			editor.setRectangles(map.elements());
			editor.setEnabled(false);
			helpLbl.setText("");
		}
		else {
			actPanel.setEnabled(false);
			// Example: two unedited actions give an array of three, with a new, empty MA1 at index
			// 2. actPanel stays disabled until a rectangle is selected.
			if (mUnedited.size() == 0) {
				actions = new AC1[1];
				actions[0] = new MA1();
			}
			else {
				actions = new AC1[mUnedited.size()+1];
				mUnedited.copyInto(actions);
				actions[mUnedited.size()] = new MA1();
			}
			actPanel.setActionSource(this);
			
			refreshEditor();
			helpLbl.setText(Application.getRsrc().getString("helpMap"));
		}
	}

	private MA1 getMapAction() {
		if (actions == null) return null;
		for (int i = 0; i < actions.length; i++) {
			if (actions[i] instanceof MA1)
				return (MA1)actions[i];
		}
		return null;
	}

	protected void refreshEditor() {
		// This does nothing unless mapping is on and an image name is set.
		if (getMappingMode() && (ImagePanel.getImageName().length() > 0)) {
			editor.setImage(ImagePanel.getImageName());
			editor.setMapEditorListener(this);

			MA1 action = getMapAction();
			
			Enumeration enm = action.mMap.keys();

			editor.setRectangles(enm);
			editor.setEnabled(true);
		}
	}

	public boolean getMappingMode() {
		return chkWithMap.getState();
	}

	public DO1 getSourceObj() {
		return theObj;
	}

	/**
	 * mActionNames is the same list given to actPanel. A match means the panel edits that action's
	 * kind.
	 */
	private boolean isEdited(AC1 act) {
		int i;
		for (i = 0; i < mActionNames.length; i++)
			if (mActionNames[i].equals(act.getClass().getName()))
				return true;
		return false;
	}
	
	public void setActions(AC1[] act) {
		int i;

		// In mapping mode act belongs to the selected rectangle, and the object's own unedited
		// actions stay as they are.
		if (! getMappingMode()) {
			mUnedited.removeAllElements();

			if (act != null) {
				for (i = 0; i < act.length; i++) {
					if (! isEdited(act[i]))
						mUnedited.addElement(act[i]);
				}
			}
		}
		
		// With no selected rectangle, this reports an error and stores nothing. A null act is
		// stored as an empty array.
		if (! getMappingMode())	{
			actions = act;
		}
		else {
			// in mapping mode the actions belong to the selected rectangle
			if (editedRect == null) {
				ErrorMgr.error("Critical Error");
				return;
			}
			MA1 action = getMapAction();
			if (act == null)
				action.mMap.put(editedRect, new AC1[0]);
			else
				action.mMap.put(editedRect, act);
		}
	}

	public AC1[] getActions() {
		if (! getMappingMode())		return actions;
		else {
			// Returns the selected rectangle's array, or null when no rectangle is selected.
			if (editedRect != null) {
				MA1 action = getMapAction();
				return (AC1[])action.mMap.get(editedRect);
			}
			return null;
		}
	}

	public void setDrawObj(ActiveDrawObj obj) {
		theObj = (ActiveImageObj)obj;
		resetValues();
	}

	protected void setValues() {
		theObj.setImageName(ImagePanel.getImageName());
		theObj.setActions(actions);

		theObj.setMappingMode(getMappingMode());
		theObj.repaint();
	}

	public void resetValues() {
		int i;
		
		setMappingMode(theObj.getMappingMode());
		ImagePanel.setImageName(theObj.getImageName());
		editor.setImage(theObj.getImageName());

		// get actions
		AC1[] acts = theObj.getActions();
		if (acts != null) {
			actions = new AC1[acts.length];
			try {
				for (i = 0; i < acts.length; i++)
					actions[i] = (AC1)acts[i].clone();
			} catch (CloneNotSupportedException e) {
			}
		}
		// The object's own unedited actions, which mapping mode keeps beside its MA1.
		mUnedited.removeAllElements();
		if (actions != null)
			for (i = 0; i < actions.length; i++)
				if (! isEdited(actions[i]) && ! (actions[i] instanceof MA1))
					mUnedited.addElement(actions[i]);
		actPanel.setActionSource(this);

		refreshEditor();
	}

	public void itemStateChanged(ItemEvent ie) {
		// The prompt appears only when actions exist, because a mode switch rebuilds them. Any
		// answer but 1 puts the checkboxes back as they were. If the source was chkNoMap,
		// chkWithMap is set true again.
		if ((actions != null) && 
			(new AskDialog(Utility.getFrameOf(this), Application.getRsrc().getString("actDel")).getAnswer() != 1)){
			// action 정보가 사라질 경우, 묻는 과정을 거친 후에 상태를 된돌린다....
			boolean fNoMapping;
			fNoMapping = (ie.getSource() == chkNoMap);
			chkWithMap.setState(fNoMapping);
			chkNoMap.setState(! fNoMapping);
		}
		else {
			if (ie.getSource() == chkNoMap) setMappingMode(false);
			else if (ie.getSource() == chkWithMap) setMappingMode(true);
		}
	}

	public void update(Observable o, Object arg) {
		// arg names the sub-panel that sent the notification.
		if (arg == actPanel) 
			actPanel.setValues();
		else if (arg == ImagePanel) {
			refreshEditor();
		}

		if (ImagePanel.getImageName().length() == 0) {
			chkNoMap.setEnabled(false);
			chkWithMap.setEnabled(false);
			actPanel.setEnabled(false);
			actBtn.setEnabled(false);
		}
		else {
			String filename = ImagePanel.getImageName();
            File f = new File(filename);

			// The controls are enabled only when the name is an existing file and not a directory.
			// A relative name resolves against the working directory.
			boolean fExist = f.exists() && (! f.isDirectory());
			if (fExist)	editor.setImage(filename);
			else editor.setImage(null);
			chkNoMap.setEnabled(fExist);
			chkWithMap.setEnabled(fExist);
			actPanel.setEnabled(fExist);
			actBtn.setEnabled(fExist);
		}

		super.update(o, arg);
	}

	public void rectangleSelected(Rectangle rect) {
		MA1 action = getMapAction();
		
		actPanel.setEnabled(true);
		// The map editor is told which area it is. Later setActions calls write into editedRect's
		// entry.
		actPanel.setActions((AC1[])action.mMap.get(rect));
		editedRect = rect;

		LOG.log("rectangle selected" + editedRect);
	}

	public void rectangleUnselected(Rectangle rect) {
		// setValues runs while editedRect still names the rectangle being left.
		actPanel.setValues();
		actPanel.setActions(null);
		actPanel.setEnabled(false);
		editedRect = null;

		LOG.log("rectangle unselected");
	}

	public void rectangleAdded(Rectangle rect) {
		MA1 action = getMapAction();
		// A new area starts with an empty array, so getActions returns non-null for it.
		action.mMap.put(rect, new AC1[0]);
	}

	public void rectangleDeleted(Rectangle rect) {
		MA1 action = getMapAction();
		action.mMap.remove(rect);
	}

	/**
	 * The area's actions go with it to its new bounds.
	 */
	public void rectangleMoved(Rectangle from, Rectangle to) {
		MA1 action = getMapAction();
		// Rectangle equality and hashing follow its bounds, so the entry is re-keyed under the new
		// rectangle. editedRect moves with it.
		AC1[] acts = (AC1[])action.mMap.remove(from);
		action.mMap.put(to, acts == null ? new AC1[0] : acts);
		editedRect = to;
	}

	public void componentHidden(ComponentEvent ce) {
		super.componentHidden(ce);
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == actBtn) {
			SetDialog dlg = new SetDialog(Utility.getFrameOf(this), Application.getRsrc().getString("dAction"));
			dlg.setPanel(actPanel);
			dlg.pack();
			dlg.show();
		}
		else super.actionPerformed(ae);
	}
}
