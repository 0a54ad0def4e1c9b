/*
 * Builds and runs one editor window for a drawing paper. The constructor assembles menus from the
 * resource bundle, two toolboxes, rulers, a scrolling paper view and a status bar. It also makes
 * the paper listen to its own key, mouse and focus events. Menu picks reach actionPerformed, which
 * matches the item label against bundle strings and calls a matching ...Proc method; most of these
 * forward to the Paper and then call refreshMenu so item enablement follows the selection.
 * openFile and saveFile share one binary layout whose field order must match, and create publishes
 * an HTML page, a scene file and support files to a local folder or an FTP server.
 */
package mdr;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

//////////////////////////////////////////////////////////////////////////////
/////
///// Frame
/////
//////////////////////////////////////////////////////////////////////////////

public class PaperFrame extends Frame implements AppletContext,
	ActionListener, WindowListener, TextObjListener {
    /**
     * Width and height in pixels of the corner label viewFld, which sits in the cell to the left
     * of the horizontal ruler and above the vertical one.
     */
    static final int RULER_SIZE = 14;
    /**
     * Window size applied by setSize after pack, so it replaces whatever size pack computed.
     */
    static final int WINDOW_WIDTH = 640;
    static final int WINDOW_HEIGHT = 480;
    /**
     * Starting drawing area given to the paper; openFile replaces it with the size stored in the
     * file.
     */
    static final int PAPER_WIDTH = 640;
    static final int PAPER_HEIGHT = 640;

    /**
     * Created lazily by getToolbox; getSelectedTool and the tool status field read the current
     * tool name from it.
     */
    ToolW		toolbox;
    ToolW2		toolbox2;
    ScrollPane		aPane;
    PaperPanel		outPanel;
    Application		theApp;
    Paper		paper;
    /**
     * Current document file; null means untitled, which sends saveProc to saveAsProc and makes
     * getFileName return a default name.
     */
    File		mFile;
    /**
     * Publishing settings handed to the create dialog, written into every saved file and replaced
     * from the file when one is opened.
     */
    CreateInfo		mCreateInfo;
    Label		statusFld;
    TextField		toolFld;
    TextField		coordFld;
    /**
     * Menu bar items are kept in fields so refreshMenu, draftProc and paintProc can enable and
     * disable them later.
     */
    MenuItem		newItem;
    MenuItem		openItem;
    MenuItem		saveItem;
    MenuItem		saveAsItem;
    MenuItem		createHPItem;
    MenuItem		copyItem;
    MenuItem		cutItem;
    MenuItem		pasteItem;
    MenuItem		selectAllItem;
    MenuItem		deleteItem;
    MenuItem		groupItem;
    MenuItem		ungroupItem;
    MenuItem		setLayoutItem;
    MenuItem		sizeItem;
    MenuItem		backgroundItem;
    MenuItem		draftItem;
    MenuItem		paintItem;
    MenuItem		propertyItem;
    MenuItem		pathItem;
    MenuItem		topItem;
    MenuItem		layerUpItem;
    MenuItem		layerDownItem;
    MenuItem		bottomItem;
    /**
     * Popup twins of the menu bar items. They stay null until getDefaultPopup and getObjPopup run,
     * so those calls must come before refreshMenu, draftProc or paintProc touch them.
     */
    MenuItem		pSizeItem;
    MenuItem		pBackgroundItem;
    MenuItem		pDraftItem;
    MenuItem		pPaintItem;
    MenuItem		pPasteItem;
    MenuItem		pPropertyItem;
    MenuItem		pPathItem;
    MenuItem		pCopyItem;
    MenuItem		pCutItem;
    MenuItem		pPasteItem1;
    MenuItem		pDeleteItem;
    MenuItem		pTopItem;
    MenuItem		pLayerUpItem;
    MenuItem		pLayerDownItem;
    MenuItem		pBottomItem;
    MenuItem		pUnGroupItem;
    MenuBar		menuBar;
    /**
     * Each popup is built once and cached here; later requests return the cached instance.
     */
    PopupMenu		defPopup;
    PopupMenu		objPopup;
    TextMenu		textMenu;
    /**
     * Supplies every menu label, and actionPerformed compares incoming labels against the same
     * keys, so two items given equal text would run the same branch.
     */
    ResourceBundle	bundle;
    String		mDirStr;
    HRuler		hRuler;
    VRuler		vRuler;
    Label		viewFld;
    /**
     * Created on first use and kept for later open and save calls.
     */
    FileDialog		mOpenDlg;
    FileDialog		mSaveDlg;

    // Constructor
    PaperFrame(Application theApp) {
	MenuItem	mi;

	this.theApp = theApp;
	mCreateInfo = new CreateInfo();
	
	// Window Menu
	menuBar = new MenuBar();
	bundle = Application.getRsrc();

	// File
	Menu mF = new Menu(bundle.getString("mF"));
	newItem = new MenuItem(bundle.getString("mNew"));
	newItem.addActionListener(this);
	mF.add(newItem);
	openItem = new MenuItem(bundle.getString("mOpen"));
	openItem.addActionListener(this);
	mF.add(openItem);
	saveItem = new MenuItem(bundle.getString("mSave"));
	saveItem.addActionListener(this);
	mF.add(saveItem);
	saveAsItem = new MenuItem(bundle.getString("mSaveA"));
	saveAsItem.addActionListener(this);
	mF.add(saveAsItem);
	mF.add(new MenuItem("-"));
	// Latest Workspaces
	Enumeration workspaces = Application.getLatestWorkspaces();
	if(workspaces.hasMoreElements()) {
	    Menu latest = new Menu(bundle.getString("latest"));
	    while(workspaces.hasMoreElements()) {
		String path = (String)workspaces.nextElement();
		mi = new MenuItem(path);
		mi.addActionListener(this);
		latest.add(mi);
	    }
	    mF.add(latest);
	    mF.add(new MenuItem("-"));
	}
	createHPItem = new MenuItem(bundle.getString("mCreate"));
	createHPItem.addActionListener(this);
	mF.add(createHPItem);
	mF.add(new MenuItem("-"));
	mi = new MenuItem(bundle.getString("mExit"));
	mi.addActionListener(this);
	mF.add(mi);
	menuBar.add(mF);

	// Edit
	Menu mE = new Menu(bundle.getString("mE"));
	copyItem = new MenuItem(bundle.getString("mCopy"));
	copyItem.addActionListener(this);
	mE.add(copyItem);
	cutItem = new MenuItem(bundle.getString("mCut"));
	cutItem.addActionListener(this);
	mE.add(cutItem);
	pasteItem = new MenuItem(bundle.getString("mPaste"));
	pasteItem.addActionListener(this);
	mE.add(pasteItem);
	mE.add(new MenuItem("-"));
	selectAllItem = new MenuItem(bundle.getString("mSelAll"));
	selectAllItem.addActionListener(this);
	mE.add(selectAllItem);
	mE.add(new MenuItem("-"));
	deleteItem = new MenuItem(bundle.getString("mDel"));
	deleteItem.addActionListener(this);
	mE.add(deleteItem);
	mE.add(new MenuItem("-"));
	groupItem = new MenuItem(bundle.getString("mGrp"));
	groupItem.addActionListener(this);
	mE.add(groupItem);
	ungroupItem = new MenuItem(bundle.getString("mUnGrp"));
	ungroupItem.addActionListener(this);
	mE.add(ungroupItem);
	setLayoutItem = new MenuItem(bundle.getString("mLayout"));
	setLayoutItem.addActionListener(this);
	mE.add(setLayoutItem);
	menuBar.add(mE);

	// Options
	Menu mO = new Menu(bundle.getString("mOpt"));
	sizeItem = new MenuItem(bundle.getString("mAppSiz"));
	sizeItem.addActionListener(this);
	mO.add(sizeItem);
	backgroundItem = new MenuItem(bundle.getString("mAppBg"));
	backgroundItem.addActionListener(this);
	mO.add(backgroundItem);
	mO.add(new MenuItem("-"));
	draftItem = new MenuItem(bundle.getString("mDraft"));
	draftItem.addActionListener(this);
	mO.add(draftItem);
	paintItem = new MenuItem(bundle.getString("mPaint"));
	paintItem.addActionListener(this);
	mO.add(paintItem);
	menuBar.add(mO);

	// Object
	Menu mOb = new Menu(bundle.getString("mObj"));
	propertyItem = new MenuItem(bundle.getString("mProp"));
	propertyItem.addActionListener(this);
	mOb.add(propertyItem);
	mOb.add(new MenuItem("-"));
	pathItem = new MenuItem(bundle.getString("mPath"));
	pathItem.addActionListener(this);
	mOb.add(pathItem);
	mOb.add(new MenuItem("-"));
	topItem = new MenuItem(bundle.getString("mToTop"));
	topItem.addActionListener(this);
	mOb.add(topItem);
	layerUpItem = new MenuItem(bundle.getString("mLayUp"));
	layerUpItem.addActionListener(this);
	mOb.add(layerUpItem);
	layerDownItem = new MenuItem(bundle.getString("mLayDown"));
	layerDownItem.addActionListener(this);
	mOb.add(layerDownItem);
	bottomItem = new MenuItem(bundle.getString("mToBtm"));
	bottomItem.addActionListener(this);
	mOb.add(bottomItem);
	menuBar.add(mOb);

	// Text
	textMenu = new TextMenu(this);
	menuBar.add(textMenu);

	// Help
	Menu mH = new Menu(bundle.getString("mHelp"));
	mi = new MenuItem(bundle.getString("mHelpIdx"));
	mi.addActionListener(this);
	mH.add(mi);
	mi = new MenuItem(bundle.getString("mManual"));
	mi.addActionListener(this);
	mH.add(mi);
	mH.add(new MenuItem("-"));
	mi = new MenuItem(bundle.getString("mRegist"));
	mi.addActionListener(this);
	mH.add(mi);
	mi = new MenuItem(bundle.getString("mTutorial"));
	mi.addActionListener(this);
	mH.add(mi);
	mi = new MenuItem(bundle.getString("mSupport"));
	mi.addActionListener(this);
	mH.add(mi);
	mH.add(new MenuItem("-"));
	mi = new MenuItem(bundle.getString("mAbout"));
	mi.addActionListener(this);
	mH.add(mi);
	menuBar.add(mH);
	setMenuBar(menuBar);

	// Sets the untitled window title; this works only because the bundle is already assigned.
	setFile(null);
	paper = new Paper();
	hRuler = new HRuler();
	vRuler = new VRuler();
	paper.setFrame(this);
	// The paper handles its own input, so it is registered as the listener of its own events.
	paper.addKeyListener(paper);
	paper.addMouseListener(paper);
	paper.addMouseMotionListener(paper);
	paper.addFocusListener(paper);
	// Layout
	outPanel = new PaperPanelS(paper, vRuler, hRuler);
	vRuler.setPaper(outPanel);
	hRuler.setPaper(outPanel);
	paper.setVRuler(vRuler);
	paper.setHRuler(hRuler);

	// GridBag grid for the frame: toolbox2 fills the first row. The left toolbox spans the next
	// two rows. viewFld and the horizontal ruler share the second row, the vertical ruler and the
	// scroll pane the third, and the status bar fills the last row.
	GridBagLayout 		gbg;
	GridBagConstraints 	gbc;
 
	gbg = new GridBagLayout();
	gbc = new GridBagConstraints();
 
	setLayout(gbg);
 
	// Toolboxes
	gbc.ipadx = 0;
	gbc.ipady = 0;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	toolbox2 = new ToolW2(this);
	gbg.setConstraints(toolbox2, gbc);
        add(toolbox2);

	// A height of two lets the left toolbox cover both the ruler row and the paper row.
	gbc.gridheight = 2;
	gbc.gridwidth = 1;
	toolbox = getToolbox();
	gbg.setConstraints(toolbox, gbc);
        add(toolbox);

	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	// NONE keeps viewFld at its fixed size instead of stretching it to the cell.
	gbc.fill = GridBagConstraints.NONE;
	// viewFld
	viewFld = new Label("P") {
		public Dimension getPreferredSize() {
		    return new Dimension(RULER_SIZE, RULER_SIZE);
		}
		public Dimension getMaximumSize() {
		    return new Dimension(RULER_SIZE, RULER_SIZE);
		}
		public Dimension getMinimumSize() {
		    return new Dimension(RULER_SIZE, RULER_SIZE);
		}
	    };
	viewFld.setFont(new Font("Dialog", Font.PLAIN, 9));
	viewFld.setAlignment(Label.CENTER);
	viewFld.setBackground(Color.lightGray);
	gbg.setConstraints(viewFld, gbc);
        add(viewFld);

	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbg.setConstraints(hRuler, gbc);
        add(hRuler);
	gbc.fill = GridBagConstraints.VERTICAL;
	gbc.gridwidth = 1;
	gbg.setConstraints(vRuler, gbc);
        add(vRuler);

	// Only the scroll pane gets weight 1.0, so all extra space goes to the paper view when the
	// window is resized.
	gbc.fill = GridBagConstraints.BOTH;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	aPane = new ScrollPane();
	aPane.add(paper);
	gbg.setConstraints(aPane, gbc);
        add(aPane);

	// StatusPane
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	Insets insets = new Insets(2, 2, 2, 2);
	Box statusPane = new Box(0, insets);
	GridBagLayout 		gbg1;
	GridBagConstraints 	gbc1;
 
	gbg1 = new GridBagLayout();
	gbc1 = new GridBagConstraints();
 
	statusPane.setLayout(gbg1);
	statusPane.setBackground(Color.lightGray);

	// Inside the status bar, the message label has weightx 1 and absorbs the spare width, while
	// the tool and coordinate fields keep their column widths.
	gbc1.fill = GridBagConstraints.BOTH;
        gbc1.ipadx = 2;
	gbc1.weightx = 1.0;
        statusFld = new Label();
        statusFld.setFont(Application.getDefaultFont());
	gbg1.setConstraints(statusFld, gbc1);
        statusPane.add(statusFld);

	gbc1.weightx = 0.0;
	// RELATIVE makes toolFld the second-to-last cell, and REMAINDER then ends the row with
	// coordFld.
	gbc1.gridwidth = GridBagConstraints.RELATIVE;
        toolFld = new TextField(6);
        toolFld.setEditable(false);
	gbg1.setConstraints(toolFld, gbc1);
        statusPane.add(toolFld);

	gbc1.gridwidth = GridBagConstraints.REMAINDER;
        coordFld = new TextField(9);
        coordFld.setEditable(false);
	gbg1.setConstraints(coordFld, gbc1);
        statusPane.add(coordFld);

	gbg.setConstraints(statusPane, gbc);
        add(statusPane);
 
	// pack lays out the components first, so the pane insets read afterwards reflect its border.
	// The rulers are shifted by those insets to line up with the paper inside the pane.
	pack();
	vRuler.setOffset(aPane.getInsets().top);
	hRuler.setOffset(aPane.getInsets().left);
	// Replaces the packed size with the fixed 640 by 480 window.
	setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
        toolFld.setText(toolbox.selectedTool());
	paper.setPaperSize(PAPER_WIDTH, PAPER_HEIGHT);
        // Called for their side effect: they fill the p* item fields and attach the popups to the
        // paper. The returned menus are not used here.
        getDefaultPopup(paper);
        getObjPopup(paper);
        getTextPopup(paper);
	refreshMenu();
        // The window starts in paint view mode, with the P label and the Paint items disabled.
        paintProc();
    }
 
    /**
     * Returns only the last path element, without the directory. An untitled document gets a fixed
     * literal name, while the window title uses the bundle text instead.
     */
    public String getFileName() {
	if(mFile != null) {
	    return mFile.getName();
	}
	return "Untitled.mdr";
    }

    /**
     * A value of -1 in either coordinate clears the field; otherwise, for example, x 12 and y 34
     * display as (12,34).
     */
    public void showCoord(int x, int y) {
	if(x == -1 || y == -1) {
	    coordFld.setText("");
	    return;
	}
	coordFld.setText(new StringBuffer().append('(').append(String.valueOf(x))
			 .append(',').append(String.valueOf(y)).append(')')
			 .toString());
    }

    public Paper getPaper() {
	return paper;
    }

    /**
     * The first call, made from the constructor, creates the toolbox; every later call returns
     * that same instance.
     */
    public ToolW getToolbox() {
	if(toolbox == null) {
	    toolbox = new ToolW(this);
	    return toolbox;
	}
	return toolbox;
    }

    /**
     * The title is the full path plus the bundle suffix, or the untitled text plus the suffix when
     * file is null. The changed flag of the paper is not touched here.
     */
    public void setFile(File file) {
	mFile = file;
	if(mFile == null) {
	    setTitle(bundle.getString("Untitled") + bundle.getString("wMadura"));
	    return;
	}
	setTitle(mFile.getPath() + bundle.getString("wMadura"));
    }

//////////////////////////////////////////////////////////////////////////////
/////
///// WindowListener
/////
////////////////////////////////////////////////////////////////////////////// 
    public void windowOpened(WindowEvent evt) {
    }

    /**
     * Uses the same theApp.kill call as exitProc, so both ways of closing end in one place.
     */
    public void windowClosing(WindowEvent evt) {
	// come here from System menu
	theApp.kill(this);
    }

    public void windowClosed(WindowEvent evt) {
    }

    public void windowIconified(WindowEvent evt) {
    }

    public void windowDeiconified(WindowEvent evt) {
    }

    public void windowActivated(WindowEvent evt) {
    }

    public void windowDeactivated(WindowEvent evt) {
    }

//////////////////////////////////////////////////////////////////////////////
/////
///// Event Procedures
/////
////////////////////////////////////////////////////////////////////////////// 
    public void newProc() {
	newFile();
    }

    /**
     * getFile returns null when the dialog is cancelled, and then nothing happens. A name is
     * accepted when it contains a dot followed by the bundle extension anywhere; other names are
     * ignored without a message. The chosen file opens in a new frame through openFile, not in
     * this one.
     */
    public void openProc() {
	if(mOpenDlg == null)
	    mOpenDlg = new FileDialog(this, bundle.getString("dOpen"), FileDialog.LOAD);
	mOpenDlg.setFilenameFilter(new MaduraFilenameFilter());
	mOpenDlg.show();
	String name = mOpenDlg.getFile();
	if(name != null) {
	    String ext = new StringBuffer().append(".").append(bundle.getString("ext")).toString();
	    if(name.lastIndexOf(ext) != -1) {
		openFile(new File(mOpenDlg.getDirectory(), name));
	    }
	}
    }

    /**
     * An untitled document has no target yet, so the save is redirected to the Save As dialog.
     */
    public void saveProc() {
	if(mFile == null) {
	    saveAsProc();
	    return;
	}
	saveFile(mFile);
    }

    /**
     * Suggests the untitled name with the extension. If the user types a name without the
     * extension, it is appended, so drawing becomes drawing plus a dot and the extension.
     * Cancelling does nothing.
     */
    public void saveAsProc() {
	String title;

	if(mSaveDlg == null)
	    mSaveDlg = new FileDialog(this, bundle.getString("dSave"), FileDialog.SAVE);
	title = new StringBuffer().append(bundle.getString("Untitled"))
				  .append(".").append(bundle.getString("ext")).toString();
	mSaveDlg.setFile(title);
	mSaveDlg.show();
	String name = mSaveDlg.getFile();
	if(name != null) {
	    String ext = new StringBuffer().append(".").append(bundle.getString("ext")).toString();
	    if(name.lastIndexOf(ext) == -1) {
		name = new StringBuffer().append(name).append(ext).toString();
	    }
	    saveFile(new File(mSaveDlg.getDirectory(), name));
	}
    }

    /**
     * The shared mCreateInfo is handed to the panel. create runs only if pan.mCreate is true once
     * show returns.
     */
    public void createProc() {
	CreatePanel pan = new CreatePanel(this, mCreateInfo);
	SetDialog dlg = new SetDialog(this, Application.getRsrc().getString("dCreate"));
	dlg.setPanel(pan);
	dlg.pack();
	dlg.show();
	if(pan.mCreate) {
	    create(mCreateInfo);
	}
    }

    public void exitProc() {
	// come here from File menu
	theApp.kill(this);
    }

    /**
     * Copy only refreshes menus so Paste can become enabled; unlike cut and paste, it requests no
     * repaint.
     */
    public void copyProc() {
	paper.copy();
	refreshMenu();
    }

    public void pasteProc() {
	paper.paste();
	refreshMenu();
	paper.repaint();
    }

    public void cutProc() {
	paper.cut();
	refreshMenu();
	paper.repaint();
    }

    public void selectAllProc() {
	paper.selectAll();
	refreshMenu();
	paper.repaint();
    }

    /**
     * The selection is cleared after deleting, so refreshMenu then sees nothing selected and
     * disables the object items.
     */
    public void delProc() {
	paper.deleteSelectedObjs();
	paper.select(null);
	refreshMenu();
	paper.repaint();
    }

    public void grpProc() {
	paper.makeGroup();
	refreshMenu();
	paper.repaint();
    }

    public void ungrpProc() {
	paper.removeGroup();
	refreshMenu();
	paper.repaint();
    }

    /**
     * resetValues is called after pack and before show, so the panel is filled just before it
     * becomes visible.
     */
    public void layoutProc() {
	SetDialog dlg = new SetDialog(this, bundle.getString("dLayout"));
	LayoutPanel pan = new LayoutPanel(paper);
	dlg.setPanel(pan);
	dlg.pack();
	pan.resetValues();
	dlg.show();
	paper.repaint();
	refreshMenu();
    }

    public void appSizProc() {
	SetDialog dlg = new SetDialog(this, bundle.getString("dSize"));
	dlg.setPanel(new SizePanel(paper));
	dlg.pack();
	dlg.show();
    }

    public void appBgProc() {
	SetDialog dlg = new SetDialog(this, bundle.getString("dBg"));
	dlg.setPanel(new BackgroundPanel(paper));
	dlg.pack();
	dlg.show();
	paper.repaint();
    }

    /**
     * Draft mode (0) and paint mode (1) exclude each other. Each method disables the items for its
     * own mode in both the menu bar and the default popup, enables the other pair, and sets the
     * toolbox2 view button to match. pDraftItem and pPaintItem must already exist.
     */
    public void draftProc() {
	viewFld.setText("D");
	toolbox2.viewBtn.setSelected(false);
	draftItem.setEnabled(false);
	pDraftItem.setEnabled(false);
	paintItem.setEnabled(true);
	pPaintItem.setEnabled(true);
	paper.setViewMode(0);
	paper.repaint();
    }

    public void paintProc() {
	viewFld.setText("P");
	toolbox2.viewBtn.setSelected(true);
	paintItem.setEnabled(false);
	pPaintItem.setEnabled(false);
	draftItem.setEnabled(true);
	pDraftItem.setEnabled(true);
	paper.setViewMode(1);
	paper.repaint();
    }

    public void propProc() {
	paper.showPropertyViewOf(paper.selectedObj());
	refreshMenu();
    }

    /**
     * The cast assumes the selected object is an ActionSource. refreshMenu enables the Path items
     * only in that case.
     */
    public void pathProc() {
	SetDialog dlg = new SetDialog(this, bundle.getString("dPath"));
	dlg.setPanel(new PathPanel((ActionSource)paper.selectedObj()));
	dlg.pack();
	dlg.show();
    }

    /**
     * The layer commands do not change which object is selected, so only a repaint follows and
     * refreshMenu is not called.
     */
    public void toTopProc() {
	paper.sendToTop();
	paper.repaint();
    }

    public void layUpProc() {
	paper.sendOneLayerUp();
	paper.repaint();
    }

    public void layDownProc() {
	paper.sendOneLayerDown();
	paper.repaint();
    }

    public void toBottomProc() {
	paper.sendToBottom();
	paper.repaint();
    }

    /**
     * A null browser path means no browser is known, and nothing happens.
     */
    public void helpProc() {
	String	browser = Application.getBrowserPath(this);

	if(browser != null) {
	    String	runStr;
	    String	s = Application.getCurrApp().getAppDirectory();

	    StringBuffer buf = new StringBuffer();
	    // Copies the application directory, skipping one separator from each doubled pair. With
	    // slash as separator, /opt//mdr becomes /opt/mdr, and a run of three such as a///b becomes
	    // a//b.
	    for(int i = 0; i < s.length(); i++) {
		if(s.charAt(i) == File.separatorChar &&
		   i + 1 < s.length() && s.charAt(i + 1) == File.separatorChar) {
		    i++;
		}
		buf.append(s.charAt(i));
	    }

	    try {
		runStr = new StringBuffer(buf.toString()).append(File.separator)
						  .append("docs").append(File.separator)
						  .append("help.html").toString();
		// The array form of exec passes the page path as one argument, so spaces in the directory
		// do not split it. Any failure calls Application.resetBrowserPath.
		Runtime.getRuntime().exec(new String[] {browser, runStr});
	    } catch(Exception e) {
		Application.resetBrowserPath();
	    }
	}
    }

    /**
     * Same path as helpProc, but it opens manual.html from the docs folder.
     */
    public void manualProc() {
	String	browser = Application.getBrowserPath(this);

	if(browser != null) {
	    String	runStr;
	    String	s = Application.getCurrApp().getAppDirectory();

	    StringBuffer buf = new StringBuffer();
	    for(int i = 0; i < s.length(); i++) {
		if(s.charAt(i) == File.separatorChar &&
		   i + 1 < s.length() && s.charAt(i + 1) == File.separatorChar) {
		    i++;
		}
		buf.append(s.charAt(i));
	    }

	    try {
		runStr = new StringBuffer(buf.toString()).append(File.separator)
						  .append("docs").append(File.separator)
						  .append("manual.html").toString();
		Runtime.getRuntime().exec(new String[] {browser, runStr});
	    } catch(Exception e) {
		Application.resetBrowserPath();
	    }
	}
    }

    /**
     * Passes a fixed web page address to the browser. Registration, tutorial and support each
     * differ only in that address.
     */
    public void registProc() {
	String	browser = Application.getBrowserPath(this);

	if(browser != null) {
	    String	runStr;

	    try {
		runStr = "http://www.vendor.example/registration.html";
		Runtime.getRuntime().exec(new String[] {browser, runStr});
	    } catch(Exception e) {
		Application.resetBrowserPath();
	    }
	}
    }

    public void tutorialProc() {
	String	browser = Application.getBrowserPath(this);

	if(browser != null) {
	    String	runStr;

	    try {
		runStr = "http://www.vendor.example/tutorial.html";
		Runtime.getRuntime().exec(new String[] {browser, runStr});
	    } catch(Exception e) {
		Application.resetBrowserPath();
	    }
	}
    }

    public void supportProc() {
	String	browser = Application.getBrowserPath(this);

	if(browser != null) {
	    String	runStr;

	    try {
		runStr = "http://www.vendor.example/support.html";
		Runtime.getRuntime().exec(new String[] {browser, runStr});
	    } catch(Exception e) {
		Application.resetBrowserPath();
	    }
	}
    }

    public void aboutProc() {
	new About(this).show();
    }

    /**
     * Commands are matched by label, not by item identity, so popup items, whose labels are copied
     * from the menu bar items, reach the same branches. Events from sources other than menu items
     * are ignored. The command labels are checked before the recent-path fallback, so a path equal
     * to a command label would run that command.
     */
    public void actionPerformed(ActionEvent evt) {
	if(evt.getSource() instanceof MenuItem) {
	    String title = ((MenuItem)evt.getSource()).getLabel();

	    if(title.compareTo(bundle.getString("mNew")) == 0) {
		newProc();
		return;
	    }
	    if(title.compareTo(bundle.getString("mOpen")) == 0) {
		openProc();
		return;
	    }
	    if(title.compareTo(bundle.getString("mSave")) == 0) {
		saveProc();
		return;
	    }
	    if(title.compareTo(bundle.getString("mSaveA")) == 0) {
		saveAsProc();
		return;
	    }
	    if(title.compareTo(bundle.getString("mCreate")) == 0) {
		createProc();
		return;
	    }
	    if(title.compareTo(bundle.getString("mExit")) == 0) {
		exitProc();
		return;
	    }
	    if(title.equals(bundle.getString("mCopy"))) {
		copyProc();
		return;
	    }
	    if(title.equals(bundle.getString("mPaste"))) {
		pasteProc();
		return;
	    }
	    if(title.equals(bundle.getString("mCut"))) {
		cutProc();
		return;
	    }
	    if(title.equals(bundle.getString("mSelAll"))) {
		selectAllProc();
		return;
	    }
	    if(title.equals(bundle.getString("mDel"))) {
		delProc();
		return;
	    }
	    if(title.equals(bundle.getString("mGrp"))) {
		grpProc();
		return;
	    }
	    if(title.equals(bundle.getString("mUnGrp"))) {
		ungrpProc();
		return;
	    }
	    if(title.equals(bundle.getString("mLayout"))) {
		layoutProc();
		return;
	    }
	    if(title.equals(bundle.getString("mAppSiz"))) {
		appSizProc();
		return;
	    }
	    if(title.equals(bundle.getString("mAppBg"))) {
		appBgProc();
		return;
	    }
	    if(title.equals(bundle.getString("mDraft"))) {
		draftProc();
		return;
	    }
	    if(title.equals(bundle.getString("mPaint"))) {
		paintProc();
		return;
	    }
	    if(title.equals(bundle.getString("mProp"))) {
		propProc();
		return;
	    }
	    if(title.equals(bundle.getString("mPath"))) {
		pathProc();
		return;
	    }
	    if(title.equals(bundle.getString("mToTop"))) {
		toTopProc();
		return;
	    }
	    if(title.equals(bundle.getString("mLayUp"))) {
		layUpProc();
		return;
	    }
	    if(title.equals(bundle.getString("mLayDown"))) {
		layDownProc();
		return;
	    }
	    if(title.equals(bundle.getString("mToBtm"))) {
		toBottomProc();
		return;
	    }
	    if(title.equals(bundle.getString("mHelpIdx"))) {
		helpProc();
		return;
	    }
	    if(title.equals(bundle.getString("mManual"))) {
		manualProc();
		return;
	    }
	    if(title.equals(bundle.getString("mRegist"))) {
		registProc();
		return;
	    }
	    if(title.equals(bundle.getString("mTutorial"))) {
		tutorialProc();
		return;
	    }
	    if(title.equals(bundle.getString("mSupport"))) {
		supportProc();
		return;
	    }
	    if(title.equals(bundle.getString("mAbout"))) {
		aboutProc();
		return;
	    }
	    // items of the latest workspaces menu carry a file path as label
	    File f = new File(title);
	    // A recent path that no longer exists is ignored without any message.
	    if(f.exists()) {
		openFile(f);
		return;
	    }
	}
    }

//////////////////////////////////////////////////////////////////////////////
/////
///// Methods
/////
////////////////////////////////////////////////////////////////////////////// 
    public void newFile() {
	// Opens a separate empty frame through the application; this frame stays as it is.
	theApp.newPaperFrame();
    }

    /**
     * The file always opens in a freshly created frame. On any read error the message is shown and
     * the method returns, without setting that frame's file, window size or paper size.
     */
    public void openFile(File file) {
	String name = file.getPath();
	PaperFrame frm = theApp.newPaperFrame();
	Paper newPaper = frm.getPaper();
	ObjectInputStream ois = null;
	BufferedInputStream bis = null;
	short w = 0, h = 0, pw = 0, ph = 0;

	try {
	    bis = new BufferedInputStream(new FileInputStream(name));
	    ois = new ObjectInputStream(bis);
	    // Only classes allowed by CC1.SCENE_CLASSES may be read by readObject; any other class
	    // makes it throw, and the catch reports the file as unreadable.
	    ois.setObjectInputFilter(CC1.SCENE_CLASSES);
	    // version
	    ois.readByte();
	    // The read order must mirror saveFile exactly: create settings, vertical guides,
	    // horizontal guides, window width and height, paper width and height, then the paper's own
	    // data, read from the buffered stream underneath.
	    frm.mCreateInfo = (CreateInfo)ois.readObject();
	    frm.vRuler.mGuides = (Vector)ois.readObject();
	    frm.hRuler.mGuides = (Vector)ois.readObject();
	    w = ois.readShort();
	    h = ois.readShort();
	    pw = ois.readShort();
	    ph = ois.readShort();
	    newPaper.read(bis);
	} catch(Exception ex) {
	    ErrorMgr.error(this, new StringBuffer(bundle.getString("eCantRead"))
			   .append(name).toString());
	    return;
	} finally {
	    try {
		// Closing the object stream also closes the buffered stream below it. bis is closed
		// directly only when the object stream was never created.
		if(ois != null) ois.close();
		else if(bis != null) bis.close();
	    } catch(Exception ex) { }
	}

        // Window size, title, empty selection and paper size are applied only after the whole file
        // was read.
        frm.setSize(w, h);
        frm.validate();
	frm.setFile(file);
	newPaper.select(null);
	newPaper.setPaperSize(pw, ph);
	newPaper.repaint();
    }

    /**
     * Writes the layout that openFile reads. Sizes are written as shorts, so values must fit in a
     * signed 16-bit range to read back unchanged.
     */
    public void saveFile(File file) {
	String name = file.getPath();
	ObjectOutputStream oos = null;

	try {
	    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(name));
	    oos = new ObjectOutputStream(bos);
	    oos.writeByte(1);
	    oos.writeObject(mCreateInfo);
	    oos.writeObject(vRuler.mGuides);
	    oos.writeObject(hRuler.mGuides);
	    oos.writeShort(getSize().width);
	    oos.writeShort(getSize().height);
	    oos.writeShort(paper.getPaperSize().width);
	    oos.writeShort(paper.getPaperSize().height);
	    // The object stream is flushed first, so its bytes reach the file before the paper appends
	    // its raw data to the same buffered stream.
	    oos.flush();
	    // The paper is written with no focused object, and the focus is restored immediately
	    // afterwards.
	    ActiveDrawObj fObj = (ActiveDrawObj)paper.getFocusedObj();
	    paper.setFocusedObj(null);
	    paper.write(bos);
	    paper.setFocusedObj(fObj);
	    bos.flush();
	    // The file, the unchanged flag and the recent-workspace entry are set only after a
	    // successful write. On an exception, none of them change.
	    setFile(file);
	    paper.setChanged(false);
	    Application.addLatestWorkspace(file.getAbsolutePath());
	} catch(Exception ex) {
	    ErrorMgr.error(this, new StringBuffer(bundle.getString("eCantSave"))
			   .append(name).toString());
	    return;
	} finally {
	    try {
		// Closing the object stream also closes the buffered and file streams beneath it.
		if(oos != null) oos.close();
	    } catch(Exception ex) { }
	}
    }

    /**
     * Publishes in four stages: connect when the target is remote, write and send the HTML page,
     * create and send the scene file, then copy or upload the support files. Any failing stage
     * reports its error, where this method does so, and stops the rest. The finally block closes
     * the FTP connection on every path.
     */
    public void create(CreateInfo mCreateInfo) {
	Ftp		ftp = null;

	try {
	    if(!mCreateInfo.isLocal()) {
		try {
		    // An unknown host and a failed login are reported with different messages, and
		    // publishing stops before any file is written.
		    ftp = new Ftp(mCreateInfo.getServerName(), mCreateInfo.getUserName(),
				  mCreateInfo.getPassword(), mCreateInfo.getInitialDir());
		} catch(UnknownHostException ex) {
		    ErrorMgr.error(this, bundle.getString("eNotConn"));
		    return;
		} catch(IOException ex) {
		    ErrorMgr.error(this, new StringBuffer(bundle.getString("eNotLogin"))
				   .append(mCreateInfo.getUserName()).append(",")
				   .append(mCreateInfo.getPassword()).append(",")
				   .append(mCreateInfo.getInitialDir()).toString());
		    return;
		}
	    }

	    // html
	    String htmlStr = mCreateInfo.getHTMLFileName();
	    File dirFile = mCreateInfo.getDestDir();
	    String str = dirFile.getAbsolutePath();
	    // Trailing separators are stripped before the comparison, so /a/b// compares as /a/b.
	    while(str.length() > 0 && str.charAt(str.length() - 1) == File.separatorChar) {
		str = str.substring(0, str.length() - 1);
	    }
	    // Publishing into the application's own directory is refused; the comparison ignores case.
	    if(str.equalsIgnoreCase(Application.getCurrApp().getAppDirectory())) {
	        ErrorMgr.error(this, Application.getRsrc().getString("eMdrDir"));
		return;
	    }
	    // The destination folder is created even when publishing goes to a server.
	    dirFile.mkdirs();
	    try {
		LOG.log(new StringBuffer("html:").append(htmlStr).toString());
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(htmlStr));
		PrintWriter log = new PrintWriter(bos);
		log.println("<HTML>");
		Color bg = paper.getBg();
		log.println(new StringBuffer("<BODY BGCOLOR=#").append(Utility.getColorHexStr(bg)).append(">").toString());
		// The applet class depends on the JDK 1.1 setting and must match the class set copied
		// below.
		String apName = (mCreateInfo.isJDK11()? "AP1.class" : "AP.class");
		log.println("<CENTER>");
		log.println("<!-- You can edit the HTML code above this line-->");
		// The applet area gets the paper's current width and height, so the page shows the drawing
		// at its edited size.
		log.println(new StringBuffer("<APPLET CODE=").append(apName)
			    .append(" ARCHIVE=madura.jar WIDTH=")
			    .append(paper.getPaperSize().width).append(" HEIGHT=")
			    .append(paper.getPaperSize().height).append(">")
			    .toString());
		log.println(new StringBuffer("<PARAM NAME=file VALUE=").append(mCreateInfo.getMdhName()).append(">")
			    .toString());
		log.println("</APPLET>");
		log.println("<!-- You can edit the HTML code below this line-->");
		log.println("</CENTER>");
		log.println("</BODY>");
		log.println("</HTML>");
		// A write error is reported, but the page is still closed and publishing continues.
		if(log.checkError()) {
		    ErrorMgr.error(this, bundle.getString("eWriteHP"));
		}
		log.close();
	    } catch(Exception ex) {
		ErrorMgr.error(this, new StringBuffer(bundle.getString("eCantSave"))
			       .append(htmlStr).toString());
		return;
	    }
	    if(!mCreateInfo.isLocal()) {
		// The wait cursor is reset on both the failure and the success path of the upload.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
		    if(!ftp.send(new File(htmlStr), mCreateInfo.getServerHTMLName())) throw new IOException();
		} catch(IOException ex) {
		    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    ErrorMgr.error(this, new StringBuffer(bundle.getString("eCantSend"))
				   .append(htmlStr).append(" --> ")
				   .append(mCreateInfo.getServerHTMLName())
				   .toString());
		    return;
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    }

	    // mdh
	    String mdhStr = mCreateInfo.getMdhFileName();
	    File mdhFile = new File(mdhStr);
	    // A false result stops publishing here, and this method shows no message for it.
	    if(!Utility.createMdh(paper, mdhFile, mCreateInfo.isJDK11())) {
		return;
	    }

	    if(!mCreateInfo.isLocal()) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
		    if(!ftp.send(new File(mdhStr), mCreateInfo.getServerMdhName())) throw new IOException();
		} catch(IOException ex) {
		    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    ErrorMgr.error(this, new StringBuffer(bundle.getString("eCantSend"))
				   .append(mdhStr).append(" --> ")
				   .append(mCreateInfo.getServerMdhName())
				   .toString());
		    return;
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    }

	    // jar or class
	    Hashtable table = new Hashtable();
	    if(mCreateInfo.isJDK11()) {
		String app = theApp.getAppDirectory() + File.separator;
		String dir = app + "mdr" + File.separator;
		table.put(new File(dir + "AP1.class"), "mdr");
		table.put(new File(dir + "CC1.class"), "mdr");
		table.put(new File(dir + "DO1.class"), "mdr");
		table.put(new File(dir + "GO1.class"), "mdr");
		table.put(new File(dir + "AC1.class"), "mdr");
		table.put(new File(dir + "UA1.class"), "mdr");
		table.put(new File(dir + "PA1.class"), "mdr");
	    } else {
		// JDK10
		String app = theApp.getAppDirectory() + File.separator;
		String dir = app + "home" + File.separator;
		table.put(new File(dir + "madura.jar"), "");
		table.put(new File(dir + "AP.class"), "");
		table.put(new File(dir + "CC.class"), "");
		table.put(new File(dir + "DO.class"), "");
		table.put(new File(dir + "GO.class"), "");
		table.put(new File(dir + "AC.class"), "");
		table.put(new File(dir + "Archivable.class"), "");
		table.put(new File(dir + "UA.class"), "");
		table.put(new File(dir + "XtdDtIn.class"), "");
		table.put(new File(dir + "XtdDtOut.class"), "");
		table.put(new File(dir + "PA.class"), "");
	    }
	    // Each drawing object adds the files it needs. Because the table is keyed by File, a file
	    // requested twice is kept only once.
	    Enumeration objs = paper.getObjects();
	    while(objs.hasMoreElements()) {
		ActiveDrawObj obj = (ActiveDrawObj)objs.nextElement();
		obj.getNeededFiles(table, mCreateInfo.isJDK11());
	    }

	    if(mCreateInfo.isLocal()) {
		// copy local
		Enumeration files = table.keys();
		while(files.hasMoreElements()) {
		    File srcFile = (File)files.nextElement();
		    String relDir = (String)table.get(srcFile);
		    // The destination built here is the target subfolder, not a file name; the copy call
		    // receives that folder path.
		    File destFile = new File(dirFile.getAbsolutePath() + File.separator
					     + relDir);
		    try {
			Utility.copyFile(srcFile, destFile, true);
		    } catch(Exception ex) {
			ErrorMgr.error(this, new StringBuffer(bundle.getString("eCantCopy"))
				       .append(srcFile.getAbsolutePath())
				       .append(" --> ").append(destFile.getAbsolutePath())
				       .toString());
			return;
		    }
		}
	    } else {
		// send
		if(!ftp.sendMultiple(this, table, mCreateInfo.getServerRelativeDirName())) {
		    return;
		}
	    }
	} finally {
	    try { if(ftp != null) ftp.close(); } catch(IOException ex) { }
	}
    }

    public void enableTextMenu(boolean enabled) {
	textMenu.setEnabled(enabled);
    }

    public synchronized TextMenu getTextMenu() {
	return textMenu;
    }

    /**
     * Selection, focus and the property view are cleared before refreshMenu runs, so the menus
     * show the empty state for the new tool.
     */
    public void toolChanged() {
	paper.select(null);
	paper.repaint();
        toolFld.setText(getSelectedTool());
	theApp.setPropertyView(null);
	paper.setFocusedObj(null);
	refreshMenu();
    }

    public String getSelectedTool() {
	return toolbox.selectedTool();
    }

//////////////////////////////////////////////////////////////////////////////
/////
///// AppletContext
/////
////////////////////////////////////////////////////////////////////////////// 
    public Applet getApplet(String name) {
	// Of the applet context methods, only showStatus and the stream methods do anything. The
	// lookups return null and showDocument ignores its arguments.
	return null;
    }

    public Enumeration getApplets() {
	return null;
    }

    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
    }

    public AudioClip getAudioClip(URL url) {
	return null;
    }

    public Image getImage(URL url) {
	return null;
    }

    public void showStatus(String status) {
        statusFld.setText(status);
    }

    /**
     * A null stream removes the key, and any other stream replaces the earlier entry. Because
     * Hashtable accepts no null key, a null key throws.
     */
    public void setStream(String key, java.io.InputStream stream) {
	if(stream == null) streams.remove(key);
	else streams.put(key, stream);
    }

    public java.io.InputStream getStream(String key) {
	return (java.io.InputStream)streams.get(key);
    }

    public java.util.Iterator getStreamKeys() {
	return streams.keySet().iterator();
    }

    /**
     * Initialized with the instance fields before the constructor body runs, even though it is
     * declared after its users.
     */
    private Hashtable streams = new Hashtable();

//////////////////////////////////////////////////////////////////////////////
/////
///// PopupMenu
/////
//////////////////////////////////////////////////////////////////////////////
    // Default
    public PopupMenu getDefaultPopup(Component component) {
	PopupMenu popup;

	if(defPopup == null) {
	    popup = new PopupMenu();

	    pSizeItem = new MenuItem(sizeItem.getLabel());
	    pSizeItem.addActionListener(this);
	    popup.add(pSizeItem);
	    pBackgroundItem = new MenuItem(backgroundItem.getLabel());
	    pBackgroundItem.addActionListener(this);
	    popup.add(pBackgroundItem);
	    popup.add(new MenuItem("-"));
	    pDraftItem = new MenuItem(draftItem.getLabel());
	    pDraftItem.addActionListener(this);
	    popup.add(pDraftItem);
	    pPaintItem = new MenuItem(paintItem.getLabel());
	    pPaintItem.addActionListener(this);
	    popup.add(pPaintItem);
	    popup.add(new MenuItem("-"));
	    pPasteItem = new MenuItem(pasteItem.getLabel());
	    pPasteItem.addActionListener(this);
	    popup.add(pPasteItem);

	    component.add(popup);
	    defPopup = popup;
	}
	return defPopup;
    }

    // Object
    public PopupMenu getObjPopup(Component component) {
	PopupMenu popup;

	if(objPopup == null) {
	    popup = new PopupMenu();

	    pPropertyItem = new MenuItem(propertyItem.getLabel());
	    pPropertyItem.addActionListener(this);
	    popup.add(pPropertyItem);
	    popup.add(new MenuItem("-"));
	    pPathItem = new MenuItem(pathItem.getLabel());
	    pPathItem.addActionListener(this);
	    popup.add(pPathItem);
	    popup.add(new MenuItem("-"));
	    pCopyItem = new MenuItem(copyItem.getLabel());
	    pCopyItem.addActionListener(this);
	    popup.add(pCopyItem);
	    pCutItem = new MenuItem(cutItem.getLabel());
	    pCutItem.addActionListener(this);
	    popup.add(pCutItem);
	    pPasteItem1 = new MenuItem(pasteItem.getLabel());
	    pPasteItem1.addActionListener(this);
	    popup.add(pPasteItem1);
	    popup.add(new MenuItem("-"));
	    pDeleteItem = new MenuItem(deleteItem.getLabel());
	    pDeleteItem.addActionListener(this);
	    popup.add(pDeleteItem);
	    popup.add(new MenuItem("-"));
	    pTopItem = new MenuItem(topItem.getLabel());
	    pTopItem.addActionListener(this);
	    popup.add(pTopItem);
	    pLayerUpItem = new MenuItem(layerUpItem.getLabel());
	    pLayerUpItem.addActionListener(this);
	    popup.add(pLayerUpItem);
	    pLayerDownItem = new MenuItem(layerDownItem.getLabel());
	    pLayerDownItem.addActionListener(this);
	    popup.add(pLayerDownItem);
	    pBottomItem = new MenuItem(bottomItem.getLabel());
	    pBottomItem.addActionListener(this);
	    popup.add(pBottomItem);
	    popup.add(new MenuItem("-"));
	    pUnGroupItem = new MenuItem(ungroupItem.getLabel());
	    pUnGroupItem.addActionListener(this);
	    popup.add(pUnGroupItem);

	    component.add(popup);
	    objPopup = popup;
	}
	return objPopup;
    }

    // Text
    public PopupMenu getTextPopup(Component component) {
        PopupMenu popup = textMenu.getPopupMenu();

	component.add(popup);
	return popup;
    }

//////////////////////////////////////////////////////////////////////////////
/////
///// Misc.
/////
//////////////////////////////////////////////////////////////////////////////
    public void refreshMenu() {
	boolean sel = paper.isSelected();
	boolean multi = paper.isMultipleSelected();
	boolean canObj = sel && !multi;
	// text object
	DO1 tobj = paper.getFocusedObj();
	// Copy and cut also count text selected inside the focused object. The cast assumes the
	// focused object is always a text object.
	boolean selText = sel || (tobj != null && ((ActiveTextObj)tobj).isSelected());

	// Edit
	copyItem.setEnabled(selText);
	cutItem.setEnabled(selText);
	boolean canPaste = paper.canPaste();
	pasteItem.setEnabled(canPaste);
	pPasteItem.setEnabled(canPaste);
	pPasteItem1.setEnabled(canPaste);
	deleteItem.setEnabled(sel);
	groupItem.setEnabled(paper.isMultipleSelected());
	ungroupItem.setEnabled(canObj && paper.selectedObj() instanceof ActiveGroupObj);
	pUnGroupItem.setEnabled(canObj && paper.selectedObj() instanceof ActiveGroupObj);
	setLayoutItem.setEnabled(multi);
	// Object
	propertyItem.setEnabled(canObj && paper.selectedObj().getPropertyView() != null);
	pPropertyItem.setEnabled(canObj && paper.selectedObj().getPropertyView() != null);
	pathItem.setEnabled(canObj && paper.selectedObj() instanceof ActionSource);
	pPathItem.setEnabled(canObj && paper.selectedObj() instanceof ActionSource);
	topItem.setEnabled(canObj);
	layerUpItem.setEnabled(canObj);
	layerDownItem.setEnabled(canObj);
	bottomItem.setEnabled(canObj);
	toolbox2.refreshTools();
    }

//////////////////////////////////////////////////////////////////////////////
/////
///// TextObjListener
/////
//////////////////////////////////////////////////////////////////////////////
    public void textChanged(ActiveTextObj obj) {
    }

    /**
     * Only copy and cut follow the text selection here; the other items keep their state until the
     * next refreshMenu.
     */
    public void attributeChanged(ActiveTextObj obj) {
	boolean sel = obj.isSelected();

	copyItem.setEnabled(sel);
	cutItem.setEnabled(sel);
	toolbox2.refreshTextTools(obj);
	textMenu.refreshItems();
    }
}
