/*
 * Holds the editor's document: 3D objects split into indexed groups, plus a list of scalable
 * background images, and saves or loads both with Java serialization. Index-based getters return
 * null or 0 for out-of-range indices instead of throwing, while addObject and getObjectNumber
 * expect valid indices. Loading reads groups and then images, in the order writing stores them,
 * and attaches every image to the given canvas. It replaces the current contents only after all of
 * that succeeds.
 */
package valmeno;

import java.awt.Image;
import sos.awt.SosCanvas;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import sos.threedim.Object3D;

public class ValmenoModel implements Serializable{
    private final static int NO_IMAGE = -1;
    
    //グループごとのArrayList
    private ArrayList<ArrayList<Object3D>> objects = new ArrayList<ArrayList<Object3D>>();
    
    private ArrayList<ScalableImage> images = new ArrayList<ScalableImage>();
    
        
    public ValmenoModel() {
    }
    
    /**
     * Groups are addressed by position, so a new group gets index getGroupNumber() - 1.
     */
    public void addGroup(){
        objects.add(new ArrayList());
    }
    public int getGroupNumber(){
        return objects.size();
    }
    public void addObject(int groupIndex, Object3D obj){
        // groupIndex must name an existing group; otherwise getObjects yields null and this call
        // throws NullPointerException.
        getObjects(groupIndex).add(obj);
    }
    
    public ArrayList<Object3D> getObjects(int groupIndex){
        if (0 <= groupIndex && groupIndex < objects.size()) 
            return objects.get(groupIndex);
        else return null;
    }
    
    public Object3D getObject(int groupIndex, int objectIndex){
        ArrayList<Object3D> groupedObject = getObjects(groupIndex);
        if(groupedObject == null) return null;
        if (0 <= objectIndex && objectIndex < groupedObject.size())
            return groupedObject.get(objectIndex);
        else return null;
    }
    public void addImage(ScalableImage img){
        images.add(img);
    }
    /**
     * Wraps the raw image in a new ScalableImage that has no canvas yet; imageIndex must already
     * exist, since ArrayList.set does not grow the list.
     */
    public void setImage(int imageIndex, Image img){
        ScalableImage scImg = new ScalableImage();
        scImg.setImage(img);
        images.set(imageIndex, scImg);
    }
    public void setImage(int imageIndex, ScalableImage scImg){
        images.set(imageIndex, scImg);
    }
    
    public int getImageNumber(){
        return images.size();
    }
    //あるグループのオブジェクト数
    public int getObjectNumber(int groupIndex){
        // No range check here, so an invalid groupIndex throws IndexOutOfBoundsException.
        return objects.get(groupIndex).size();
    }
    
    public int getVertexNumber(int groupIndex, int objectIndex){
        // Any negative or too-large index yields 0 instead of an exception.
        if(groupIndex < 0 || objectIndex < 0) return 0;
        if(groupIndex < objects.size() && objectIndex < objects.get(groupIndex).size())
            return objects.get(groupIndex).get(objectIndex).getVertexNumber();
        else return 0;
    }
    public void writeObject(FileOutputStream f) throws IOException{
        try{
            // The stream is flushed but not closed, which leaves f open for the caller.
            ObjectOutputStream out = new ObjectOutputStream(f);
            out.writeObject(objects);
            out.writeObject(images);
            out.flush();
        }catch(NotSerializableException e){
            e.printStackTrace();
            throw e;
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }
    public void readObject(FileInputStream f, SosCanvas canvas) throws IOException, ClassNotFoundException{
        try{
            ObjectInputStream in = new ObjectInputStream(f);
            ArrayList<ArrayList<Object3D>> readObjects = (ArrayList<ArrayList<Object3D>>)in.readObject();
            ArrayList<ScalableImage> readImages = (ArrayList<ScalableImage>)in.readObject();
            // Transient view state is rebuilt here: setCanvas sizes each buffer to the canvas and
            // fits the image into it.
            for(int i = 0, m = readImages.size() ; i < m; i++){
                ScalableImage img = readImages.get(i);
                img.setCanvas(canvas);
                img.setFullSrc();
                }
            // Fields are replaced only after both reads and every canvas binding succeed, so a
            // failure leaves the model unchanged.
            objects = readObjects;
            images = readImages;
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    
    }
    public ScalableImage getScalableImage(int imageIndex){
        if(imageIndex < 0 || imageIndex >= images.size())
            return null;
        else
            return images.get(imageIndex);
    }
}
