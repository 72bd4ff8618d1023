/*
 * Tests ValmenoModel's counts and its out-of-range lookups, saving and reloading through a
 * temporary file, and failure handling. It also tests ScalableImage zooming by checking pixels
 * read back from the rendered image.
 */
package valmeno;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

import sos.awt.SosCanvas;
import sos.threedim.Object3D;

public class ValmenoModelTest {
    private Frame frame = new Frame();
    
    @After
    public void dispose(){
        frame.dispose();
    }
    
    /**
     * Adding the canvas to a frame and packing it makes the canvas displayable at 40x30; AWT gives
     * no volatile image for a component that is not displayable.
     */
    private SosCanvas canvas(){
        SosCanvas canvas = new SosCanvas();
        canvas.setPreferredSize(new Dimension(40, 30));
        frame.add(canvas);
        frame.pack();
        return canvas;
    }
    private static BufferedImage image(int w, int h, Color c){
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        return img;
    }
    private static int pixel(ScalableImage img, int x, int y){
        // The snapshot copies the volatile image into a BufferedImage, and the mask drops alpha so
        // results compare with plain 0xRRGGBB values.
        return ((VolatileImage)img.getImage()).getSnapshot().getRGB(x, y) & 0xffffff;
    }
    
    @Test
    public void countsGroupsObjectsAndVertices(){
        ValmenoModel model = new ValmenoModel();
        model.addGroup();
        model.addGroup();
        model.addObject(0, new Object3D(new double[3][3]));
        model.addObject(0, new Object3D(new double[4][3]));
        assertEquals(2, model.getGroupNumber());
        assertEquals(2, model.getObjectNumber(0));
        assertEquals(0, model.getObjectNumber(1));
        assertEquals(4, model.getVertexNumber(0, 1));
        // Out-of-range group, object or image indexes give 0 or null rather than throwing.
        assertEquals(0, model.getVertexNumber(-1, 0));
        assertNull(model.getObjects(2));
        assertNull(model.getObject(0, 2));
        assertNull(model.getObject(-1, 0));
        assertNull(model.getScalableImage(-1));
    }
    
    @Test
    public void setImageKeepsTheImage(){
        ValmenoModel model = new ValmenoModel();
        model.addImage(new ScalableImage());
        // setImage is used here on a ScalableImage that was never given a canvas.
        model.setImage(0, image(80, 40, Color.red));
        assertEquals(80, model.getScalableImage(0).getImgWidth());
        assertEquals(40, model.getScalableImage(0).getImgHeight());
    }
    
    @Test
    public void savedModelLoadsFittedToCanvas() throws Exception{
        SosCanvas canvas = canvas();
        ValmenoModel model = new ValmenoModel();
        model.addGroup();
        model.addObject(0, new Object3D(new double[4][3]));
        ScalableImage large = new ScalableImage();
        large.init(image(80, 40, Color.red), canvas);
        model.addImage(large);
        ScalableImage small = new ScalableImage();
        small.init(image(20, 10, Color.blue), canvas);
        model.addImage(small);
        File file = File.createTempFile("valmeno", ".model");
        file.deleteOnExit();
        model.writeObject(new FileOutputStream(file));
        
        ValmenoModel loaded = new ValmenoModel();
        loaded.readObject(new FileInputStream(file), canvas);
        assertEquals(1, loaded.getGroupNumber());
        assertEquals(4, loaded.getVertexNumber(0, 0));
        assertEquals(2, loaded.getImageNumber());
        // The 80x40 image is expected at 0.5, which fits it into the 40x30 canvas as 40x20, while
        // the 20x10 image stays at 1.0 instead of growing. Both must show their own colour at the
        // canvas centre (20, 15).
        assertEquals(0.5, loaded.getScalableImage(0).getMagnification(), 1e-9);
        assertEquals(1.0, loaded.getScalableImage(1).getMagnification(), 1e-9);
        assertEquals(0xff0000, pixel(loaded.getScalableImage(0), 20, 15));
        assertEquals(0x0000ff, pixel(loaded.getScalableImage(1), 20, 15));
    }
    
    @Test
    public void failedSaveOrLoadThrowsAndKeepsTheModel() throws Exception{
        ValmenoModel model = new ValmenoModel();
        model.addGroup();
        model.addImage(new ScalableImage());
        File file = File.createTempFile("valmeno", ".model");
        file.deleteOnExit();
        FileOutputStream closed = new FileOutputStream(file);
        closed.close();
        // Writing to a stream that is already closed must raise IOException.
        assertThrows(IOException.class, () -> model.writeObject(closed));
        
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        // The file then holds only an empty list, so reading it must fail, and the model must keep
        // its earlier group and image counts through both failures.
        out.writeObject(new ArrayList<ArrayList<Object3D>>());
        out.close();
        assertThrows(IOException.class, () -> model.readObject(new FileInputStream(file), canvas()));
        assertEquals(1, model.getGroupNumber());
        assertEquals(1, model.getImageNumber());
    }
    
    @Test
    public void zoomsAboutTheImageCentre(){
        BufferedImage img = image(40, 30, Color.red);
        Graphics g = img.getGraphics();
        g.setColor(Color.blue);
        g.fillRect(15, 10, 10, 10);
        ScalableImage scImg = new ScalableImage();
        scImg.init(img, canvas());
        // The blue square covers x 15..24 and y 10..19 of the red 40x30 image, so at magnification
        // 1 the point (5, 5) is red.
        assertEquals(0xff0000, pixel(scImg, 5, 5));
        scImg.setMagnification(4.0);
        // Under a 4x zoom about (20, 15), the point (5, 5) samples (20 - 15/4, 15 - 10/4) =
        // (16.25, 12.5), which lies inside the blue square.
        assertEquals(0x0000ff, pixel(scImg, 5, 5));
        scImg.scale(0.25);
        // scale multiplies the magnification: 4.0 x 0.25 = 1.0, which brings back the unzoomed red
        // pixel.
        assertEquals(1.0, scImg.getMagnification(), 1e-9);
        assertEquals(0xff0000, pixel(scImg, 5, 5));
    }
}
