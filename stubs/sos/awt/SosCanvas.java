// Stand-in for the outside class sos.awt.SosCanvas: holds only what this project
// calls (getWidth, getHeight, createVolatileImage), which java.awt.Canvas does.
package sos.awt;

import java.awt.Canvas;

public class SosCanvas extends Canvas {
}
