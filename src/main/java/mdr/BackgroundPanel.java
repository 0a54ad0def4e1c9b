/*
 * Edits a Paper's background color: the constructor loads the current color into the color panel,
 * and setValues writes the chosen color back.
 */
package mdr;

import java.awt.Color;
import java.awt.Panel;
import java.util.ResourceBundle;

public class BackgroundPanel extends Panel implements SetPanel{
    PropertyColorPanel propColor;
    Paper mPaper;
    SetDialog mDlg;
    
    BackgroundPanel(Paper p){
        mPaper = p;
        ResourceBundle bundle = Application.getRsrc();
        propColor = new PropertyColorPanel(bundle.getString("Color"));
        add(propColor);
        resetValues();
    }
    
    private void resetValues(){
        Color clr = mPaper.getBg();
        propColor.setColor(clr);
    }

    public void setValues(){
        Color clr = propColor.getColor();
        mPaper.setBg(clr);
    }

    public void setDialog(SetDialog dlg){
        mDlg = dlg;
    }
}
