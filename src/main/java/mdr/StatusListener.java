package mdr;

/**
 * Used for interrupt notification.
 * @see StatusDlg
 */
public interface StatusListener {
    /**
     * The action was cancelled via the StatusDlg.
     */
    public void interrupted();
}
