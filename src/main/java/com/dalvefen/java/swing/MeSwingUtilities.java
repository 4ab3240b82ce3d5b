package com.dalvefen.java.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * Static helpers for loading resources, copying images, placing windows and drawing text.
 */
public class MeSwingUtilities {

	private MeSwingUtilities() {
	}

	/**
	 * A copy in TYPE_INT_ARGB, so later drawing from it does not depend on the decoded format.
	 * Null gives null.
	 */
	public static BufferedImage cloneImage(BufferedImage image) {
		if (image == null)
			return null;
		BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = copy.createGraphics();
		g2.drawImage(image, 0, 0, null);
		g2.dispose();
		return copy;
	}

	/**
	 * The path resolves as cl.getResource does; a missing or unreadable image gives null.
	 */
	public static BufferedImage loadImageResource(Class<?> cl, String path) {
		if (cl == null || path == null)
			return null;
		try (InputStream stream = cl.getResourceAsStream(path)) {
			return stream == null ? null : cloneImage(ImageIO.read(stream));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The path resolves as cl.getResource does; a missing or unreadable file gives null.
	 */
	public static Properties loadPropertiesResource(Class<?> cl, String path) {
		if (cl == null || path == null)
			return null;
		try (InputStream stream = cl.getResourceAsStream(path)) {
			if (stream == null)
				return null;
			Properties properties = new Properties();
			properties.load(stream);
			return properties;
		} catch (IOException e) {
			return null;
		}
	}

	public static void centerWindow(Window window) {
		window.setLocationRelativeTo(null);
	}

	/**
	 * Removes the action, item and mouse listeners that callers added, so the button no longer
	 * reports anything. The look and feel's own listener stays.
	 */
	public static void detachButtonListeners(AbstractButton button) {
		for (ActionListener l : button.getActionListeners())
			button.removeActionListener(l);
		for (ItemListener l : button.getItemListeners())
			button.removeItemListener(l);
		for (MouseListener l : button.getMouseListeners()) {
			if (!(l instanceof BasicButtonListener))
				button.removeMouseListener(l);
		}
	}

	/**
	 * Draws text centred in rect, turned by rotation radians about the centre. A shadow colour
	 * draws the text once more first, shifted by the shadow offsets.
	 */
	public static void drawLabel(Graphics2D g2, Rectangle rect, String text, Font font, double rotation, Color color,
			Color shadowColor, int shadowX, int shadowY, Component c) {
		if (g2 == null || rect == null || text == null)
			return;
		if (font == null)
			font = c != null ? c.getFont() : g2.getFont();
		FontMetrics fm = c != null ? c.getFontMetrics(font) : g2.getFontMetrics(font);
		int x = rect.x + (rect.width - fm.stringWidth(text)) / 2;
		int y = rect.y + (rect.height - fm.getHeight()) / 2 + fm.getAscent();

		AffineTransform saved = g2.getTransform();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.rotate(rotation, rect.getCenterX(), rect.getCenterY());
		g2.setFont(font);
		if (shadowColor != null) {
			g2.setColor(shadowColor);
			g2.drawString(text, x + shadowX, y + shadowY);
		}
		g2.setColor(color != null ? color : Color.black);
		g2.drawString(text, x, y);
		g2.setTransform(saved);
	}
}
