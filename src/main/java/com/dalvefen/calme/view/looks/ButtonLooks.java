/*
 * Catalogs named button styles. Each style is built once from a properties resource path when the
 * enum class is initialized, and getButtonLook hands it out. A component given a constant, such as
 * MButton through setButtonLookWrapper, reads that shared ButtonLook, so every user of one
 * constant draws with the same instance.
 */
package com.dalvefen.calme.view.looks;

import com.dalvefen.java.swing.look.ButtonLook;
import com.dalvefen.java.swing.look.ButtonLookWrapper;

public enum ButtonLooks implements ButtonLookWrapper {
	
	//Other
	CALLISTPANELDRAWERTITLE("/resources/looks/buttonlook_callistpanel_drawertitle.properties"),
	CALLISTPANELCATEGORYLINE("/resources/looks/buttonlook_callistpanel_categoryline.properties"),
	
	
	//Buttons
	BUTTONLOOK_CN01("/resources/looks/buttonlook_CN01.properties"),
	BUTTONLOOK_CN02("/resources/looks/buttonlook_CN02.properties"),
	BUTTONLOOK_CC01("/resources/looks/buttonlook_CC01.properties"),
	BUTTONLOOK_CS01("/resources/looks/buttonlook_CS01.properties"),
	
	BUTTONLOOK_DN01("/resources/looks/buttonlook_DN01.properties"),
	BUTTONLOOK_DC01("/resources/looks/buttonlook_DC01.properties"),
	BUTTONLOOK_DS01("/resources/looks/buttonlook_DS01.properties"),
	
	BUTTONLOOK_HB01("/resources/looks/buttonlook_HB01.properties"),
	
	BUTTONLOOK_HDN01("/resources/looks/buttonlook_HDN01.properties"),
	BUTTONLOOK_HDS01("/resources/looks/buttonlook_HDS01.properties"),
	
	/**
	 * Deprecated constants are still constructed during enum initialization like every other
	 * constant, so createButtonLook still runs for their paths.
	 */
	@Deprecated
	BUTTONLOOK_E00("/resources/looks/buttonlook_E00.properties"),
	@Deprecated
	BUTTONLOOK_E01("/resources/looks/buttonlook_E01.properties"),
	@Deprecated
	BUTTONLOOK_E02("/resources/looks/buttonlook_E02.properties"),
	
	BUTTONLOOK_FN01("/resources/looks/buttonlook_FN01.properties"),
	BUTTONLOOK_FS01("/resources/looks/buttonlook_FS01.properties"),
	
	@Deprecated
	BUTTONLOOK_G01("/resources/looks/buttonlook_G01.properties");

	//----------------------------------------
	private ButtonLook buttonLook = null;
	
	private ButtonLooks(String styleSheetPath) {
		// Runs once per constant. Whatever createButtonLook returns, including null, is what
		// getButtonLook returns afterwards; MButton treats a null look as no look at all.
		buttonLook = ButtonLook.createButtonLook(styleSheetPath);
	}
	
	@Override
	public ButtonLook getButtonLook() {
		return buttonLook;
	}

}
