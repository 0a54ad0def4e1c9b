/*
 * Callback interface for changes to an ActiveTextObj's attributes or text.
 */
package mdr;

public interface TextObjListener {
	public void attributeChanged(ActiveTextObj tO);
	public void textChanged(ActiveTextObj tO);
}
