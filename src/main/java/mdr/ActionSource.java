/*
 * An object whose actions ActionPanel reads and replaces, and whose DO1 it passes to editors.
 */
package mdr;

public interface ActionSource {
	public void setActions(AC1[] a);
	public AC1[] getActions();
	public DO1 getSourceObj();
}
