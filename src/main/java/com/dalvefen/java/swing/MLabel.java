/*
 * A JLabel whose width and height can each be pinned to a fixed value. The fixed value overrides
 * the preferred, minimum and maximum sizes together, so layouts treat that dimension as rigid. A
 * null fixed value leaves that dimension to the normal JLabel sizing.
 */
package com.dalvefen.java.swing;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;

public class MLabel extends JLabel {

	private static final long serialVersionUID = 7370642740179676897L;

	private Integer fixedWidth = null;
	private Integer fixedHeight = null;

	/**
	 * Reused Dimension objects: each size getter overwrites and returns the same instance, so a
	 * caller holding one sees it change on the next call.
	 */
	private Dimension minSize = new Dimension();
	private Dimension maxSize = new Dimension();
	private Dimension pSize = new Dimension();

	public MLabel() {
		super();
	}

	public MLabel(String text) {
		super(text);
	}

	public MLabel(Icon image) {
		super(image);
	}

	public MLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

	public MLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
	}

	public MLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}

	public void setFixedWidth(Integer fixedWidth) {
		this.fixedWidth = fixedWidth;
		// revalidate makes the layout ask for the new sizes.
		revalidate();
		repaint();
	}

	public Integer getFixedWidth() {
		return fixedWidth;
	}

	public void setFixedHeight(Integer fixedHeight) {
		this.fixedHeight = fixedHeight;
		revalidate();
		repaint();
	}

	public Integer getFixedHeight() {
		return fixedHeight;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension ps = super.getPreferredSize();

		if (fixedWidth == null && fixedHeight == null) {
			return ps;
		} else {
			// Only the fixed dimension is replaced; with fixedWidth 100 and a natural size of
			// 60x18 this returns 100x18.
			pSize.width = fixedWidth != null ? fixedWidth : ps.width;
			pSize.height = fixedHeight != null ? fixedHeight : ps.height;

			return pSize;
		}
	}

	@Override
	public Dimension getMinimumSize() {
		final Dimension minimumSize = super.getMinimumSize();
		minSize.width = fixedWidth == null ? minimumSize.width : fixedWidth;
		minSize.height = fixedHeight == null ? minimumSize.height : fixedHeight;
		return minSize;
	}

	@Override
	public Dimension getMaximumSize() {
		final Dimension maximumSize = super.getMaximumSize();
		maxSize.width = fixedWidth == null ? maximumSize.width : fixedWidth;
		maxSize.height = fixedHeight == null ? maximumSize.height : fixedHeight;
		return maxSize;
	}
}
