// Stand-in for the outside class sos.threedim.Object3D: holds only what this
// project calls (a Serializable object that keeps its vertices and counts them).
package sos.threedim;

import java.io.Serializable;

public class Object3D implements Serializable {
    private double[][] vertices;
    
    /** vertices: one x, y, z triple a row */
    public Object3D(double[][] vertices) {
        this.vertices = vertices;
    }
    
    public int getVertexNumber() {
        return vertices.length;
    }
}
