/*
 * A JPanel that can pin its width and height to fixed values, the same way MLabel does, and can
 * paint its own background. Painting draws either a stretched background image or, if none is set,
 * a PanelLook drawn for the current panel state. The look is taken from a PanelLookWrapper when
 * the wrapper is set, and a panel state of -1 turns look painting off.
 */
package com.dalvefen.java.swing;

import com.dalvefen.java.swing.look.PanelLookWrapper;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class MPanel extends JPanel {

	private static final long serialVersionUID = 7314339472584003961L;

	private Integer fixedWidth = null;
	private Integer fixedHeight = null;

	/**
	 * Shared Dimension instances reused and returned by the size getters; each call overwrites
	 * them.
	 */
	private Dimension minSize = new Dimension();
	private Dimension maxSize = new Dimension();
	private Dimension pSize = new Dimension();

	private PanelLookWrapper panelLookWrapper = null;
	/**
	 * Fetched once from the wrapper in setPanelLookWrapper; null disables look painting.
	 */
	private com.dalvefen.java.swing.look.PanelLook panelLook = null;
	private ImageIcon simpleBackground = null;

	/**
	 * State passed to the PanelLook; -1 means no look is painted.
	 */
	private int panelState = 0;

	public MPanel() {
		super();
		initialize();
	}

	public MPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initialize();
	}

	public MPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	public MPanel(LayoutManager layout) {
		super(layout);
		initialize();
	}

	// /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ constructors /\ /\ /\ /\ /\
	// /\ /\ /\ /\ /\

	private void initialize() {

	}

	public void setFixedWidth(Integer fixedWidth) {
		this.fixedWidth = fixedWidth;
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
			// Only fixed dimensions override; with fixedHeight 40 and a natural size of 200x25,
			// the result is 200x40.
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

	// /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ sizes /\ /\ /\ /\ /\ /\ /\
	// /\ /\ /\ /\

	public void setPanelState(int state) {
		// Values below -1 are clamped, so setPanelState(-5) stores -1.
		this.panelState = state < -1 ? -1 : state;
		repaint();
	}

	public int getPanelState() {
		return panelState;
	}

	public PanelLookWrapper getPanelLookWrapper() {
		return panelLookWrapper;
	}

	public void setPanelLookWrapper(PanelLookWrapper panelLookWrapper) {
		this.panelLookWrapper = panelLookWrapper;
		this.panelLook = panelLookWrapper != null ? panelLookWrapper.getPanelLook() : null;

		repaint();
	}

	public boolean isLookEnabled() {
		if (panelLook != null) {
			return true;
		} else {
			return false;
		}
	}

	// /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ look /\ /\ /\ /\ /\ /\ /\
	// /\ /\ /\ /\

	public void setSimpleBackground(ImageIcon simpleBackground) {
		this.simpleBackground = simpleBackground;
		repaint();
	}

	public ImageIcon getSimpleBackground() {
		return simpleBackground;
	}

	// /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ background /\ /\ /\ /\ /\
	// /\ /\ /\ /\ /\

	@Override
	protected void paintComponent(Graphics g) {
		// Standard painting runs first, so the image or look is drawn over the normal background
		// fill.
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;

		if (simpleBackground != null) {
			// The image is scaled to the full panel size, ignoring its aspect ratio, and takes
			// priority over any look.
			g2.drawImage(simpleBackground.getImage(), 0, 0, getWidth(), getHeight(), null);
		} else if (isLookEnabled() && getPanelState() > -1) {
			panelLook.paintPanel(g2, getWidth(), getHeight(), getPanelState());
		}

	}

}
