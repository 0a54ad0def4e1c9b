/*
 * Selection frame for a line that keeps its handles and the selected line's bounds in step.
 */
package mdr;

import java.awt.Rectangle;

public class LineSelectObj extends SelectObj{
	LineSelectObj(){
		super();
	}

	LineSelectObj(DO1 selObj, CC1 container){
		super(selObj, container);
	}

	/**
	 * Stores the bounds locally and recomputes the handles before passing the same rectangle on to
	 * the selected object.
	 */
	public void setBounds(Rectangle bnd){
        x = bnd.x;
        y = bnd.y;
        width = bnd.width;
        height = bnd.height;
        calcRects();
        selectedObj().setBounds(bnd);
	}

	//Lines only use corner handles; side handles are emptied
	protected void init(){
        super.init();
		rects[1].setBounds(0, 0, 0, 0);
		rects[3].setBounds(0, 0, 0, 0);
		rects[5].setBounds(0, 0, 0, 0);
		rects[7].setBounds(0, 0, 0, 0);
	}

	//Show the handles at the two ends of the line's diagonal
	protected void calcRects(){
        Rectangle curRect = bounds();
        if(curRect == null) return;
        // getGradient picks the diagonal: false uses handles 0 and 4, true uses 2 and 6, and the
        // unused pair is emptied. Example: a 40x20 line without gradient gets handle 4 at (39,19).
        if(((ActiveLineObj)selObj).getGradient() == false){
            rects[0].setBounds(-6, -6, 6, 6);
            rects[4].setBounds(curRect.width - 1, curRect.height - 1, 6, 6);
            rects[2].setBounds(0, 0, 0, 0);
            rects[6].setBounds(0, 0, 0, 0);
        }else{
            rects[2].setBounds(curRect.width - 1, -6, 6, 6);
            rects[6].setBounds(-6, curRect.height - 1, 6, 6);
            rects[0].setBounds(0, 0, 0, 0);
            rects[4].setBounds(0, 0, 0, 0);
        }
	}
}
