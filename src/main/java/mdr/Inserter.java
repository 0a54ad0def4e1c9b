/*
 * Runs the target's runInsertChar on a separate thread once started.
 */
package mdr;

public class Inserter extends Thread {
	CharInsertable obj;

	public Inserter(CharInsertable robj) {
		obj = robj;
	}

	public void run() {
		obj.runInsertChar();
	}
}
