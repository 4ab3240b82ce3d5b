/*
 * Lets a holder supply a MultiIconSet, which MToggleButton fetches once when the wrapper is set.
 */
package com.dalvefen.java.swing;

public interface MultiIconSetWrapper {
	
	/**
	 * A null result leaves the button using its own Swing icons.
	 */
	public MultiIconSet getMultiIconSet();

}
