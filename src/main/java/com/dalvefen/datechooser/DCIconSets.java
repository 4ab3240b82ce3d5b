/*
 * Icon sets for the date chooser, created once per constant at enum initialization and shared
 * through getMultiIconSet.
 */
package com.dalvefen.datechooser;

import com.dalvefen.java.swing.MultiIconSet;
import com.dalvefen.java.swing.MultiIconSetWrapper;

public enum DCIconSets implements MultiIconSetWrapper {

    UPBUTTONS("resources/iconset_UpButtons.properties"),
    DOWNBUTTONS("resources/iconset_DownButtons.properties"),
    DATEPICKER("resources/iconset_DatePicker.properties"),
    TODAYICON("resources/iconset_TodayIcon.properties");


    //-----------------------------------------------------------------
    private MultiIconSet iconSet = null;

    private DCIconSets(String iconSetPath) {
        // Unlike the application-level enums, this passes its own class along with a path that
        // lacks a leading slash.
        iconSet = MultiIconSet.createMultiIconSet(DCIconSets.class, iconSetPath);
    }

    @Override
    public MultiIconSet getMultiIconSet() {
        return iconSet;
    }
}
