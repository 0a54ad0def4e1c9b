/*
 * Keeps an editable list of files and directories in mNeeded and mirrors it in an AWT List. The
 * add buttons append a File picked through a FileDialog or through a SetDialog holding a DirPanel,
 * and remove deletes the selected entry. After each change refresh() rebuilds the visible rows,
 * refreshButton() enables removal only while a row is selected, and observers are told through the
 * wrapped XtdObservable.
 */
package mdr;

import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Observer;
import java.util.ResourceBundle;
import java.util.Vector;

public class NeededPanel extends TitledBox implements ActionListener, ItemListener
{
	java.awt.List fileList;
	java.awt.Button addFileBtn, addDirBtn, removeBtn;
	java.awt.Panel butPanel;
	Vector mNeeded=new Vector();
	XtdObservable observable;
	
	FileDialog mFileDlg;
	
	NeededPanel(String arg)
	{
		super(arg);
		ResourceBundle rsrc=Application.getRsrc();
		GridBagLayout gbl=new GridBagLayout();
		GridBagConstraints gbc=new GridBagConstraints();		
		setLayout(gbl);
		gbc.insets=new Insets(3, 3, 3, 3);
		gbc.fill = GridBagConstraints.BOTH;						
		// The list spans three rows so the three buttons stack beside it; RELATIVE leaves the last
		// column for them.
		gbc.gridheight=3;	
		gbc.gridwidth=GridBagConstraints.RELATIVE;
		gbc.weightx=1;
		fileList=new java.awt.List(6, false);
		fileList.addItemListener(this);
		gbl.setConstraints(fileList, gbc);
		add(fileList);
		gbc.gridheight=1;		
		gbc.weightx=0;
		gbc.fill=GridBagConstraints.HORIZONTAL;						
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		addFileBtn=new java.awt.Button(rsrc.getString("addFile"));
		addFileBtn.addActionListener(this);
		gbl.setConstraints(addFileBtn, gbc);
		add(addFileBtn);
		addDirBtn=new java.awt.Button(rsrc.getString("addDir"));
		addDirBtn.addActionListener(this);
		gbl.setConstraints(addDirBtn, gbc);
		add(addDirBtn);
		removeBtn=new java.awt.Button(rsrc.getString("remove"));
		removeBtn.addActionListener(this);
		removeBtn.setEnabled(false);
		gbl.setConstraints(removeBtn, gbc);
		add(removeBtn);				
		observable=new XtdObservable();		
	}
	
	public void actionPerformed(ActionEvent evt)
	{
		Object obj=evt.getSource();
		if (obj==addFileBtn)
		{
			// Created on first use and reused afterwards.
			if (mFileDlg==null)
				mFileDlg=new FileDialog(Utility.getFrameOf(this), Application.getRsrc().getString("dFile"), FileDialog.LOAD);
			mFileDlg.show();
			String filename=mFileDlg.getFile();
			// getFile() is null when the dialog is cancelled, so nothing is added or announced.
			if (filename==null) return;
			mNeeded.addElement(new File(mFileDlg.getDirectory()+filename));
			refresh();
			refreshButton();
			setChanged();
			notifyObservers();
		}
		else if (obj==addDirBtn)
		{
			SetDialog dirdlg=new SetDialog(Utility.getFrameOf(this), Application.getRsrc().getString("dDir"));
			DirPanel dirPanel=new DirPanel("");
			dirdlg.setPanel(dirPanel);
			dirdlg.pack();
			dirdlg.show();
			String dirstr=dirPanel.getDirectory();
			// A null directory from the DirPanel ends the action without changes.
			if (dirstr==null) return;
			mNeeded.addElement(new File(dirstr));
			refresh();
			refreshButton();
			setChanged();
			notifyObservers();
		}					
		else if (obj==removeBtn)
		{
			// Rows match mNeeded indexes one to one because refresh() adds them in order, and
			// refreshButton() keeps this button disabled with no selection.
			int idx=fileList.getSelectedIndex();			
			mNeeded.removeElementAt(idx);
			refresh();
			setChanged();
			notifyObservers();
			refreshButton();
		}
	}
	
	public void itemStateChanged(ItemEvent evt)
	{
		refreshButton();
	}
	
	public Vector getNeededFiles()
	{
		// Returns the live vector, not a copy, so callers share it with the panel.
		return mNeeded;
	}

	public void setNeededFiles(Vector vect)
	{
		// Stores a shallow clone so later changes to the caller's vector do not alter the panel;
		// observers are not notified here.
		mNeeded=(Vector)vect.clone();
		refresh();
		refreshButton();
	}
	
	private void refresh()
	{
		fileList.removeAll();
		File tmpFile;
		int n=mNeeded.size();
		for (int i=0; i<n; i++)
		{
			tmpFile=(File)mNeeded.elementAt(i);
			fileList.add(tmpFile.getAbsolutePath());						
		}
	}
	
	private void refreshButton()
	{				
		// getSelectedIndex() is -1 with no selection, which disables the button.
		boolean sel=(fileList.getSelectedIndex()>=0);
		removeBtn.setEnabled(sel);		
	}
	
	public void addObserver(Observer obs)
	{ observable.addObserver(obs); }	
	public void setChanged()
	{ observable.setChanged(); }	
	public void notifyObservers()
	{ observable.notifyObservers(); }	
}
