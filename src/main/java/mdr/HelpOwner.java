package mdr;


/** This is the interface class that provides basic mechanism for the instances
 * that want to have illustrative information.  HelpW uses HelpOwner to display
 * the illustrative information.
 */
public interface HelpOwner
{

  /** Returns appropriate HelpInfo. */
  HelpInfo getHelpInfo();
}
