/*
 * Property panel for an ActiveButtonObj. init builds the label, font, action and two color
 * sub-panels and registers this object as an observer of each. setDrawObj binds the edited button
 * and loads its values into the panels. setValues copies the panel contents back to the button and
 * repaints it. setDrawObj must run before setValues or resetValues, since both dereference theObj.
 */
package mdr;

import java.util.ResourceBundle;

public class ButtonProperty extends GeneralProperty{

    ActiveButtonObj theObj;
    LabelPanel lblPanel;
    FontPanel fPanel;
    ActionPanel actPanel;
    PropertyColorPanel propColPanel;
    PropertyColorPanel bgColPanel;

    ButtonProperty(){
        super();
    }

    protected void init(){
        ResourceBundle bundle = Application.getRsrc();
        lblPanel = new LabelPanel(bundle.getString("lblT"),
                                  bundle.getString("lbl"));
        lblPanel.addObserver(this);
        fPanel = new FontPanel(bundle.getString("fontT"));
        fPanel.addObserver(this);
        // Action class names offered for a button, passed as they stand to ActionPanel.
        String[] cellActs = {"mdr.UA1","mdr.AU1"};
        actPanel = new ActionPanel(bundle.getString("Actions"),
                                   cellActs);
        actPanel.addObserver(this);
        propColPanel = new PropertyColorPanel(bundle.getString("fgClr"));
        propColPanel.addObserver(this);
        bgColPanel = new PropertyColorPanel(bundle.getString("bgClr"));
        bgColPanel.addObserver(this);
        add(lblPanel);
        add(fPanel);
        add(actPanel);
        add(propColPanel);
        add(bgColPanel);
    }
    
    public void setDrawObj(ActiveDrawObj dobj){
        theObj = (ActiveButtonObj)dobj;
        // The action source is set before resetValues so that the action panel knows its target
        // when it receives the button's current actions.
        actPanel.setActionSource(theObj);
        resetValues();
    }

    /**
     * Applies every field in one pass, then repaints once so the button shows all the changes
     * together.
     */
    protected void setValues(){
        theObj.setFont(fPanel.getSelectedFont());
        theObj.setActions(actPanel.getActions());
        theObj.setFgColor(propColPanel.getColor());
        theObj.setBgColor(bgColPanel.getColor());
        theObj.setLabel(lblPanel.getText());
        theObj.repaint();
    }

    public void resetValues(){
        fPanel.selectFont(theObj.getFont());
        actPanel.setActions(theObj.getActions());
        propColPanel.setColor(theObj.getFgColor());
        bgColPanel.setColor(theObj.getBgColor());
        lblPanel.setText(theObj.getLabel());
    }
}
