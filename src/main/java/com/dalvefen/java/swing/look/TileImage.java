/*
 * Paints one image as a panel background, either stretched over the whole area or repeated as
 * tiles that start at a chosen corner and spread along one or both axes. The factory methods turn
 * a layout string of type, origin and fill words into the integer settings held by the private
 * constructor. Unknown words fall back to stretch, north-west and fill-both. paintBackground reads
 * those settings on each call and draws straight onto the given Graphics without setting a clip.
 */
package com.dalvefen.java.swing.look;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.SwingConstants;

public class TileImage implements BackgroundPainter {

	/**
	 * Tile type values; STRETCH ignores origin and fill.
	 */
	public static final int STRETCH = 0;
	public static final int TILE = 1;

	/**
	 * Fill values say which axes the tiles repeat along; FILLNONE draws a single tile at the
	 * origin corner.
	 */
	public static final int FILLBOTH = 0;
	public static final int FILLX = 1;
	public static final int FILLY = 2;
	public static final int FILLNONE = 3;

	private BufferedImage tileImage = null;
	private int tileType = STRETCH;
	/**
	 * Holds a SwingConstants compass value produced by parseTileOriginString.
	 */
	private int tileOrigin = SwingConstants.NORTH_WEST;
	private int tileFill = FILLBOTH;

	private TileImage(BufferedImage image, int tileType, int tileOrigin, int tileFill) {
		this.tileImage = image;
		this.tileType = tileType;
		this.tileOrigin = tileOrigin;
		this.tileFill = tileFill;
	}

	/**
	 * Layout is three comma-separated words, for example "tile, se, fillx". Extra fields are
	 * ignored, and fewer than three fields yields null.
	 */
	public static TileImage createTileImage(BufferedImage img, String layoutString) {
		if (img == null)
			return null;

		String[] layoutSplits = layoutString.split(",");

		if (layoutSplits == null || layoutSplits.length < 3)
			return null;

		return createTileImage(img, layoutSplits[0], layoutSplits[1], layoutSplits[2]);
	}

	public static TileImage createTileImage(BufferedImage img, String tileTypeString, String tileOriginString,
			String tileFillString) {
		if (img == null)
			return null;

		int tType = parseTileTypeString(tileTypeString);
		int tOrigin = parseTileOriginString(tileOriginString);
		int tFill = parseTileFillString(tileFillString);

		return new TileImage(img, tType, tOrigin, tFill);
	}

	@Override
	public void paintBackground(Graphics g, int width, int height) {

		Graphics2D g2 = (Graphics2D) g;

		if (tileImage == null)
			return;

		// Scales the whole image to width×height in one call.
		if (tileType == STRETCH) {
			g2.drawImage(tileImage, 0, 0, width, height, null);
			return;
		}

		if (tileType == TILE) {
			int imageWidth, imageHeight;
			int columns, rows;

			imageWidth = tileImage.getWidth();
			imageHeight = tileImage.getHeight();
			// Adds one extra column and row so a partial tile covers the remainder. For example,
			// width 250 with 100-pixel tiles gives 3 columns at x 0, 100 and 200; when the width
			// is an exact multiple, the extra tile lands wholly outside.
			columns = (width / imageWidth) + 1;
			rows = (height / imageHeight) + 1;

			if (tileOrigin == SwingConstants.NORTH_WEST) {

				// Has no return, but none of the later fill checks can match FILLNONE.
				if (tileFill == FILLNONE) {
					g2.drawImage(tileImage, 0, 0, null);
				}

				if (tileFill == FILLBOTH) {
					for (int i = 0; i < rows; i++)
						for (int j = 0; j < columns; j++) {
							g2.drawImage(tileImage, j * imageWidth, i * imageHeight, null);
						}
					return;
				}

				if (tileFill == FILLX) {
					for (int j = 0; j < columns; j++) {
						g2.drawImage(tileImage, j * imageWidth, 0, null);
					}
					return;
				}

				if (tileFill == FILLY) {
					for (int i = 0; i < rows; i++) {
						g2.drawImage(tileImage, 0, i * imageHeight, null);
					}
					return;
				}
			} else if (tileOrigin == SwingConstants.NORTH_EAST) {
				if (tileFill == FILLNONE) {
					g2.drawImage(tileImage, width - imageWidth, 0, null);
				}
				if (tileFill == FILLBOTH) {
					for (int i = 0; i < rows; i++)
						for (int j = 1; j <= columns; j++) {
							g2.drawImage(tileImage, width - j * imageWidth, i * imageHeight, null);
						}
					return;
				}

				if (tileFill == FILLX) {
					for (int j = 1; j <= columns; j++) {
						g2.drawImage(tileImage, width - j * imageWidth, 0, null);
					}
					return;
				}

				if (tileFill == FILLY) {
					for (int i = 0; i < rows; i++) {
						g2.drawImage(tileImage, width - imageWidth, i * imageHeight, null);
					}
					return;
				}
			} else if (tileOrigin == SwingConstants.SOUTH_WEST) {
				if (tileFill == FILLNONE) {
					g2.drawImage(tileImage, 0, height - imageHeight, null);
				}
				if (tileFill == FILLBOTH) {
					// South origins mirror this vertically, starting at height minus one tile
					// height.
					for (int i = 1; i <= rows; i++)
						for (int j = 0; j < columns; j++) {
							g2.drawImage(tileImage, j * imageWidth, height - i * imageHeight, null);
						}
					return;
				}

				if (tileFill == FILLX) {
					for (int j = 0; j < columns; j++) {
						g2.drawImage(tileImage, j * imageWidth, height - imageHeight, null);
					}
					return;
				}

				if (tileFill == FILLY) {
					for (int i = 1; i <= rows; i++) {
						g2.drawImage(tileImage, 0, height - i * imageHeight, null);
					}
					return;
				}
			} else if (tileOrigin == SwingConstants.SOUTH_EAST) {
				if (tileFill == FILLNONE) {
					g2.drawImage(tileImage, width - imageWidth, height - imageHeight, null);
				}
				if (tileFill == FILLBOTH) {
					for (int i = 1; i <= rows; i++)
						for (int j = 1; j <= columns; j++) {
							g2.drawImage(tileImage, width - j * imageWidth, height - i * imageHeight, null);
						}
					return;
				}

				if (tileFill == FILLX) {
					for (int j = 1; j <= columns; j++) {
						g2.drawImage(tileImage, width - j * imageWidth, height - imageHeight, null);
					}
					return;
				}

				if (tileFill == FILLY) {
					for (int i = 1; i <= rows; i++) {
						g2.drawImage(tileImage, width - imageWidth, height - i * imageHeight, null);
					}
					return;
				}
			}

		}

	}

	/**
	 * Accepts the compass abbreviations nw, n, ne, w, c, e, sw, s and se; anything else gives
	 * NORTH_WEST.
	 */
	private static int parseTileOriginString(String tileOriginString) {
		tileOriginString = tileOriginString.trim();
		if (tileOriginString == null)
			return SwingConstants.NORTH_WEST;

		if ("nw".equals(tileOriginString)) {
			return SwingConstants.NORTH_WEST;
		}

		if ("n".equals(tileOriginString)) {
			return SwingConstants.NORTH;
		}

		if ("ne".equals(tileOriginString)) {
			return SwingConstants.NORTH_EAST;
		}

		if ("w".equals(tileOriginString)) {
			return SwingConstants.WEST;
		}

		if ("c".equals(tileOriginString)) {
			return SwingConstants.CENTER;
		}

		if ("e".equals(tileOriginString)) {
			return SwingConstants.EAST;
		}

		if ("sw".equals(tileOriginString)) {
			return SwingConstants.SOUTH_WEST;
		}

		if ("s".equals(tileOriginString)) {
			return SwingConstants.SOUTH;
		}

		if ("se".equals(tileOriginString)) {
			return SwingConstants.SOUTH_EAST;
		}

		return SwingConstants.NORTH_WEST;
	}

	/**
	 * Unrecognised text maps to STRETCH.
	 */
	private static int parseTileTypeString(String tileTypeString) {
		tileTypeString = tileTypeString.trim();

		if ("stretch".equals(tileTypeString)) {
			return TileImage.STRETCH;
		}

		if ("tile".equals(tileTypeString)) {
			return TileImage.TILE;
		}

		return TileImage.STRETCH;
	}

	/**
	 * Unrecognised text maps to FILLBOTH.
	 */
	private static int parseTileFillString(String tileFillString) {
		tileFillString = tileFillString.trim();

		if ("fillboth".equals(tileFillString))
			return TileImage.FILLBOTH;
		if ("fillx".equals(tileFillString))
			return TileImage.FILLX;
		if ("filly".equals(tileFillString))
			return TileImage.FILLY;
		if ("fillnone".equals(tileFillString)) {
			return TileImage.FILLNONE;
		}
		return TileImage.FILLBOTH;
	}

}
