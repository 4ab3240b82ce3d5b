/*
 * Panel styles for the date chooser, each built once at enum initialization and shared; DCSegment
 * installs PANELLOOK_SEGMENT.
 */
package com.dalvefen.datechooser;

import com.dalvefen.java.swing.look.PanelLook;
import com.dalvefen.java.swing.look.PanelLookWrapper;

public enum DCPanelLooks implements PanelLookWrapper {

    PANELLOOK_BASE("resources/panellook_Base.properties"),
    PANELLOOK_SEGMENT("resources/panellook_Segment.properties"),
    PANELLOOK_DISPLAY("resources/panellook_Display.properties");

    //------------------------------------------------------------------------
    private PanelLook panelLook;

    private DCPanelLooks(String styleSheetPath) {
        // The class argument accompanies a path without a leading slash, as in DCIconSets.
        panelLook = PanelLook.createPanelLook(DCPanelLooks.class, styleSheetPath);
    }

    @Override
    public PanelLook getPanelLook() {
        return panelLook;
    }

}
