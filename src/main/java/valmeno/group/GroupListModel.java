/*
 * Keeps a visibility flag for each list row, alongside the group names, and new groups start
 * visible.
 */
package valmeno.group;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import javax.swing.DefaultListModel;

//グループ名のリストと、グループごとの表示フラグ
public class GroupListModel extends DefaultListModel{
    private ArrayList<Boolean> visibles = new ArrayList<Boolean>();
    
    public void addGroup(String name){
        // The flag is added before addElement notifies listeners, so a renderer asked about the
        // new row already finds its flag.
        visibles.add(Boolean.TRUE);
        addElement(name);
    }
    public void setVisibleAt(int index, boolean visible){
        visibles.set(index, visible);
        fireContentsChanged(this, index, index);
    }
    public boolean isVisibleAt(int index){
        if(index < 0 || index >= visibles.size())
            throw new NoSuchElementException("no group at " + index);
        return visibles.get(index);
    }
}
