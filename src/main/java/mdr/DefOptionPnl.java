package mdr;

import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

/** A panel to set the default options for controls. */

public class DefOptionPnl extends Panel implements SetPanel {
	/** Default link color */
	PropertyColorPanel lkClr;

	/** Default hover link color */
	PropertyColorPanel lkhClr;

	/** Default link style */
	FontStyPnl lkSty;

	/** Default hover link style */
	FontStyPnl lkhSty;

	/** link underline */
	CheckboxGroup lkUl;

	/** link hover underline */
	CheckboxGroup lkhUl;

	/** constructor */
	public DefOptionPnl() {
		super();

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setLayout(gb);

		c.insets = new Insets(3, 3, 3, 3);
		c.fill = GridBagConstraints.BOTH;

		c.weightx = 1.0;
		// RELATIVE then REMAINDER puts both color panels on one row; the style panels use the same
		// pattern.
		c.gridwidth = GridBagConstraints.RELATIVE;

		lkClr = new PropertyColorPanel(Application.getRsrc().getString("lkClr"));
		gb.setConstraints(lkClr, c);
		add(lkClr);

		c.gridwidth = GridBagConstraints.REMAINDER;

		lkhClr = new PropertyColorPanel(Application.getRsrc().getString("lkhClr"));
		gb.setConstraints(lkhClr, c);
		add(lkhClr);

		// With weightx back at 0, the style row gets no extra width when the panel grows.
		c.weightx = 0.0;
		c.gridwidth = GridBagConstraints.RELATIVE;

		lkSty = new FontStyPnl(Application.getRsrc().getString("lkSty"));
		gb.setConstraints(lkSty, c);
		add(lkSty);

		c.gridwidth = GridBagConstraints.REMAINDER;

		lkhSty = new FontStyPnl(Application.getRsrc().getString("lkhSty"));
		gb.setConstraints(lkhSty, c);
		add(lkhSty);

		// The panel starts by showing the current CC1 defaults.
		resetValues();
	}

	/** reset the values in the panel to those in app settings */
	private void resetValues() {
		lkClr.setColor(CC1.LK_CLR);
		lkhClr.setColor(CC1.LKH_CLR);

		lkSty.setStyle(CC1.LK_STY);
		lkhSty.setStyle(CC1.LKH_STY);

		// Underline flags are shown and read through the same FontStyPnl as the style.
		lkSty.setUnderline(CC1.LK_UL);
		lkhSty.setUnderline(CC1.LKH_UL);
	}

	/** reset the options from the values in the panel */
	public void setValues() {
		// Writes the static defaults in CC1, so the change reaches every user of these defaults,
		// not only this panel.
		CC1.LK_CLR = getLkColor();
		CC1.LKH_CLR = getLkhColor();
		CC1.LK_STY = getLkSty();
		CC1.LKH_STY = getLkhSty();
		CC1.LK_UL = getLkUl();
		CC1.LKH_UL = getLkhUl();
	}

	public void setDialog(SetDialog dlg) {}

	private Color getLkColor() {
		return lkClr.getColor();
	}

	private Color getLkhColor() {
		return lkhClr.getColor();
	}

	private int getLkSty() {
		return lkSty.getStyle();
	}

	private int getLkhSty() {
		return lkhSty.getStyle();
	}

	private boolean getLkUl() {
		return lkSty.getUnderline();
	}

	private boolean getLkhUl() {
		return lkhSty.getUnderline();
	}
}
