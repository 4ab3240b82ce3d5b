/*
 * Callback that receives the DateChooser whose date has changed.
 */
package com.dalvefen.datechooser;

public interface DateChooserListener {

    public void dateChanged(DateChooser dateChooser);
}
