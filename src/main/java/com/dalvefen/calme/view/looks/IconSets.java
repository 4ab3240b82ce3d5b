/*
 * Names the icon sets used by buttons. Each set is created once from a properties resource path
 * during enum initialization and exposed through getMultiIconSet. Components holding a constant,
 * such as MButton, pick icons from the shared set by icon state and button state.
 */
package com.dalvefen.calme.view.looks;

import com.dalvefen.java.swing.MultiIconSet;
import com.dalvefen.java.swing.MultiIconSetWrapper;

public enum IconSets implements MultiIconSetWrapper {
	
	ARROWBUTTON("/resources/iconsets/iconset_arrowbutton.properties"),
	TREEARROWS_BLACK_12("/resources/iconsets/iconset_treearrows_black_12.properties"),
	TREEARROWS_WHITE_12("/resources/iconsets/iconset_treearrows_white_12.properties"),
	TABLEHEADERARROWS_BLACK("/resources/iconsets/iconset_tableheaderarrows_black.properties"),
	BLOCKBUTTON("/resources/iconsets/iconset_blockbutton.properties"),
	DELETEBUTTON("/resources/iconsets/iconset_deletebutton.properties"),
	CATEGORIESBUTTON("/resources/iconsets/iconset_categoriesbutton.properties"),
	PROPERTIESBUTTON("/resources/iconsets/iconset_propertiesbutton.properties"),
	
	RECURRENCEFILTER("/resources/iconsets/iconset_recurrencefilter.properties"),
	NORECURRENCEFILTER("/resources/iconsets/iconset_norecurrencefilter.properties");

	//------------------------------------------------------------
	
	private MultiIconSet iconSet = null;
		
	private IconSets(String iconSetPath) {	
		// Called once per constant; every later getMultiIconSet call returns this same instance.
		iconSet = MultiIconSet.createMultiIconSet(iconSetPath);
	}

	@Override
	public MultiIconSet getMultiIconSet() {
		return iconSet;
	}
	
	
	
	
}
