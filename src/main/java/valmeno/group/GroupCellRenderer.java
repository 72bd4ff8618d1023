/*
 * Paints each row of a group list as a visibility toggle beside the group's name, and lets the
 * caller test whether a click landed on the toggle. One panel is reconfigured and returned for
 * every cell, so anything set here carries over to the next row painted. The list's model has to
 * be a GroupListModel, which supplies each row's visibility.
 */
package valmeno.group;

import java.awt.Color;
import java.awt.Component;
import java.util.NoSuchElementException;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;

public class GroupCellRenderer extends JPanel implements ListCellRenderer {
    
    private JTextField jTextGroupName;
    private JToggleButton jToggleVisible;
    
    /** Creates a new instance of GroupCellRenderer */
    public GroupCellRenderer() {
        initComponents();
    }
    
    public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus){
        GroupListModel listModel;
        listModel = (GroupListModel)list.getModel();
        
        jTextGroupName.setText(value.toString());
        // If the model reports no such element, the toggle keeps the state it was given for the
        // previously painted row.
        try{
            jToggleVisible.setSelected(listModel.isVisibleAt(index));
        }catch(NoSuchElementException e){}
        
        // Selected rows show red text on the list's selection background, and other rows show
        // black text on the normal list background.
        if(isSelected) {
            jTextGroupName.setForeground(Color.red);
            jTextGroupName.setBackground(list.getSelectionBackground());
            
        }else{
            jTextGroupName.setForeground(Color.black);
            jTextGroupName.setBackground(list.getBackground());
        }
        
        setEnabled(list.isEnabled());
        
        return this;
        
    }
    
    /**
     * x and y are relative to this panel, and subtracting the toggle's position converts them to
     * the toggle's own coordinates; for example, a toggle at (5,3) and a point at (10,8) test
     * (5,5).
     */
    public boolean isInCheckBox(int x, int y){
        
        return jToggleVisible.contains(
        x - jToggleVisible.getX(),
        y - jToggleVisible.getY());
    }
    //<editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {//GEN-BEGIN:initComponents
        jToggleVisible = new javax.swing.JToggleButton();
        jTextGroupName = new javax.swing.JTextField();

        setMinimumSize(new java.awt.Dimension(100, 30));
        setPreferredSize(new java.awt.Dimension(100, 30));
        // Icons load from the classpath root, and the selected icon is the open eye, so a selected
        // toggle means the group is visible.
        jToggleVisible.setIcon(new javax.swing.ImageIcon(getClass().getResource("/eyeClose.gif")));
        jToggleVisible.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jToggleVisible.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/eyeClose.gif")));
        jToggleVisible.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/eyeOpen.gif")));
        add(jToggleVisible);

        // The field is not editable because it only paints the name, and a renderer component
        // receives no real input.
        jTextGroupName.setEditable(false);
        jTextGroupName.setText("obj");
        jTextGroupName.setMinimumSize(new java.awt.Dimension(80, 19));
        jTextGroupName.setPreferredSize(new java.awt.Dimension(80, 19));
        add(jTextGroupName);

    }//GEN-END:initComponents
    // </editor-fold>
}
