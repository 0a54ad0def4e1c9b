package mdr;

import java.io.Serializable;

/** Class to have detail information of a guide. */
public class Guide implements Serializable {
	
	static final int GUIDE_SIZE = 2;

	int pos;

	/** Move the guide. */
	public void moveTo(int x) {
		pos = x;
	}

	/** Get the position of this guide. */
	public int getPosition() {
		return pos;
	}
	
	/** Get the minimum x position of this guide. */
	public int getMinBound() {
        // With GUIDE_SIZE 2 a guide at 50 spans 49 to 51. These are the three lines HRuler draws.
        return pos - 1;
	}

    /** Get the max x position of this guide. */
    public int getMaxBound() {
        return pos + GUIDE_SIZE - 1;
	}
}
