/*
 * Draws one fixed-size cell of a flip-style display: a text string, usually a digit, with an
 * optional horizontal stripe across its middle. Size comes from segmentHeight and a
 * width-to-height ratio, and the setters for either go through updateDimensions so fixed size,
 * layout and painting stay in step. Text, colour, font and stripe settings are read only at paint
 * time.
 */
package com.dalvefen.datechooser;

import com.dalvefen.java.swing.MPanel;
import com.dalvefen.java.swing.MeSwingUtilities;
import com.dalvefen.java.swing.look.NineSliceImage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class DCSegment extends MPanel {

    private static final long serialVersionUID = -3228141027220490245L;

    private static final int DEFAULTHEIGHT = 30;
    /**
     * With the default height of 30 this gives a width of (int)(0.8235... * 30) = 24 pixels.
     */
    private static final double DEFAULTRATIO = 0.8235294117647058;				//width/height

    /**
     * Loaded once for the class and shared by every segment; the stripe is painted from the slice
     * built on it.
     */
    private static BufferedImage STRIPE = MeSwingUtilities.loadImageResource(DCSegment.class, "resources/FlipSegmentStripe.png");
    private static NineSliceImage stripeSlice = NineSliceImage.createNineSliceImage(STRIPE, 0, 0, 96, 4, 0, 0, 1, 0);

    //-----------------------------------------------------------------
    private int stripeHeight = 2;
    private boolean stripeVisible = true;
    private double whRatio = DEFAULTRATIO;
    private int segmentHeight = DEFAULTHEIGHT;

    private int segmentWidth = (int) (whRatio * segmentHeight);
    /**
     * Captures whatever getFont returns while the segment is being constructed; later setFont
     * calls on the panel do not change it.
     */
    private Font segmentFont = getFont();
    private Color textColor = Color.white;

    //----------------------------------------------------------------
    private Rectangle rect = new Rectangle();
    private String text = "0";


    //-----------------------------------
    public DCSegment() {
        setOpaque(false);
        setBackground(Color.black);
        setPanelLookWrapper(DCPanelLooks.PANELLOOK_SEGMENT);

        updateDimensions();
    }

    //-----------------------------------
    private void updateDimensions() {
        segmentWidth = (int) (whRatio * segmentHeight);
        setFixedWidth(segmentWidth);
        setFixedHeight(segmentHeight);
        revalidate();
        repaint();
    }

    public void setStripeVisible(boolean stripeVisible) {
        this.stripeVisible = stripeVisible;
        repaint();
    }

    public boolean isStripeVisible() {
        return stripeVisible;
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color textColor) {
        // A null colour falls back to white, so paintComponent always has a colour to draw with.
        this.textColor = textColor == null ? Color.white : textColor;
    }

    public void setSegmentFont(Font segmentFont) {
        this.segmentFont = segmentFont;
    }

    public Font getSegmentFont() {
        return segmentFont;
    }

    public void setDigit(int digit) {
        setText(String.valueOf(digit));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setWhRatio(double whRatio) {
        // Zero or negative ratios revert to the default instead of producing a zero or negative
        // width.
        this.whRatio = whRatio <= 0D ? DEFAULTRATIO : whRatio;
        updateDimensions();
    }

    public double getWhRatio() {
        return whRatio;
    }


    public void setSegmentHeight(int segmentHeight) {
        // Negative heights revert to 30; zero is accepted and gives a 0x0 segment.
        this.segmentHeight = segmentHeight < 0 ? DEFAULTHEIGHT : segmentHeight;
        updateDimensions();
    }

    public int getSegmentHeight() {
        return segmentHeight;
    }

    public void setStripeHeight(int stripeHeight) {
        // Does not repaint; the new height shows on the next paint.
        this.stripeHeight = stripeHeight;
    }

    public int getStripeHeight() {
        return stripeHeight;
    }

    //----------------------------------------
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g;

        int w = getWidth();
        int h = getHeight();

        // The rectangle is reused on every paint and only its size changes, so it stays at 0,0 and
        // covers the whole segment.
        rect.setSize(w, h);
        MeSwingUtilities.drawLabel(g2, rect, getText(), getSegmentFont(), 0D, getTextColor(), null, 0, 0, this);

        int x = 0;
        // Centres the stripe vertically with a one-pixel downward shift: height 30 and stripe
        // height 2 give y = 28 / 2 + 1 = 15.
        int y = ((h - getStripeHeight()) / 2) + 1;
        if (stripeSlice != null && isStripeVisible()) {
            stripeSlice.paintBackground(g2, x, y, w, getStripeHeight());
        }


    }


}
