/*
 * Settings panel that edits the URL of the CA1 link action on an ActiveTextObj. The constructor
 * shows the current URL, setValues installs a new CA1 or removes the action, and pressing Enter in
 * the field confirms through the owning SetDialog.
 */
package mdr;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CA1Panel extends Panel implements SetPanel,ActionListener{
    ActiveTextObj mObj;
    TextField urlFld;
    SetDialog mDlg;

    public CA1Panel(ActiveTextObj obj){
        setLayout(new FlowLayout(FlowLayout.LEFT));
        add(new Label(Application.getRsrc().getString("urlLbl")));
        urlFld = new TextField("",40);
        urlFld.addActionListener(this);
        add(urlFld);
        mObj = obj;
        // The object's current cell action must be a CA1 or null; any other type makes this cast
        // throw.
        setAction((CA1)(mObj.getCellAction()));
    }
    
    private void setAction(CA1 act){
        if(act == null){
            urlFld.setText("");
        }else{
            urlFld.setText(act.URLName);
        }
    }

    public void setValues(){
        String urlName = urlFld.getText();
        // An empty field removes the link action. Otherwise a fresh CA1 replaces whatever action
        // was there before.
        if(urlName.length()==0){
            mObj.setCellAction(null);
        }else{
            CA1 act = new CA1();
            act.URLName = urlName;
            mObj.setCellAction(act);
        }
    }
    
    public void setDialog(SetDialog dlg){
        mDlg = dlg;
    }

    /**
     * Relies on setDialog having been called first; until then mDlg is null.
     */
    public void actionPerformed(ActionEvent e){
        mDlg.ok();
    }

}
