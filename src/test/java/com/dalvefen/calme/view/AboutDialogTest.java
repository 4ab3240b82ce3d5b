/*
 * Opens the about dialog on the event thread, checks its title, then clicks its Close button and
 * expects the dialog to be disposed.
 */
package com.dalvefen.calme.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalvefen.java.swing.MButton;
import com.dalvefen.test.Gui;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class AboutDialogTest {

	@After
	public void tearDown() throws Exception {
		Gui.disposeAll();
	}

	@Test
	public void opensWithItsTitleAndCloseDisposesIt() throws Exception {
		// Shown through invokeLater so this thread stays free to poll for the window with
		// Gui.showing.
		SwingUtilities.invokeLater(() -> new AboutDialog(null).setVisible(true));
		AboutDialog dialog = Gui.showing(AboutDialog.class);
		assertEquals("About Calme", dialog.getTitle());

		MButton close = Gui.find(dialog.getContentPane(), MButton.class, b -> "Close".equals(b.getText()));
		Gui.run(close::doClick);
		// A disposed window is no longer displayable.
		assertFalse(Gui.call(dialog::isDisplayable));
	}
}
