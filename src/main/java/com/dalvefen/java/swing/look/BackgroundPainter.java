/*
 * Defines a callback that paints a background filling a given width and height.
 */
package com.dalvefen.java.swing.look;

import java.awt.Graphics;

public interface BackgroundPainter {
	public void paintBackground(Graphics g, int width, int height);
}
