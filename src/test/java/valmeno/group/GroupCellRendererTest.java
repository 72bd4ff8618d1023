/*
 * Checks that GroupCellRenderer rows show each group's name and visibility and colour the selected
 * row. It also checks that the renderer reports hits on the visibility toggle but not on the name.
 */
package valmeno.group;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.Test;

public class GroupCellRendererTest {
    private GroupListModel model = new GroupListModel();
    private JList list = new JList(model);
    private GroupCellRenderer renderer = new GroupCellRenderer();
    
    /**
     * The casts rely on each row being a JPanel with the toggle at child 0 and the name field at
     * child 1.
     */
    private JPanel row(int index, boolean isSelected){
        return (JPanel)renderer.getListCellRendererComponent(list, model.get(index), index, isSelected, false);
    }
    private static JToggleButton eye(JPanel row){
        return (JToggleButton)row.getComponent(0);
    }
    private static JTextField name(JPanel row){
        return (JTextField)row.getComponent(1);
    }
    
    @Test
    public void rowsShowNameVisibilityAndSelection(){
        model.addGroup("shown");
        model.addGroup("hidden");
        model.setVisibleAt(1, false);
        assertTrue(eye(row(0, false)).isSelected());
        assertEquals("shown", name(row(0, false)).getText());
        assertFalse(eye(row(1, false)).isSelected());
        assertEquals("hidden", name(row(1, false)).getText());
        JTextField selected = name(row(1, true));
        assertEquals(Color.red, selected.getForeground());
        assertEquals(list.getSelectionBackground(), selected.getBackground());
    }
    
    @Test
    public void clickOnEyeTogglesGroup(){
        model.addGroup("group");
        JPanel row = row(0, false);
        // The renderer has no parent to lay it out, so it is sized and laid out by hand; this
        // gives the children bounds before the hit tests.
        renderer.setSize(renderer.getPreferredSize());
        renderer.doLayout();
        Component eye = eye(row);
        Component name = name(row);
        assertTrue(renderer.isInCheckBox(eye.getX() + eye.getWidth() / 2, eye.getY() + eye.getHeight() / 2));
        assertFalse(renderer.isInCheckBox(name.getX() + name.getWidth() / 2, name.getY() + name.getHeight() / 2));
        // The test flips the flag itself, as a click handler would, then renders the row again to
        // see the toggle follow the model.
        model.setVisibleAt(0, !model.isVisibleAt(0));
        assertFalse(eye(row(0, false)).isSelected());
    }
}
