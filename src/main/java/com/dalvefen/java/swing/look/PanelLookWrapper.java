/*
 * Lets a component expose the PanelLook that paints its background.
 */
package com.dalvefen.java.swing.look;

public interface PanelLookWrapper {
	public PanelLook getPanelLook();
}
