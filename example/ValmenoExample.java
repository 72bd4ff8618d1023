/*
 * Builds a small Swing viewer for a Valmeno model. If image files are given, each image gets its
 * own group holding a w by h rectangle, the image is attached, and the model is saved to the first
 * argument; if only a model file is given, that file is loaded instead. The group names then fill
 * the list and the counts are printed. The selected row also picks the image that is drawn.
 * Clicking a row's check box toggles that group's visibility, and + or - zooms the selected image.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

import sos.awt.SosCanvas;
import sos.threedim.Object3D;
import valmeno.ScalableImage;
import valmeno.ValmenoModel;
import valmeno.group.GroupCellRenderer;
import valmeno.group.GroupListModel;

//使い方: java -cp target/classes example/ValmenoExample.java MODEL_FILE [IMAGE_FILE ...]
public class ValmenoExample{
    public static void main(String[] args) throws Exception{
        ValmenoModel model = new ValmenoModel();
        GroupListModel listModel = new GroupListModel();
        JList list = new JList(listModel);
        GroupCellRenderer renderer = new GroupCellRenderer();
        list.setCellRenderer(renderer);
        SosCanvas canvas = new SosCanvas(){
            public void paint(Graphics g){
                int i = list.getSelectedIndex();
                // A row index is also used as an image index, so the canvas stays blank when
                // nothing is selected (-1), when the row is past the last image, or when the group
                // is hidden.
                if(i >= 0 && i < model.getImageNumber() && listModel.isVisibleAt(i))
                    g.drawImage(model.getScalableImage(i).getImage(), 0, 0, null);
            }
        };
        canvas.setPreferredSize(new Dimension(320, 240));
        JFrame frame = new JFrame("ValmenoExample");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(canvas, BorderLayout.CENTER);
        frame.add(new JScrollPane(list), BorderLayout.EAST);
        // Packing comes before any image is loaded, so the canvas is displayable and already
        // 320x240 when init and readObject receive it.
        frame.pack();
        
        try{
            if(args.length > 1){
                for(int i = 1; i < args.length; i++){
                    BufferedImage img = ImageIO.read(new File(args[i]));
                    int w = img.getWidth(), h = img.getHeight();
                    model.addGroup();
                    // Image arguments start at index 1, so image i goes into group i - 1; the four
                    // corners span the image from (0, 0) to (w, h) at z = 0.
                    model.addObject(i - 1, new Object3D(new double[][]{{0, 0, 0}, {w, 0, 0}, {w, h, 0}, {0, h, 0}}));
                    ScalableImage scImg = new ScalableImage();
                    scImg.init(img, canvas);
                    model.addImage(scImg);
                }
                model.writeObject(new FileOutputStream(args[0]));
            }else{
                model.readObject(new FileInputStream(args[0]), canvas);
            }
        }catch(Exception e){
            // The packed frame is displayable, so it is disposed before rethrowing; otherwise an
            // empty window would stay behind and the program would keep running.
            frame.dispose();
            throw e;
        }
        for(int g = 0; g < model.getGroupNumber(); g++){
            listModel.addGroup("group " + g);
            System.out.println("group " + g + ": " + model.getObjectNumber(g) + " objects");
            for(int o = 0; o < model.getObjectNumber(g); o++)
                System.out.println("group " + g + " object " + o + ": " + model.getVertexNumber(g, o) + " vertices");
        }
        for(int i = 0; i < model.getImageNumber(); i++){
            ScalableImage scImg = model.getScalableImage(i);
            System.out.println("image " + i + ": " + scImg.getImgWidth() + "x" + scImg.getImgHeight()
                    + " magnification " + scImg.getMagnification());
        }
        
        list.addListSelectionListener(e -> canvas.repaint());
        list.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
                int i = list.locationToIndex(e.getPoint());
                if(i < 0) return;
                Rectangle cell = list.getCellBounds(i, i);
                // The renderer is not in the component tree, so here it is set up for row i, given
                // the cell's bounds and laid out by hand before its check box can be hit-tested
                // with coordinates relative to the cell.
                renderer.getListCellRendererComponent(list, listModel.get(i), i, false, false);
                renderer.setBounds(cell);
                renderer.doLayout();
                if(renderer.isInCheckBox(e.getX() - cell.x, e.getY() - cell.y)){
                    listModel.setVisibleAt(i, !listModel.isVisibleAt(i));
                    canvas.repaint();
                    System.out.println("group " + i + " visible: " + listModel.isVisibleAt(i));
                }
            }
        });
        list.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent e){
                int i = list.getSelectedIndex();
                // Groups without an image, and keys other than + and -, change nothing and skip
                // the repaint; + doubles the current magnification and - halves it.
                if(i < 0 || i >= model.getImageNumber()) return;
                if(e.getKeyChar() == '+') model.getScalableImage(i).scale(2);
                else if(e.getKeyChar() == '-') model.getScalableImage(i).scale(0.5);
                else return;
                canvas.repaint();
                System.out.println("image " + i + " magnification " + model.getScalableImage(i).getMagnification());
            }
        });
        frame.setVisible(true);
    }
}
