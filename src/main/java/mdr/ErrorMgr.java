/*
 * Reports errors as stack traces, as messages on standard error, or in a MsgDialog over the frame
 * holding a component, shown only when such a frame exists.
 */
package mdr;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

/** Manages Errors and exceptions */

public class ErrorMgr {
	public static void error(Exception e) {
		e.printStackTrace();
	}

	/** any other error */
	public static void error(String msg) {
		System.err.println(msg);
	}

	public static void error(Component cmptnt, String msg) {
		Frame f = null;
		if (cmptnt instanceof Frame)
			f = (Frame) cmptnt;
		else
			f = Utility.getFrameOf(cmptnt);

		if (f != null) {
			Dialog d = new MsgDialog(f, msg);
			d.setTitle(Application.getRsrc().getString("dError"));
			d.show();
		}
	}

}
