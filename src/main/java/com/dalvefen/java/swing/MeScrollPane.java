package com.dalvefen.java.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Scroll pane around a FlowLayout panel of equally sized cells. The panel's preferred size is
 * computed so that the rows wrap at the viewport width and only vertical scrolling is needed.
 */
public class MeScrollPane extends JScrollPane {
	private static final long serialVersionUID = 1L;
	
	private int elementWidth = 1;
	private int elementHeight = 1;
	
	private JPanel jPanelContent = null;

	/**
	 * This is the default constructor
	 */
	public MeScrollPane() {
		super();
		initialize();
	}

	/**
	 * This method removes all elements in the contentPanel.
	 */
	public void removeAllElements() {
		getJPanelContent().removeAll();
		
		// Reset to 1 rather than 0, so that with a zero gap the cell width used as a divisor in
		// update stays positive. No update runs here.
		this.elementWidth = 1;
		this.elementHeight = 1;
	}

	/**
	 * This method adds an element at the end of the contentPanel.
	 */
	public void addElement(Component comp) {
		getJPanelContent().add(comp);
		
		// The element size only grows, to the largest preferred size added so far, and each add
		// reruns update.
		if (comp.getPreferredSize().width > getElementWidth()) {
			this.elementWidth = comp.getPreferredSize().width;
		}
		
		if (comp.getPreferredSize().height > getElementHeight()) {
			this.elementHeight = comp.getPreferredSize().height;
		}
		update();
	}

	/**
	 * This method sets the vertical Gap in pixels.
	 * 
	 * @param vgap
	 *            the vertical Gap in pixels.
	 */
	public void setVGap(int vgap) {
		((FlowLayout) getJPanelContent().getLayout()).setVgap(vgap);
	}
	
	/**
	 * This method sets the horizontal Gap in pixels.
	 * 
	 * @param hgap
	 *            the horizontal Gap in pixels.
	 */
	public void setHGap(int hgap) {
		((FlowLayout) getJPanelContent().getLayout()).setHgap(hgap);
	}
	
	private int getCellHeight() {
		return getElementHeight() + ((FlowLayout) this.jPanelContent.getLayout()).getVgap();
	}

	private int getCellWidth() {
		return getElementWidth() + ((FlowLayout) this.jPanelContent.getLayout()).getHgap();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		JViewport jViewport = new JViewport();
		jViewport.setOpaque(false);
		
		setSize(300, 200);
		setViewport(jViewport);
		setOpaque(false);
		setViewportView(getJPanelContent());

		// Recomputes on every resize so the rows rewrap to the new width.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				update();
			}
		});
		
		this.getVerticalScrollBar().setUnitIncrement(20);
	}

	/**
	 * This method updates the preferred size of the content panel.
	 * 
	 */
	public void update() {
		int viewPortWidth = getViewport().getWidth();

		int componentCount = 0;
		Component[] elements = getJPanelContent().getComponents();
		for (Component c : elements) {
			// Hidden components are skipped, since FlowLayout gives them no space.
			if (c.isVisible()) {
				componentCount++;
			}
		}

		// FlowLayout puts one more hgap at the row's start. Example: viewport 650, element width
		// 100, hgap 5 gives a cell width of 105 and 6 per row. 13 visible elements then need 3
		// rows, and the content width is 635.
		int hgap = ((FlowLayout) this.jPanelContent.getLayout()).getHgap();
		int elementsPerRow = (viewPortWidth - hgap) / getCellWidth();
		// A viewport narrower than one cell, such as width 0 before the first layout, still gets
		// one element per row.
		if (elementsPerRow <= 0) {
			elementsPerRow = 1;
		}
		int rowCount = componentCount / elementsPerRow;
		if ((componentCount % elementsPerRow) != 0) {
			rowCount += 1;
		}

		// Breite der Elemente
		int preferredContentWidth = getCellWidth() * elementsPerRow + hgap;
		// The extra vgap accounts for the gap above the first row.
		int preferredContentHeight = getCellHeight() * rowCount + ((FlowLayout)this.jPanelContent.getLayout()).getVgap();

		getJPanelContent().setPreferredSize(new Dimension(preferredContentWidth, preferredContentHeight));

		// JScrollPane aktualisieren
		validate();
	}

	/**
	 * getCellWidth and getCellHeight use the field directly, so this panel must already exist
	 * through initialize.
	 */
	public JPanel getJPanelContent() {
		if (this.jPanelContent == null) {
			this.jPanelContent = new JPanel();
			this.jPanelContent.setLayout(new FlowLayout());
			this.jPanelContent.setOpaque(false);
		}
		return this.jPanelContent;
	}

	/**
	 * This method returns the element height.
	 * @return the elementHeight
	 */
	public int getElementHeight() {
		return this.elementHeight;
	}

	/**
	 * This method sets the element height und updates the Panel.
	 * @param elementHeight the elementHeight to set
	 */
	public void setElementHeight(int elementHeight) {
		this.elementHeight = elementHeight;
		update();
	}

	/**
	 * This method returns the element width.
	 * @return the elementWidth
	 */
	public int getElementWidth() {
		return this.elementWidth;
	}

	/**
	 * This method sets the element width und updates the Panel.
	 * @param elementWidth the elementWidth to set
	 */
	public void setElementWidth(int elementWidth) {
		this.elementWidth = elementWidth;
		update();
	}

	/**
	 * This method sets the elements dimension und updates the Panel.
	 * @param dimension the element dimension to set
	 */
	public void setElementDimension(Dimension dimension) {
		this.elementWidth = dimension.width;
		this.elementHeight = dimension.height;
		update();
	}

	// Ende Klasse MeScrollPane
}
