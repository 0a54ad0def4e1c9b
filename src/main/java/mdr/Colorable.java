package mdr;

import java.awt.Color;

/** color setting interface
 */
public interface Colorable {
	void setColor(Color clr);
	Color getColor();
}
