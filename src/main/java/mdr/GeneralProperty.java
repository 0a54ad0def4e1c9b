package mdr;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

/**
 * Property view class for a draw object. This class maintains following
 * property-buttons so the derived class doesn't take care of them. <br/>
 * [OK] Applies the changes and dismisses dialog <br/>
 * [Apply] Applies the changes to the object <br/>
 * [Reset] Resets to the original values <br/>
 * [Cancel] Dismisses dialog <br/>
 * <br/>
 * When you implement the child class you have to implement init() method and
 * setValues() method as the minimum requirement.
 */

public abstract class GeneralProperty extends PropertyView implements ActionListener,
		Observer, WindowListener, ComponentListener {

	public static final boolean OK = true;

	public static final boolean CANCEL = false;

	Button ok, apply, reset, cancel;

    /**
     * The bundle field initializer runs before this constructor body, so the button labels can use
     * it here.
     */
    GeneralProperty() {
    	setBackground(Color.lightGray);
        setLayout(new VertLayout());
        // init() runs before the buttons are created, so a subclass must not touch ok, apply,
        // reset or cancel there; they are still null. Subclass field initializers have also not
        // run yet at this point.
        init();
        Panel panel = new Panel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        ok = new Button(bundle.getString("ok"));
        ok.addActionListener(this);
        apply = new Button(bundle.getString("apply"));
        apply.addActionListener(this);
        // Apply and Reset start disabled; only update() turns them on, when the observed data
        // reports a change.
        apply.setEnabled(false);
        reset = new Button(bundle.getString("reset"));
        reset.addActionListener(this);
        reset.setEnabled(false);
        cancel = new Button(bundle.getString("cancel"));
        cancel.addActionListener(this);
        panel.add(ok);
        panel.add(apply);
        panel.add(reset);
        panel.add(cancel);
        add(panel);
    }
    
    protected abstract void init();
    
    /* Read from panel and set to the object*/
    protected abstract void setValues();

	ResourceBundle bundle = Application.getRsrc();
	
    public void actionPerformed(ActionEvent ae) {
        // Buttons are told apart by their localized label text, which is also their default action
        // command. Two buttons with the same label would take the same branch.
        if (ae.getActionCommand().equals(bundle.getString("apply"))) {
            /* Set values to the draw object */
            setValues();
        } else if (ae.getActionCommand().equals(bundle.getString("reset"))) {
            /* Reset to original values */
        	resetValues();
        } else if (ae.getActionCommand().equals(bundle.getString("ok"))) {
            /* Set values to the draw object */
            setValues();
        	// Dismiss dialog
        	((Dialog)getParent()).setVisible(false);
        } else if (ae.getActionCommand().equals(bundle.getString("cancel"))) {
            /* Cancel dialog */
        	// Dismiss dialog
        	((Dialog)getParent()).setVisible(false);
        }

        // disable both Apply and Reset buttons again.
        apply.setEnabled(false);
        // This runs after every button, Cancel included, so Apply and Reset stay off until the
        // next update().
        reset.setEnabled(false);
    }

    /** Called by the observed data to notify data updates */
    public void update(Observable o, Object arg) {
    	// enable both Apply and Reset buttons again.
        apply.setEnabled(true);
        // Any notification enables both, whatever arg holds.
        reset.setEnabled(true);
    }

	public void windowOpened(WindowEvent e) {
		// Do nothing
	}
	
	/**
	 * Hides rather than disposes, so the same dialog can be shown again later.
	 */
	public void windowClosing(WindowEvent e) {
		// Stop dialog window from being destroyed; just hide it
		e.getWindow().setVisible(false);
	}
	
	public void windowClosed(WindowEvent e) {
		// Do nothing
	}
	
	public void windowIconified(WindowEvent e) {
		// Do nothing
	}
	
	public void windowDeiconified(WindowEvent e) {
		// Do nothing
	}
	
	public void windowActivated(WindowEvent e) {
		// Do nothing
	}
	
	public void windowDeactivated(WindowEvent e) {
		// Do nothing
	}
	
	public void componentResized(ComponentEvent e) {
		// Do nothing
	}
	
	public void componentMoved(ComponentEvent e) {
		// Do nothing
	}
	
	public void componentShown(ComponentEvent e) {
		// Do nothing
	}
	
	public void componentHidden(ComponentEvent e) {
		// Do nothing
	}
}
