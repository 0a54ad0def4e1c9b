package mdr;

/** Interface of a paper that hosts guides. */
public interface GuidePaper {

    /** Get the X offset from a screen view origin. */
    public int getXOffset();

    /** Get the Y offset from a screen view origin. */
    public int getYOffset();
    
    /** Callback method when a guide is added. */
    public void guideAdded(Ruler ruler);
    
    /** Callback method when a guide is removed. */
    public void guideRemoved(Ruler ruler);
    
    /** Callback method when a guide is moved. */
    public void guideMoved(Ruler ruler);
    
    /** Method to repaint */
    public void repaint();
}
