/*
 * Contract for SetDialog panels: apply the edited values, and receive the host dialog.
 */
package mdr;

public interface SetPanel {
    public void setValues();
    public void setDialog(SetDialog theDlg);
}
