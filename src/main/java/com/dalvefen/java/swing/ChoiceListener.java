/*
 * Callback that receives the MChoiceBox, its current item and that item's index when the choice
 * changes.
 */
package com.dalvefen.java.swing;

public interface ChoiceListener {

    public void choiceChanged(MChoiceBox source, Object currentItem, int index);
}
