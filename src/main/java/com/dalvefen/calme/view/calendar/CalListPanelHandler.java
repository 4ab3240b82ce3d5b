package com.dalvefen.calme.view.calendar;

/**
 * The base handler required for attaching to <b>CalListPanel</b> panels. The
 * only thing it must provide is the CalListPanel object it belongs to.
 */
public interface CalListPanelHandler {

	/**
	 * @return Should return the specific CalListPanel for which this handler is
	 *         exclusively delegating tasks for.
	 */
	CalListPanel getCalListPanel();

}
