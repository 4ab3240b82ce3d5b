/*
 * Checks that the look sheets the screens use can be loaded, and that an event line paints a
 * different image in its second panel state. The first test asks each listed look and icon set for
 * its loaded object and names the constant in any failure. The second test renders the line off
 * screen in both states and compares the raw pixels.
 */
package com.dalvefen.calme.view.looks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

import com.dalvefen.calme.view.calendar.EventLine;
import com.dalvefen.datechooser.DCIconSets;
import com.dalvefen.datechooser.DCPanelLooks;
import com.dalvefen.test.Gui;

public class SheetsTest {

	@Test
	public void everySheetThatAScreenSetsLoads() {
		// Only the constants listed here are checked, not every value of these enums.
		for (ButtonLooks look : new ButtonLooks[] { ButtonLooks.CALLISTPANELDRAWERTITLE, ButtonLooks.CALLISTPANELCATEGORYLINE,
				ButtonLooks.BUTTONLOOK_CN01, ButtonLooks.BUTTONLOOK_CS01, ButtonLooks.BUTTONLOOK_E02, ButtonLooks.BUTTONLOOK_HB01,
				ButtonLooks.BUTTONLOOK_DC01, ButtonLooks.BUTTONLOOK_DS01 })
			assertNotNull(look.name(), look.getButtonLook());
		for (PanelLooks look : new PanelLooks[] { PanelLooks.PANELLOOKEVENTLINES, PanelLooks.PANELLOOK_CN, PanelLooks.PANELLOOK_CS,
				PanelLooks.PANELLOOK_EXX, PanelLooks.PANELLOOK_DN, PanelLooks.PANELLOOK_DS })
			assertNotNull(look.name(), look.getPanelLook());
		for (DCPanelLooks look : DCPanelLooks.values())
			assertNotNull(look.name(), look.getPanelLook());
		for (IconSets set : IconSets.values())
			if (set != IconSets.ARROWBUTTON && set != IconSets.TREEARROWS_WHITE_12)
				assertNotNull(set.name(), set.getMultiIconSet());
		for (DCIconSets set : DCIconSets.values())
			assertNotNull(set.name(), set.getMultiIconSet());
	}

	@Test
	public void highlightedEventLinePaintsDifferently() throws Exception {
		int[][] pixels = Gui.call(() -> {
			EventLine line = new EventLine();
			line.setSize(400, 30);
			// With no window, layout has to be run by hand so the line's children get bounds
			// before painting.
			line.doLayout();
			int[][] result = new int[2][];
			for (int state = 0; state < 2; state++) {
				line.setPanelState(state);
				BufferedImage image = new BufferedImage(400, 30, BufferedImage.TYPE_INT_ARGB);
				line.paint(image.getGraphics());
				// Copies all 400 by 30 pixels into one int array, row by row, so the two states
				// can be compared whole.
				result[state] = image.getRGB(0, 0, 400, 30, null, 0, 400);
			}
			return result;
		});
		assertFalse(Arrays.equals(pixels[0], pixels[1]));
	}
}
