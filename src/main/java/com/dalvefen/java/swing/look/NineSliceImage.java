/*
 * Splits a rectangular region of an image into a 3×3 grid using four inset widths and paints it at
 * any size, so the corners keep their pixel size, the edges stretch along one axis and the centre
 * stretches along both. The private constructor computes the nine source rectangles once into
 * sourceCoords. paintBackground then maps each one onto the matching destination rectangle, which
 * it derives from the requested size and the same insets. Instances come from the factory methods,
 * which return null instead of throwing when the image or the layout text is unusable.
 */
package com.dalvefen.java.swing.look;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class NineSliceImage implements BackgroundPainter {

	/**
	 * Null only for the empty slice, which makes every paint call return without drawing.
	 */
	private BufferedImage image;
	/**
	 * Region of the image that holds the nine slices, in image pixel coordinates; it need not
	 * start at the image origin.
	 */
	private Rectangle div;
	/**
	 * Border widths shared by source and destination, so corner slices are drawn one-to-one.
	 */
	private Insets insets;
	private NineSliceCoords sourceCoords = null;

	/**
	 * Each p1/p2 pair is the top-left and bottom-right corner of one slice inside div. With div
	 * (10,20,100,50) and insets top 5, left 8, bottom 6, right 7, the centre runs from (18,25) to
	 * (103,64).
	 */
	private NineSliceImage(BufferedImage image, int x, int y, int width, int height, int top, int left, int bottom,
			int right) {

		this.image = image;
		this.div = new Rectangle(x, y, width, height);
		this.insets = new Insets(top, left, bottom, right);

		this.sourceCoords = new NineSliceCoords();

		sourceCoords.nw_p1 = new Point(div.x, div.y);
		sourceCoords.nw_p2 = new Point(div.x + insets.left, div.y + insets.top);

		sourceCoords.n_p1 = new Point(div.x + insets.left, div.y);
		sourceCoords.n_p2 = new Point(div.x + div.width - insets.right, div.y + insets.top);

		sourceCoords.ne_p1 = new Point(div.x + div.width - insets.right, div.y);
		sourceCoords.ne_p2 = new Point(div.x + div.width, div.y + insets.top);

		sourceCoords.w_p1 = new Point(div.x, div.y + insets.top);
		sourceCoords.w_p2 = new Point(div.x + insets.left, div.y + div.height - insets.bottom);

		sourceCoords.c_p1 = new Point(div.x + insets.left, div.y + insets.top);
		sourceCoords.c_p2 = new Point(div.x + div.width - insets.right, div.y + div.height - insets.bottom);

		sourceCoords.e_p1 = new Point(div.x + div.width - insets.right, div.y + insets.top);
		sourceCoords.e_p2 = new Point(div.x + div.width, div.y + div.height - insets.bottom);

		sourceCoords.sw_p1 = new Point(div.x, div.y + div.height - insets.bottom);
		sourceCoords.sw_p2 = new Point(div.x + insets.left, div.y + div.height);

		sourceCoords.s_p1 = new Point(div.x + insets.left, div.y + div.height - insets.bottom);
		sourceCoords.s_p2 = new Point(div.x + div.width - insets.right, div.y + div.height);

		sourceCoords.se_p1 = new Point(div.x + div.width - insets.right, div.y + div.height - insets.bottom);
		sourceCoords.se_p2 = new Point(div.x + div.width, div.y + div.height);

	}

	public Insets getInsets() {
		return insets;
	}

	public static NineSliceImage createNineSliceImage(BufferedImage image, int x, int y, int width, int height,
			int top, int left, int bottom, int right) {
		if (image != null) {
			return new NineSliceImage(image, x, y, width, height, top, left, bottom, right);
		}
		return null;
	}

	/**
	 * Layout text is eight comma-separated integers in the order x, y, width, height, top, left,
	 * bottom, right. Spaces around them are trimmed and extra fields are ignored; fewer than eight
	 * fields or any non-integer yields null.
	 */
	public static NineSliceImage createNineSliceImage(BufferedImage image, String layoutString) {
		// Checked before the null-image test so this keyword works without an image.
		if ("empty".equals(layoutString)) {
			return createEmptySlice();
		}

		if (image == null || layoutString == null || "".equals(layoutString))
			return null;

		int[] coords;
		try {
			String[] split = layoutString.split(",");

			if (split.length < 8)
				return null;

			coords = new int[8];

			for (int i = 0; i < 8; i++) {
				String coordinateString = split[i].trim();
				coords[i] = Integer.parseInt(coordinateString);
			}

		} catch (NumberFormatException e) {
			return null;
		}

		return createNineSliceImage(image, coords[0], coords[1], coords[2], coords[3], coords[4], coords[5], coords[6],
				coords[7]);

	}

	/**
	 * Holds a null image with zero region and insets, so paintBackground returns before drawing
	 * anything.
	 */
	public static NineSliceImage createEmptySlice() {
		return new NineSliceImage(null, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	public NineSliceCoords getSourceCoords() {
		return sourceCoords;
	}

	/**
	 * Rewrites the points of the given coordinates in place for a w×h target at origin (0,0) and
	 * returns the same object, so every point in it must already exist. For w 200, h 80 and the
	 * insets above, the centre becomes (8,5) to (193,74).
	 */
	public NineSliceCoords updateDestinationSlice(NineSliceCoords destinationSlice, int w, int h) {
		if (destinationSlice == null)
			return null;

		destinationSlice.nw_p1.x = 0;
		destinationSlice.nw_p1.y = 0;
		destinationSlice.nw_p2.x = insets.left;
		destinationSlice.nw_p2.y = insets.top;

		destinationSlice.n_p1.x = insets.left;
		destinationSlice.n_p1.y = 0;
		destinationSlice.n_p2.x = w - insets.right;
		destinationSlice.n_p2.y = insets.top;

		destinationSlice.ne_p1.x = w - insets.right;
		destinationSlice.ne_p1.y = 0;
		destinationSlice.ne_p2.x = w;
		destinationSlice.ne_p2.y = insets.top;

		destinationSlice.w_p1.setLocation(0, insets.top);
		destinationSlice.w_p2.setLocation(insets.left, (h - insets.bottom));

		destinationSlice.c_p1.setLocation(insets.left, insets.top);
		destinationSlice.c_p2.setLocation((w - insets.right), (h - insets.bottom));

		destinationSlice.e_p1.setLocation((w - insets.right), insets.top);
		destinationSlice.e_p2.setLocation(w, (h - insets.bottom));

		destinationSlice.sw_p1.setLocation(0, (h - insets.bottom));
		destinationSlice.sw_p2.setLocation(insets.left, h);

		destinationSlice.s_p1.setLocation(insets.left, (h - insets.bottom));
		destinationSlice.s_p2.setLocation((w - insets.right), h);

		destinationSlice.se_p1.setLocation((w - insets.right), (h - insets.bottom));
		destinationSlice.se_p2.setLocation(w, h);

		return destinationSlice;
	}

	public BufferedImage getImage() {
		return image;
	}

	@Override
	public void paintBackground(Graphics g, int w, int h) {
		paintBackground(g, 0, 0, w, h);
	}

	/**
	 * Each drawImage call scales one source slice onto its destination rectangle, offset by x and
	 * y. Destination corners always have the inset sizes, so only the edge and centre slices
	 * change scale.
	 */
	public void paintBackground(Graphics g, int x, int y, int w, int h) {

		Graphics2D g2 = (Graphics2D) g;
		// A zero width or height leaves nothing to draw.
		if (g == null || w == 0 || h == 0)
			return;

		Insets i = getInsets();
		NineSliceCoords ss = getSourceCoords();

		BufferedImage image = getImage();
		// Reached for the empty slice, whose image is null.
		if (image == null || i == null || ss == null)
			return;

		g2.drawImage(image, x + 0, y + 0, x + i.left, y + i.top, ss.nw_p1.x, ss.nw_p1.y, ss.nw_p2.x, ss.nw_p2.y, null);

		g2.drawImage(image, x + i.left, y + 0, x + w - i.right, y + i.top, ss.n_p1.x, ss.n_p1.y, ss.n_p2.x, ss.n_p2.y,
				null);

		g2.drawImage(image, x + w - i.right, y + 0, x + w, y + i.top, ss.ne_p1.x, ss.ne_p1.y, ss.ne_p2.x, ss.ne_p2.y,
				null);

		g2.drawImage(image, x + 0, y + i.top, x + i.left, y + h - i.bottom, ss.w_p1.x, ss.w_p1.y, ss.w_p2.x, ss.w_p2.y,
				null);

		g2.drawImage(image, x + i.left, y + i.top, x + w - i.right, y + h - i.bottom, ss.c_p1.x, ss.c_p1.y, ss.c_p2.x,
				ss.c_p2.y, null);

		g2.drawImage(image, x + w - i.right, y + i.top, x + w, y + h - i.bottom, ss.e_p1.x, ss.e_p1.y, ss.e_p2.x,
				ss.e_p2.y, null);

		g2.drawImage(image, x + 0, y + h - i.bottom, x + i.left, y + h, ss.sw_p1.x, ss.sw_p1.y, ss.sw_p2.x, ss.sw_p2.y,
				null);

		g2.drawImage(image, x + i.left, y + h - i.bottom, x + w - i.right, y + h, ss.s_p1.x, ss.s_p1.y, ss.s_p2.x,
				ss.s_p2.y, null);

		g2.drawImage(image, x + w - i.right, y + h - i.bottom, x + w, y + h, ss.se_p1.x, ss.se_p1.y, ss.se_p2.x,
				ss.se_p2.y, null);

	}
}
