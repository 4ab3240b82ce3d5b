/*
 * Small fixed-size button that paints a rounded swatch of a chosen colour inside a light border,
 * in place of the normal content fill. Minimum and maximum size both return the preferred size, so
 * layouts keep it at 20 by 18 pixels unless that is changed, and setButtonColor repaints at once.
 */
package com.dalvefen.calme.view;

import com.dalvefen.java.swing.MButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

public class ColorButton extends MButton {
    
    private static final long serialVersionUID = 7567017166316942874L;
    private static final Color BORDERCOLOR = new Color(0xf0, 0xf0, 0xf0);
    /**
     * Gap in pixels between the component's edge and the colour swatch.
     */
    private static final int INSET = 5;
    private RoundRectangle2D.Float box = new RoundRectangle2D.Float();
    private Color buttonColor = null;
    
    public ColorButton() {
        setPreferredSize(new Dimension(20, 18));
        // Without the default content fill, only the swatch and border painted below appear.
        setContentAreaFilled(false);
        setFocusPainted(false);
    }
    
    public void setButtonColor(Color buttonColor) {
        this.buttonColor = buttonColor;
        repaint();
    }
    
    public Color getButtonColor() {
        return this.buttonColor;
    }
    
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
    
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
    
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        
        int w = getWidth();
        int h = getHeight();
        
        // A null colour leaves only the border. At 20 by 18, the swatch fills 9 by 7 from (5,5),
        // and the border outlines 10 by 8 from (4,4), one pixel outside it.
        if(buttonColor!=null) {
            g.setColor(buttonColor);
            box.setRoundRect(INSET, INSET, w - (INSET * 2) - 1, h - (INSET * 2) - 1, 4, 4);
            g2.fill(box);
        }
        g.setColor(BORDERCOLOR);
        box.setRoundRect(INSET - 1, INSET - 1, w - (INSET * 2), h - (INSET * 2), 4, 4);
        g2.draw(box);    
    }
}
