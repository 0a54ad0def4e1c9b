package mdr;

import java.util.Hashtable;

import unnamed.DO;

/**
 * An editable drawing object that converts to the DO1 form, or to the DO form for 1.02 saving.
 */
public interface ActiveDrawObj extends DO1{
  public PropertyView getPropertyView();
  public void getNeededFiles(Hashtable v, boolean version);
  /** Get the DO1 object associated with this 
  	 **/
  	public DO1 getDrawObj();
  	/** Get the DO object associated with this 
  	** create the DO for saving as 1.02 format
  	**/
	public DO get102DrawObj();
	public Object clone() throws CloneNotSupportedException;

}
