/*
 * Colour picker made of a hue/saturation palette (ColorSquare4), a vertical brightness scrollbar
 * and a sample swatch. The current colour is kept both as splColor and as HSB in hsbsplColor,
 * which the palette reads to place its marker. Palette clicks and drags pick hue and saturation
 * through clrsqr.getSampleColor, and the scrollbar changes only brightness. The colour starts from
 * the Colorable given to the constructor and is written back to it only when setValues is called.
 */
package mdr;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/** 色選択パネル
 */
public class ColorPanel extends Panel
				implements MouseListener, AdjustmentListener, MouseMotionListener, SetPanel {

	ColorSquare4 clrsqr;
	Color splColor = new Color(100, 100, 100);
	Canvas sample;
	Scrollbar brisb;
	/**
	 * Hue, saturation and brightness of splColor, each from 0 to 1; the palette reads this array
	 * directly.
	 */
	float hsbsplColor[] = new float[3];
	Colorable objProp;
	
	//----------------------------------------------------------
	// コンストラクタ
	ColorPanel(Colorable objProp) {
		this.objProp = objProp;
		// Replaces the grey default; if getColor returns null, the HSB values stay zero and
		// brightness starts at 0.
		splColor = this.objProp.getColor();
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		setLayout(layout);
		
		constraints.ipadx = 3;
		constraints.ipady = 3;
		constraints.insets = new Insets(3, 3, 3, 3);
		constraints.fill = GridBagConstraints.NONE;

		// Must run before clrsqr.setXYPos, which places the marker from hsbsplColor.
		memorizeHSB(splColor);
		clrsqr = new ColorSquare4();
		// The palette needs this panel before setXYPos, which reads this panel's HSB values.
		clrsqr.setColorPanel(this);
		clrsqr.setXYPos();
		clrsqr.addMouseListener(this);	// for the palette panel
		clrsqr.addMouseMotionListener(this);
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridheight = 1;
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		layout.setConstraints(clrsqr, constraints);
		add(clrsqr);
		
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.gridheight = 1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.BOTH;
		// Starts at the colour's brightness as a percentage, over a range of 0 to 100.
		brisb = new Scrollbar(Scrollbar.VERTICAL, getBright(splColor), 1, 0, 100);
		brisb.addAdjustmentListener(this);
		layout.setConstraints(brisb, constraints);
		add(brisb);
		
		// Canvas whose preferred size is fixed at 100x30 so the layout gives the swatch room.
		sample = new Canvas() {
			public Dimension getPreferredSize() {
				return new Dimension(100, 30);
			}
		};
		sample.setBackground(splColor);
		constraints.fill = GridBagConstraints.NONE;
		layout.setConstraints(sample, constraints);
		add(sample);
	}

	//----------------------------------------------------------
	// 色情報(HSB)のセットと取得
	public void memorizeHSB(Color clr) {
		// A null colour leaves the previous HSB values in place; the array is filled in place
		// rather than replaced.
		if (clr == null) return;
		float f[] = Color.RGBtoHSB(clr.getRed(), clr.getGreen(), clr.getBlue(), new float[3]);
		hsbsplColor[0] = f[0];
		hsbsplColor[1] = f[1];
		hsbsplColor[2] = f[2];
	}
	
	/**
	 * Truncates brightness to a whole percent: Color(100, 100, 100) has brightness 100/255 ≈
	 * 0.392, giving 39; null gives 0.
	 */
	public int getBright(Color clr) {
		if (clr == null) return 0;
		float rgb[] = Color.RGBtoHSB(clr.getRed(), clr.getGreen(), clr.getBlue(), new float[3]);
		rgb[2] *= 100;
		return (int)rgb[2];
	}
	
	//----------------------------------------------------------
	// 色見本の更新
	public void updateSampleColor(int bright) {
		// Values outside 0–100 are ignored.
		if (bright < 0 || bright > 100) return;
		// Only brightness changes; hue and saturation are kept, e.g. 39 gives 0.39.
		hsbsplColor[2] = bright/(float)100;
		splColor = Color.getHSBColor(hsbsplColor[0], hsbsplColor[1], hsbsplColor[2]);
		sample.setBackground(splColor);
		sample.repaint();
	}
	
	//----------------------------------------------------------
	// 色選択
	// 座標から色を読み取り、色情報をセットする
	public void mouseClicked(MouseEvent evt) {
		Object obj = evt.getSource();
    	// Only events from the palette pick a colour.
    	if (obj instanceof ColorSquare4) {
			// Palette cells use brightness 1.0, so a pick also moves the scrollbar to full
			// brightness.
			clrsqr.getSampleColor(evt.getX(), evt.getY());
		}
	}
	
	public void mousePressed(MouseEvent evt) {
	}
	
	public void mouseReleased(MouseEvent evt) {
	}
	
	public void mouseEntered(MouseEvent evt) {
	}
	
	public void mouseExited(MouseEvent evt) {
	}
	
	public void mouseDragged(MouseEvent evt) {
		Object obj = evt.getSource();
    	if (obj instanceof ColorSquare4) {
			clrsqr.getSampleColor(evt.getX(), evt.getY());
		}
	}
	
	public void mouseMoved(MouseEvent evt) {
	}
	
	//----------------------------------------------------------
	// ブライトネス変更
	public void adjustmentValueChanged(AdjustmentEvent evt) {
		// Every scrollbar movement rebuilds the colour from the stored hue and saturation.
		updateSampleColor(brisb.getValue());
	}
	
	//----------------------------------------------------------
	// 色の選択とSetPanelの実装
	public void selectColor(Color clr) {
		// A null colour leaves the selection unchanged.
		if (clr == null) return;
		splColor = clr;
		memorizeHSB(clr);		// store current color as HSB
		sample.setBackground(clr);
		sample.repaint();
		// Setting the value in code raises no AdjustmentEvent, so updateSampleColor does not run
		// again here.
		brisb.setValue(getBright(clr));	// update the scroll value and graphic
		// Moves the palette marker to the new hue and saturation.
		clrsqr.setXYPos();
	}

	public Color getSelectedColor() {
		return splColor;
	}

	/**
	 * Until this runs, picks change only this panel's state, not objProp.
	 */
	public void setValues() {
		objProp.setColor(splColor);
	}

	/**
	 * Nothing to do: the panel needs no parent dialog.
	 */
	public void setDialog(SetDialog dialog) {
	}
}
