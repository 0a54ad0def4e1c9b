/*
 * Modal yes/no/cancel question box. The constructor lays out a read-only message and three
 * buttons, then calls show, which blocks until a button press disposes the dialog. getAnswer is
 * therefore meaningful as soon as the constructor returns.
 */
package mdr;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

public class AskDialog extends Dialog implements ActionListener{
    public static final int YES = 1;
    public static final int NO = 2;
    public static final int CANCEL = 3;
    /**
     * Shared bundle, so the button labels and the comparisons in actionPerformed use the same
     * strings.
     */
    static ResourceBundle bundle = Application.getRsrc();

    /**
     * Stays 0 until a button press sets YES, NO or CANCEL.
     */
    int mAnswer;
    
    public AskDialog(Frame owner,String message){
        super(owner,bundle.getString("quest"),true);
        setBackground(Color.lightGray);
        setLayout(new BorderLayout());
        TextComponent tf = new TextField();
        tf.setText(message);
        tf.setEditable(false);
        Container buttons = new Panel();
        buttons.setLayout(new FlowLayout(FlowLayout.CENTER,20,5));
        Button ok = new Button(bundle.getString("yes"));
        ok.addActionListener(this);
        Button no = new Button(bundle.getString("no"));
        no.addActionListener(this);
        Button cancel = new Button(bundle.getString("cancel"));
        cancel.addActionListener(this);
        buttons.add(ok);
        buttons.add(no);
        buttons.add(cancel);

        add("South",buttons);
        add("Center",tf);
        // Places the dialog's top-left corner at the owner's center; without an owner it goes to
        // 320,240.
        if(owner != null){
            Rectangle ownerB = owner.getBounds();
            setLocation(ownerB.x+ownerB.width/2,
                        ownerB.y+ownerB.height/2);
        }else{
            setLocation(320,240);
        }
        pack();
        show();
    }

    public void actionPerformed(ActionEvent e){
        // A button's action command defaults to its label, so each press is matched by comparing
        // against the same resource strings used to build the buttons.
        if(e.getActionCommand().equals(bundle.getString("yes"))){
            mAnswer = YES;
        }else if(e.getActionCommand().equals(bundle.getString("no"))){
            mAnswer = NO;
        }else if(e.getActionCommand().equals(bundle.getString("cancel"))){
            mAnswer = CANCEL;
        }else{
            throw new Error();
        }
        dispose();
    }

    public int getAnswer(){
        return mAnswer;
    }
}
