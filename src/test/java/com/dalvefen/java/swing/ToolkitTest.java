/*
 * Exercises the swing toolkit against small test sheets and live components: button and panel
 * looks loaded from properties, nine-slice and tile images, button state mapping driven by a state
 * machine, a scroll pane's content panel and a choice box. Component work runs on the event thread
 * through Gui.run or Gui.call, and tearDown disposes any window a test leaves open.
 */
package com.dalvefen.java.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.RepaintManager;

import org.junit.After;
import org.junit.Test;

import com.dalvefen.java.swing.look.ButtonLook;
import com.dalvefen.java.swing.look.ButtonState;
import com.dalvefen.java.swing.look.NineSliceCoords;
import com.dalvefen.java.swing.look.NineSliceImage;
import com.dalvefen.java.swing.look.PanelLook;
import com.dalvefen.java.swing.look.TileImage;
import com.dalvefen.java.util.StateMachine;
import com.dalvefen.test.Gui;

public class ToolkitTest {

	@After
	public void tearDown() throws Exception {
		Gui.disposeAll();
	}

	@Test
	public void buttonLookFillsMissingStatesAndParsesBordersColoursAndFont() {
		ButtonLook look = ButtonLook.createButtonLook("/com/dalvefen/java/swing/look/test_buttonlook.properties");
		// States missing from the sheet fall back to the neutral image, while disabled has its own
		// image, which disabled-selected shares.
		BufferedImage neutral = look.getImage(0, ButtonState.NEUTRAL);
		assertNotNull(neutral);
		for (ButtonState state : new ButtonState[] { ButtonState.ROLLOVER, ButtonState.PRESSED, ButtonState.SELECTED, ButtonState.ROLLOVERSELECTED })
			assertSame(neutral, look.getImage(0, state));
		assertNotSame(neutral, look.getImage(0, ButtonState.DISABLED));
		assertSame(look.getImage(0, ButtonState.DISABLED), look.getImage(0, ButtonState.DISABLEDSELECTED));
		// Index 5 is expected to give index 0's image, but index 1 has no image and zero insets.
		assertSame(neutral, look.getImage(5, ButtonState.NEUTRAL));
		assertNull(look.getImage(1, ButtonState.NEUTRAL));
		assertEquals(new Insets(0, 0, 0, 0), look.getInsets(1, ButtonState.NEUTRAL));

		// Border 0 is parsed as insets 1,2,3,4; border 1 is absent and border 2 exists with zero
		// insets.
		assertEquals(new Insets(1, 2, 3, 4), look.getBorder(0).getBorderInsets(null));
		assertNull(look.getBorder(1));
		assertEquals(new Insets(0, 0, 0, 0), look.getBorder(2).getBorderInsets(null));
		assertEquals(new Color(10, 20, 30), look.getForeground());
		// Selected and disabled foregrounds that are not set take the plain foreground.
		assertEquals(look.getForeground(), look.getSelectedForeground());
		assertEquals(look.getForeground(), look.getDisabledForeground());
		assertEquals(new Font("Dialog", Font.BOLD, 14), look.getFont());
		assertFalse(look.isContentAreaFilled());
		assertNull(ButtonLook.createButtonLook("/no/such/sheet.properties"));
	}

	/**
	 * Paints the look into a 20 by 20 transparent image and returns the centre pixel, so a pixel
	 * left unpainted reads as 0.
	 */
	private static int paintedPixel(PanelLook look, int state) {
		BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
		look.paintPanel(image.getGraphics(), 20, 20, state);
		return image.getRGB(10, 10);
	}

	@Test
	public void panelLookStateWithoutPainterInheritsThePreviousOne() {
		PanelLook look = PanelLook.createPanelLook("/com/dalvefen/java/swing/look/test_panellook.properties");
		assertEquals(3, look.getStateCount());
		// State 1 has no painter and paints as state 0; state 3 is past the count of 3 and leaves
		// the image clear.
		assertEquals(paintedPixel(look, 0), paintedPixel(look, 1));
		assertNotEquals(paintedPixel(look, 0), paintedPixel(look, 2));
		assertEquals(0, paintedPixel(look, 3));
		// A button sheet is not accepted as a panel sheet.
		assertNull(PanelLook.createPanelLook("/com/dalvefen/java/swing/look/test_buttonlook.properties"));
	}

	@Test
	public void nineSliceLayoutStringGivesRegionAndInsets() {
		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
		NineSliceImage slice = NineSliceImage.createNineSliceImage(image, "10,0,30,20,5,4,5,4");
		assertEquals(new Point(14, 5), slice.getSourceCoords().c_p1);
		assertEquals(new Point(36, 15), slice.getSourceCoords().c_p2);
		// The corner (96,35) sits 4 in and 5 up from the 100 by 40 edge, as (36,15) does in the 40
		// by 20 image.
		NineSliceCoords target = slice.updateDestinationSlice(NineSliceImage.createEmptySlice().getSourceCoords(), 100, 40);
		assertEquals(new Point(96, 35), target.c_p2);
		// Seven numbers, or a value that is not a number, give no slice; a null image still gives
		// a slice, whose image is null.
		assertNull(NineSliceImage.createNineSliceImage(image, "1,2,3,4,5,6,7"));
		assertNull(NineSliceImage.createNineSliceImage(image, "1,2,3,4,5,6,7,x"));
		assertNull(NineSliceImage.createNineSliceImage(null, "empty").getImage());
	}

	@Test
	public void tileImageStretchesOrTilesFromItsOrigin() {
		BufferedImage tile = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		tile.setRGB(0, 0, 2, 2, new int[] { 0xffff0000, 0xffff0000, 0xffff0000, 0xffff0000 }, 0, 2);
		int red = Color.red.getRGB();
		BufferedImage target = new BufferedImage(5, 5, BufferedImage.TYPE_INT_ARGB);
		// Spaces after the commas are accepted; with se the far corner is covered while the centre
		// pixel stays clear.
		TileImage.createTileImage(tile, "tile, se, fillnone").paintBackground(target.getGraphics(), 5, 5);
		assertEquals(red, target.getRGB(4, 4));
		assertEquals(0, target.getRGB(2, 2));
		// Painted over the same image; the unknown mode with fillboth must reach the top-left
		// corner.
		TileImage.createTileImage(tile, "unknown,nw,fillboth").paintBackground(target.getGraphics(), 5, 5);
		assertEquals(red, target.getRGB(0, 0));
		assertNull(TileImage.createTileImage(tile, "tile,nw"));
	}

	@Test
	public void lookWithoutForegroundKeepsTheButtonsOwn() throws Exception {
		ButtonLook look = ButtonLook.createButtonLook("/com/dalvefen/java/swing/look/test_buttonlook.properties");
		// With both foregrounds cleared the look has no colour to impose, so the button's own red
		// must survive the look being set.
		look.setForeground(null);
		look.setSelectedForeground(null);
		Gui.run(() -> {
			MButton button = new MButton();
			button.setForeground(Color.red);
			button.setButtonLookWrapper(() -> look);
			assertEquals(Color.red, button.getForeground());
		});
	}

	@Test
	public void disabledSelectedToggleRepaintsNoMoreAfterItsPaint() throws Exception {
		ButtonLook look = ButtonLook.createButtonLook("/com/dalvefen/java/swing/look/test_buttonlook.properties");
		look.setSelectedForeground(Color.white);
		Gui.run(() -> {
			MToggleButton toggle = new MToggleButton();
			toggle.setButtonLookWrapper(() -> look);
			toggle.setSelected(true);
			toggle.setEnabled(false);
			JFrame frame = new JFrame();
			frame.add(toggle);
			frame.pack();
			frame.setVisible(true);
			BufferedImage image = new BufferedImage(toggle.getWidth(), toggle.getHeight(), BufferedImage.TYPE_INT_ARGB);
			toggle.paint(image.getGraphics());
			RepaintManager manager = RepaintManager.currentManager(toggle);
			// Clears whatever showing and layout marked dirty, so only the second paint can add a
			// dirty region; a paint that queues a repaint of itself fails here.
			manager.markCompletelyClean(toggle);
			toggle.paint(image.getGraphics());
			assertTrue(manager.getDirtyRegion(toggle).isEmpty());
		});
	}

	@Test
	public void scrollPaneContentHoldsEveryAddedRow() throws Exception {
		Gui.run(() -> {
			MeScrollPane pane = new MeScrollPane();
			pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			pane.setSize(400, 40);
			pane.doLayout();
			// Twelve rows of 20 pixels overflow the 40-pixel viewport, so the content panel must
			// grow to hold the last row.
			for (int i = 0; i < 12; i++) {
				JPanel cell = new JPanel();
				cell.setPreferredSize(new Dimension(100, 20));
				pane.addElement(cell);
			}
			pane.getViewport().doLayout();
			JPanel content = pane.getJPanelContent();
			content.doLayout();
			Component last = content.getComponent(11);
			assertTrue(last.getY() + last.getHeight() <= content.getHeight());
		});
	}

	@Test
	public void stateMappingOverridesTheButtonsOwnStatesAndTheMachineMovesThem() throws Exception {
		StateMachine machine = new StateMachine();
		// As the button below confirms, each call reads as state, condition, next state; the later
		// one for state 2 and condition 1 replaces the earlier, so (2,1) gives 3.
		machine.createTranslation(1, 1, 2);
		machine.createTranslation(2, 1, 1);
		machine.createTranslation(2, 1, 3);
		assertEquals(3, (int) machine.processCondition(2, 1));
		// An unknown condition keeps the state, and an unknown state gives null.
		assertEquals(2, (int) machine.processCondition(2, 7));
		assertNull(machine.processCondition(9, 1));

		MStateMapping mapping = new MStateMapping();
		// For main state 2: look 9, icon 1, border 3, hidden, width 80 and no height, so the
		// button keeps its own height of 24.
		mapping.setMapping(2, 9, 1, 3, true, 80, null);
		MButton button = Gui.call(MButton::new);
		Gui.run(() -> {
			button.setLookState(4);
			button.setFixedHeight(24);
			button.setStateMapping(mapping);
			button.setStateMachine(machine);
			button.setMainState(1);
			// Main state 1 has no mapping, so the button's own look state 4 shows.
			assertEquals(4, button.getLookState());
			button.processStateCondition(1);
			assertEquals(2, button.getMainState());
			assertArrayEquals(new int[] { 9, 1, 3, 80, 24 }, new int[] { button.getLookState(), button.getIconState(),
					button.getBorderState(), button.getFixedWidth(), button.getFixedHeight() });
			assertTrue(button.isHidden());
			// Clearing the mapping takes effect without another state change, giving back look
			// state 4 and visibility.
			mapping.setMapping(2, null, null, null, null, null, null);
			assertEquals(4, button.getLookState());
			assertFalse(button.isHidden());
			button.setMainState(9);
			button.processStateCondition(1);
			assertEquals(9, button.getMainState());
		});
	}

	@Test
	public void choiceBoxSelectsByIdentityAndTellsItsListeners() throws Exception {
		List<String> told = new ArrayList<>();
		MChoiceBox box = Gui.call(() -> {
			MChoiceBox b = new MChoiceBox();
			b.addChoiceListener((source, item, index) -> told.add(item + "@" + index));
			b.setNoSelectionText("none");
			b.setListData(new Object[] { "a", "b", "c" });
			JFrame frame = new JFrame();
			frame.add(b);
			frame.pack();
			frame.setVisible(true);
			return b;
		});
		Gui.run(() -> {
			assertEquals(-1, box.getSelectedIndex());
			assertEquals("none", box.getLabelText());
			box.setSelectedItem("b");
			// An equal but distinct string selects nothing, as no c@2 notice comes before the
			// click, and setSelectedIndex(1) on the already selected b notifies no one.
			box.setSelectedItem(new String("c"));
			box.setSelectedIndex(1);
			assertEquals("b", box.getLabelText());
			// Opens the popup; the click on its c item runs in a later Gui.run so the event thread
			// can show the popup first, and waitForComponent polls until it is showing.
			box.doClick();
		});
		Gui.run(Gui.waitForComponent(JRadioButtonMenuItem.class, i -> "c".equals(i.getText()))::doClick);
		// An index out of range clears the selection and is reported as null at -1.
		Gui.run(() -> box.setSelectedIndex(7));
		// The first null@-1 comes from building the box, before any selection.
		assertEquals(List.of("null@-1", "b@1", "c@2", "null@-1"), told);
	}
}
