package mdr;

import java.awt.Panel;

/**
 * Abstract panel that shows and edits the properties of an ActiveDrawObj.
 */

public abstract class PropertyView extends Panel {

    /**
     * Implementations show and edit the properties of the given object.
     */
    public abstract void setDrawObj(ActiveDrawObj drawObj);
    public abstract void resetValues();
}
