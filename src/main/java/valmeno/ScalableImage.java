/*
 * Keeps a source image and renders a zoomed, centred view of it into an off-screen volatile image
 * sized to a canvas. Only the wrapped image is serialized, while the view rectangles, zoom factor
 * and buffer are transient, so setCanvas must run after deserialization to rebuild them. Changing
 * the magnification resizes the source rectangle, recentres it on the image and redraws, and
 * getImage hands out the redrawn buffer.
 */
package valmeno;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.VolatileImage;
import java.io.Serializable;

import javax.swing.ImageIcon;

import sos.awt.SosCanvas;

public class ScalableImage implements Serializable{
    private ImageIcon originalImage = new ImageIcon();
    /**
     * Region of the original image, in image pixels, that is stretched onto the destination; it
     * may reach past the image edges when zoomed out.
     */
    private transient Rectangle2D.Double srcRect;
    private transient Rectangle distRect;
    private transient double magnification = 1.0;
    private transient VolatileImage distImage;
    public ScalableImage(){
        srcRect = new Rectangle2D.Double();
        distRect = new Rectangle();
    }
    public void init(Image img, SosCanvas canvas){
        setImage(img);
        setCanvas(canvas);
    }
    public void setImage(Image img){
        originalImage.setImage(img);
    }
    public void setCanvas(SosCanvas canvas){
        // Transient fields are null after deserialization, because neither field initializers nor
        // this constructor run then.
        if(distRect == null) distRect = new Rectangle();
        distRect.setSize(canvas.getWidth(),canvas.getHeight());
        distImage = canvas.createVolatileImage(distRect.width, distRect.height);
        setFullSrc();
    }
    
    private void checkSrcRect(){
        if(srcRect == null) srcRect = new Rectangle2D.Double();
    }
    private void setSrcSize(double width, double height){
        checkSrcRect();
        srcRect.width = width;
        srcRect.height = height;
    }
    private void setSrcLocation(double x, double y){
        checkSrcRect();
        srcRect.x = x;
        srcRect.y = y;
    }
    private void translateSrc(double dx, double dy){
        checkSrcRect();
        srcRect.x += dx;
        srcRect.y += dy;
    }
    private void locateSrcToImageCenter(){
        // Shifts by the gap between the centred origin and the current one, so x ends at
        // (imageWidth - srcWidth)/2; for example, an image 800 wide and a source 400 wide put x at
        // 200.
        double dx = (getImgWidth()-srcRect.width)/2-srcRect.x;
        double dy = (getImgHeight()-srcRect.height)/2-srcRect.y;
        translateSrc(dx,dy);
    }
    public void setMagnification(double value){
        magnification = value;
        // Source size is the destination size divided by the zoom, so a 400-pixel-wide canvas at
        // 2.0 shows 200 image pixels.
        setSrcSize(distRect.width/magnification,distRect.height/magnification);
        
        locateSrcToImageCenter();
        updateImage();
        
    }
    public void scale(double rate){
        setMagnification(magnification * rate);
    }
    public void setFullSrc(){
        // Fits the whole image when it is larger than the canvas on either axis, using the smaller
        // ratio: a 400x300 canvas and an 800x400 image give 0.5 and 0.75, so 0.5 is used, and the
        // source becomes 800x600 centred at y = -100.
        if(distRect.width < getImgWidth() || distRect.height < getImgHeight()){
            double rw = 1.0 * distRect.width / getImgWidth();
            double rh = 1.0 * distRect.height / getImgHeight();
            double r = Math.min(rw, rh);
            setMagnification(r);
        }else{
            setMagnification(1.0);
        }
        
    }
    public int getImgWidth(){
        return originalImage.getIconWidth();
    }
    public int getImgHeight(){
        return originalImage.getIconHeight();
    }
    public Image getImage(){
        return distImage;
    }
    
    public void updateImage(){
        // Source corners are truncated to int separately, and distImage must already exist, so
        // setCanvas has to have been called first.
        int x1 = (int)srcRect.x;
        int y1 = (int)srcRect.y;
        int x2 = x1+(int)srcRect.width;
        int y2 = y1+(int)srcRect.height;
        Graphics g = distImage.getGraphics();
        g.clearRect(0,0,distRect.width,distRect.height);
        g.drawImage(originalImage.getImage(),distRect.x, distRect.y, distRect.width, distRect.height, x1, y1, x2, y2, null);
        g.dispose();
    }
    public double getMagnification(){
        return magnification;
    }
}
