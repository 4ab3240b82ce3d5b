/*
 * Names panel styles, each built once from a properties resource path when the enum is
 * initialized. getPanelLook returns that style to any panel given the constant, so all panels
 * using one constant share one PanelLook.
 */
package com.dalvefen.calme.view.looks;

import com.dalvefen.java.swing.look.PanelLook;
import com.dalvefen.java.swing.look.PanelLookWrapper;

public enum PanelLooks implements PanelLookWrapper {
	
	
	PANELLOOKEVENTLINES("/resources/looks/panellook_eventlines.properties"),
	

	PANELLOOK_CN("/resources/looks/panellook_CN.properties"),
	PANELLOOK_CC("/resources/looks/panellook_CC.properties"),
	PANELLOOK_CS("/resources/looks/panellook_CS.properties"),
	
	PANELLOOK_DN("/resources/looks/panellook_DN.properties"),
	PANELLOOK_DS("/resources/looks/panellook_DS.properties"),
	
	PANELLOOK_FN("/resources/looks/panellook_FN.properties"),
	PANELLOOK_FS("/resources/looks/panellook_FS.properties"),
	
	
	/**
	 * Constructed like every other constant despite the deprecation, so createPanelLook still runs
	 * for this path.
	 */
	@Deprecated	PANELLOOK_EXX("/resources/looks/panellook_Exx.properties"),	
	PANELLOOK_HBX("/resources/looks/panellook_HBx.properties"),
	PANELLOOK_HDNX("/resources/looks/panellook_HDNx.properties"),
	PANELLOOK_HDSX("/resources/looks/panellook_HDSx.properties");
		
	
	//------------------------------------------------------------------------
	private PanelLook panelLook;
	
	private PanelLooks(String styleSheetPath) {
		panelLook = PanelLook.createPanelLook(styleSheetPath);
	}
	
	@Override
	public PanelLook getPanelLook() {
		return panelLook;
	}
	
	
	
}
