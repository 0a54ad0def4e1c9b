/*
 * Oval part drawn in its bounds from the origin, using the color, width and style fields inherited
 * from RO. One-pixel outlines use drawOval; thicker outlines stamp filled circles along the
 * ellipse. Filled styles 1 and 4 look raised and 2 and 3 sunken, by stacking brighter, darker and
 * base ovals one pixel apart; 4 and 3 add an inner ring inset by lineWid with the opposite
 * shading, and other styles fill flat.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * OO は物体 Oval を表す。
 */

public class OO extends RO {

        public OO() {}

	public void paint(Graphics g) {
		if( !filling ) {// 描くだけの時
			// 太い線は楕円の周に沿って直径lineStepの円を並べて描く
			Rectangle rectR = new Rectangle();// OOの枠（原点基準）
			rectR.x = 0;
			rectR.y = 0;
			rectR.width = bounds().width;
			rectR.height = bounds().height;
			g.setColor(color);
			if( lineWid == 1 ) {
				g.drawOval(rectR.x,rectR.y,rectR.width-1,rectR.height-1);
			} else{
				// Stamp diameter; the ellipse the stamps follow is shrunk by it so they stay
				// inside the bounds.
				int lineStep = lineWid + 1;
				int initial_x = rectR.x;// 開始位置
				int initial_y = rectR.y;
				int ox = rectR.width + 2*initial_x;
				int oy = rectR.height + 2*initial_y;
				int sx = lineStep - ox;// 楕円の式を正規化するためのオフセット
				int sy = lineStep - oy;

				double Dx = rectR.width - lineStep;// y軸方向に描いていくときに必要なy,縦の長さを計算するためのx,横の長さ
				double Dy = rectR.height - lineStep;// x軸方向

				// x方向に走査して上下の点を描く //
				int limitX = rectR.x + rectR.width - lineStep;
				double hy = rectR.y + rectR.height/2.0 - lineStep/2.0;
				// Scanning x places top and bottom stamps; the y scan below covers the steep sides
				// that would otherwise leave gaps. Example: width 20, height 10, lineWid 3 gives
				// lineStep 4, Dx 16, Dy 6, hy 3; at x 8 the root is 1, so y_from_x is 3 and stamps
				// at y 6 and 0 span the full height.
				for( int x=rectR.x ; x<=limitX ; x++ ) {
					double y_from_x = (Dy / 2.0) * Math.sqrt(1 - Math.pow(((2*x+sx) / Dx), 2.0));
					g.fillOval(x,(int)Math.ceil(hy+y_from_x),lineStep,lineStep);
					g.fillOval(x,(int)(hy-y_from_x),lineStep,lineStep);
				}
 
				int limitY = rectR.y + rectR.height - lineStep;
				double hx = rectR.x + rectR.width/2.0 - lineStep/2.0;
				for( int y=rectR.y ; y<=limitY ; y++ ) {
					double x_from_y = (Dx / 2.0) * Math.sqrt(1 - Math.pow(((2*y+sy) / Dy), 2.0));
					g.fillOval((int)Math.ceil(hx+x_from_y),y,lineStep,lineStep);
					g.fillOval((int)(hx-x_from_y),y,lineStep,lineStep);
				}
			} 
			return;
		}
		// 塗りつぶす場合 //
		Rectangle rect = bounds();// 実際のわく
		// The base drawn last at offset 1 leaves a one-pixel light rim on the upper left and a
		// dark rim on the lower right.
		if( lineStyle==1 || lineStyle==4 ) {// 盛り上がって見える線のひき方
			g.setColor(color.brighter());
			g.fillOval(0,0,rect.width-3,rect.height-3);
			g.setColor(color.darker());
			g.fillOval(2,2,rect.width-3,rect.height-3);
			g.setColor(color);
			g.fillOval(1,1,rect.width-3,rect.height-3);
			if( lineStyle == 4 ) {
				g.setColor(color.darker());
				g.fillOval(lineWid+1,lineWid+1,rect.width-2*lineWid-5,rect.height-2*lineWid-5);
				g.setColor(color.brighter());
				g.fillOval(lineWid+3,lineWid+3,rect.width-2*lineWid-5,rect.height-2*lineWid-5);
				g.setColor(color);
				g.fillOval(lineWid+2,lineWid+2,rect.width-2*lineWid-5,rect.height-2*lineWid-5);
			}
		} else if( lineStyle==2 || lineStyle==3 ) {// へっこんでいるように見える線の引き方
			g.setColor(color.darker());
			g.fillOval(0,0,rect.width-3,rect.height-3);
			g.setColor(color.brighter());
			g.fillOval(2,2,rect.width-3,rect.height-3);
			g.setColor(color);
			g.fillOval(1,1,rect.width-3,rect.height-3);
			if( lineStyle == 3 ) {
				g.setColor(color.brighter());
				g.fillOval(lineWid+1,lineWid+1,rect.width-2*lineWid-5,rect.height-2*lineWid-5);
				g.setColor(color.darker());
				g.fillOval(lineWid+3,lineWid+3,rect.width-2*lineWid-5,rect.height-2*lineWid-5);
				g.setColor(color);
				g.fillOval(lineWid+2,lineWid+2,rect.width-2*lineWid-5,rect.height-2*lineWid-5);
			}
		} else {
			g.setColor(color);
			g.fillOval(0,0,rect.width-1,rect.height-1);
		}
	}
}
