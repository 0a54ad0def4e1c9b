/*
 * Titled panel with a class-name field and a class-file field plus a button that opens a file
 * chooser. Every text edit in either field, and every file picked with the button, is passed to
 * observers through the wrapped XtdObservable. getClassFile gives a File only when the field names
 * an existing regular file, so callers get null for an empty, missing or directory path.
 */
package mdr;

import java.awt.Button;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.util.Observer;
import java.util.ResourceBundle;

/** クラス名・クラスファイル指定用パネル
 */
public class ClassPanel extends TitledBox
						implements TextListener, ActionListener {
	TextField nameFld;
	TextField classFld;
	Button classFileBtn;
	/**
	 * Observers are held here rather than by the panel itself; addObserver, setChanged and
	 * notifyObservers only forward to it.
	 */
	XtdObservable observable;
	
	//--------------------------------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------------------------------
	ClassPanel(String title) {
		super(title);
		ResourceBundle rsrc = Application.getRsrc();
		GridBagLayout lt = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(lt);
		c.insets = new Insets(3, 3, 3, 3);
		// Components fill their cells in both directions; weightx decides which ones get extra
		// width.
		c.fill = GridBagConstraints.BOTH;

		// Name
		c.gridwidth = 1;
		// Labels take no extra width.
		c.weightx = 0;
		Label label;
		label = new Label(rsrc.getString("cNameLbl"));
		lt.setConstraints(label, c);
		add(label);
		// REMAINDER ends the row, so the name field closes the first row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		nameFld = new TextField(15);
		nameFld.addTextListener(this);
		lt.setConstraints(nameFld, c);
		add(nameFld);
		
		// Class file
		c.gridwidth = 1;
		label = new Label(rsrc.getString("cfNameLbl"));
		lt.setConstraints(label, c);
		add(label);
		// Only the class-file field stretches, so the second row's spare width goes to it.
		c.weightx = 1;
		classFld = new TextField(15);
		classFld.addTextListener(this);
		lt.setConstraints(classFld, c);
		add(classFld);
		c.weightx = 0;
		classFileBtn = new Button(rsrc.getString("getFile"));
		classFileBtn.addActionListener(this);
		c.gridwidth = GridBagConstraints.REMAINDER;
		lt.setConstraints(classFileBtn, c);
		add(classFileBtn);

		// Created after the listeners are added, so observers can be registered only once
		// construction has finished.
		observable = new XtdObservable();
	}
	
	//--------------------------------------------------------------------------
	// クラス名の設定と取得
	//--------------------------------------------------------------------------
	public synchronized void setClassName(String className) {
		nameFld.setText(className);
	}
	
	public synchronized String getClassName() {
		return nameFld.getText();
	}
	
	//--------------------------------------------------------------------------
	// クラスファイルの設定
	//--------------------------------------------------------------------------
	public void setClassFile(File f) {
		// A null file clears the field.
		if (f != null)
			classFld.setText(f.getAbsolutePath());
		else
			classFld.setText("");
	}
	
	public synchronized File getClassFile() {
		File f = null;
		// An empty field gives null without touching the file system.
		if (classFld.getText().length() > 0) {
			File file = new File(classFld.getText());
			// isFile is false for directories and missing paths, so both give null.
			if (file.isFile()) {
				f = file;
			}
		}
		return f;
	}
	
	//--------------------------------------------------------------------------
	// コンポーネントを操作したときの動作
	//--------------------------------------------------------------------------
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == classFileBtn) {
			FileDialog fileDlg = new FileDialog(Utility.getFrameOf(this),
									   			Application.getRsrc().getString("dFile"),
									   			FileDialog.LOAD);
			// The file dialog is modal, so this waits until the user closes it.
			fileDlg.show();
			String file = fileDlg.getFile();
			// getFile is null when the user cancels, leaving the field as it was.
			if (file != null) {
				// The directory is joined to the name with no separator added, e.g. "/work/" and
				// "Foo.class" give "/work/Foo.class".
				String path = new StringBuffer(	String.valueOf(fileDlg.getDirectory()))
									.append(file)
									.toString();
				classFld.setText(path);
				// Observers hear of the picked path through the same set-then-notify pair used for
				// text edits.
				setChanged();
				notifyObservers();
			}
		}
	}
	
	/**
	 * Fires for every keystroke in either field, so observers may be told many times during one
	 * edit.
	 */
	public void textValueChanged(TextEvent evt) {
		setChanged();
		notifyObservers();
	}
	
	//--------------------------------------------------------------------------
	// observer関連のメソッド
	//--------------------------------------------------------------------------
	public void addObserver(Observer o) {
		observable.addObserver(o);
	}
	
	/**
	 * Exposes the wrapped observable's change flag so this panel can mark a change before
	 * notifyObservers.
	 */
	public void setChanged() {
		observable.setChanged();
	}
	
	public void notifyObservers() {
		observable.notifyObservers();
	}
}
