/*
 * A vertical palette of drawing-tool buttons for a PaperFrame, with one button highlighted at a
 * time, starting with the arrow. Each button reports clicks back through the ToolListener
 * callbacks, and select() moves the highlight, enables the frame's text menu only for the text
 * tool, and tells the frame the tool changed. selectTool() lets other code pick a tool by its name
 * string. The help callbacks send hover text to the frame's status line and to a HelpW window
 * created on first use.
 */
package mdr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;

public class ToolW extends Box implements ToolListener {

    /**
     * Width in pixels of the palette column and of each square button that is given BTNSIZE.
     */
    final int WID = 33;

    final Dimension BTNSIZE = new Dimension(WID, WID);

    /**
     * Tool names handed to each ToolBtn and compared against in selectTool().
     */
    static final String ANIMATOR = "Animator";
    static final String ARROW = "Arrow";
    static final String RECT = "Rect";
    static final String BUTTON = "Button";
    static final String IMAGE = "Image";
    static final String TEXT = "Text";
    static final String OVAL = "Oval";
    static final String LINE = "Line";
    static final String USER = "UserObj";

    /**
     * Set to arrow in the constructor before any click can arrive, so select() can unselect it
     * without a null check.
     */
    ToolBtn 		selectedObj;
    PaperFrame 	theFrame;
    ToolBtn 		arrow;
    ToolBtn 		rect;
    ToolBtn 		button;
    ToolBtn 		image;
    ToolBtn 		text;
    ToolBtn 		oval;
    ToolBtn 		line;
    ToolBtn         user;
    ToolBtn  		anim;
    PopupText		popupText;
    /**
     * Stays null until the first showHelp(HelpOwner, int, int) call, then is reused.
     */
    HelpW           helpW;

    ToolW(PaperFrame f) {
	super(0, new Insets(0,0,0,0));

	theFrame = f;

	setLayout(new VertLayout2());
        ResourceBundle rsrc = Application.getRsrc();

	HelpInfo info;
	info = new HelpInfo(rsrc.getString("hArrow"), rsrc.getString("hlArrow"));
	arrow = new ToolBtn("images" + File.separator + "arrow.gif", ToolW.ARROW, info);
	arrow.addToolListener(this);
       	add("none", arrow);

	info = new HelpInfo(rsrc.getString("hText"), rsrc.getString("hlText"));
	text = new ToolBtn("images" + File.separator + "text.gif", ToolW.TEXT, info);
	text.setBtnSize(BTNSIZE);
	text.addToolListener(this);
	add("none", text);

	info = new HelpInfo(rsrc.getString("hRect"), rsrc.getString("hlRect"));
	rect = new ToolBtn("images" + File.separator + "rect.gif", ToolW.RECT, info);
	rect.setBtnSize(BTNSIZE);
	rect.addToolListener(this);
	add("none", rect);

	info = new HelpInfo(rsrc.getString("hLine"), rsrc.getString("hlLine"));
	line = new ToolBtn("images" + File.separator + "line.gif", ToolW.LINE, info);
	line.setBtnSize(BTNSIZE);
	line.addToolListener(this);
	add("none", line);

	info = new HelpInfo(rsrc.getString("hOval"), rsrc.getString("hlOval"));
	oval = new ToolBtn("images" + File.separator + "oval.gif", ToolW.OVAL, info);
	oval.setBtnSize(BTNSIZE);
	oval.addToolListener(this);
	add("none", oval);

	info = new HelpInfo(rsrc.getString("hButton"), rsrc.getString("hlButton"));
	button = new ToolBtn("images" + File.separator + "button.gif", ToolW.BUTTON, info);
	button.setBtnSize(BTNSIZE);
	button.addToolListener(this);
	add("none", button);
	
	info = new HelpInfo(rsrc.getString("hImage"), rsrc.getString("hlImage"));
	image = new ToolBtn("images" + File.separator + "image.gif", ToolW.IMAGE, info);
	image.setBtnSize(BTNSIZE);
	image.addToolListener(this);
	add("none", image);

	info = new HelpInfo(rsrc.getString("hAnim"), rsrc.getString("hlAnim"));
	anim = new ToolBtn("images" + File.separator + "anim.gif", ToolW.ANIMATOR, info);
	anim.setBtnSize(BTNSIZE);
	anim.addToolListener(this);
	add("none", anim);

	info = new HelpInfo(rsrc.getString("hUser"), rsrc.getString("hlUser"));
	user = new ToolBtn("images" + File.separator + "user.gif", ToolW.USER, info);
	user.setBtnSize(BTNSIZE);
	user.addToolListener(this);
	add("none", user);

	// default button selection.
	arrow.setSelected(true);
	// Arrow is the starting tool, so the text menu starts disabled, matching the rule select()
	// applies.
	theFrame.enableTextMenu(false);
	selectedObj = arrow;
	
	setBackground(Color.lightGray);
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    public Dimension getMaximumSize() {
	return getPreferredSize();
    }

    public Dimension getPreferredSize() {
	// Minimum, maximum and preferred sizes all return this, so the width stays fixed at WID; the
	// height is left as 0.
	return new Dimension(WID, 0);
    }
    
    private void select(ToolBtn new_obj) {
	// Choosing the current tool again does nothing, so toolChanged() fires only on a real change.
	if (new_obj == selectedObj) return;

	selectedObj.setSelected(false);
	selectedObj = new_obj;
	selectedObj.setSelected(true);

	if (selectedObj == text)
	    theFrame.enableTextMenu(true);
	else 
	    theFrame.enableTextMenu(false);

	theFrame.toolChanged();
    }

    public void actionPerformed(ActionEvent e) {
	// The cast relies on the source being one of the buttons that registered this object as their
	// listener.
	select((ToolBtn)e.getSource());
    }

    /*
     * ToolListener
     *
     */
    public void showHelp(String s) {
	theFrame.showStatus(s);
    }

    public void showHelp(HelpOwner h, int i, int j) {
	// create the window if it does not exist.
	if (helpW == null) {
	    helpW = new HelpW(Utility.getFrameOf(this));
	    if (helpW == null) return;
	    helpW.setVisible(true);
	}
	// A null owner clears the status line and hides the window; otherwise the owner's long help
	// text goes to the status line and the window moves to (i, j).
	if (h != null) {
	    showHelp(h.getHelpInfo().getLongText());
	    helpW.setHelpOwner(h);
	    helpW.setLocation(i, j);
	    helpW.setVisible(true);
	} else {
	    showHelp("");
	    helpW.setVisible(false);
	}
    }

    // Return the tool's name of current tool.
    public String selectedTool() {
        return selectedObj.getToolName();
    }

    public void selectTool(String toolName) {
        // Unknown names match no branch and leave the selection unchanged; a null name throws
        // NullPointerException at this first equals call.
        if (toolName.equals(TEXT)) {
            select(text);
        } else if (toolName.equals(ARROW)) {
	    select(arrow);
	} else if (toolName.equals(BUTTON)) {
	    select(button);
	} else if (toolName.equals(IMAGE)) {
            select(image);
        } else if ( toolName.equals(RECT)) {
	    select(rect);
	} else if (toolName.equals(OVAL)) {
	    select(oval);
	} else if (toolName.equals(LINE)) {
	    select(line);
	} else if (toolName.equals(USER)) {
	    select(user);
	} else if (toolName.equals(ANIMATOR)) {
	    select(anim);
	}
    }
}
