/*
 * Edits a hyperlink's URL: setAction shows the action's URL, or a new CA1's when none is given,
 * and pressing Enter in the URL field confirms the parent dialog.
 */
package mdr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** ハイパーリンク情報
 */
public class CA1Property extends UA1Property
							  implements SetPanel, ActionListener {
	SetDialog mDlg;
	
	//---------------------------------------------------------
	// コンストラクタ
	public CA1Property() {
		super();
		urlFld.addActionListener(this);
	}
	
	/** ハイパーリンク情報の設定
	 */
	public void setAction(AC1 ac) {
		if (ac == null) {
			act = new CA1();
		} else {
			// Any non-null action must be a UA1, or this cast throws ClassCastException.
			act = (UA1)ac;
		}
		urlFld.setText(act.URLName);
	}
	
	/** 親ダイアログの設定
	 */
	public void setDialog(SetDialog mDlg) {
		this.mDlg = mDlg;
	}
	
	/** URLフィールドでactionEventが発生した時の処理
	 */
	public void actionPerformed(ActionEvent event) {
		// setDialog must have been called before the URL field fires, or mDlg is null here.
		mDlg.ok();
	}
}
