/*
 * The contract ActionPanel uses to give one action to an editor row and read it back.
 */
package mdr;

public interface ActionProperty {
	public void setAction(AC1 a);
	public AC1 getAction();
	public void setActionPanel(ActionPanel actPanel);
	public void setEnabled(boolean flag);
}
