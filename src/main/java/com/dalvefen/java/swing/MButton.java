/*
 * Extends JButton so its appearance can come from a shared ButtonLook and MultiIconSet, with size,
 * visibility and look, icon and border states chosen per main state. When an MStateMapping is set,
 * each state getter first asks it for a value for the current main state and otherwise falls back
 * to the directly set field. A StateMachine can move the main state in response to conditions.
 * While a look is installed, the border, font, foreground and fill setters only record their
 * values, which updateLook restores once the look is removed; painting draws the look, then lets
 * JButton draw text and icon on top.
 */
package com.dalvefen.java.swing;

import com.dalvefen.java.swing.look.ButtonLook;
import com.dalvefen.java.swing.look.ButtonLookWrapper;
import com.dalvefen.java.swing.look.ButtonState;
import com.dalvefen.java.util.StateMachine;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

public class MButton extends JButton {
    private static final long serialVersionUID = 7314339472584003961L;

    //---------------------------------------------------------------------
    private Integer fixedWidth = null;
    /**
     * Null means that dimension follows the superclass size; a value pins preferred, minimum and
     * maximum size in that dimension.
     */
    private Integer fixedHeight = null;
    /**
     * Reused by the size getters, so callers receive the same mutable Dimension on every call.
     */
    private Dimension minSize = new Dimension();
    private Dimension maxSize = new Dimension();
    private Dimension pSize = new Dimension();

    private MStateMapping stateMapping = null;
    /**
     * Key passed to stateMapping and stateMachine; starts at 0.
     */
    private int mainState = 0;
    private StateMachine stateMachine = null;

    private ButtonLookWrapper buttonLookWrapper = null;
    private ButtonLook buttonLook = null;
    private int lookState = 0;
    private MultiIconSetWrapper multiIconSetWrapper = null;
    private MultiIconSet multiIconSet = null;
    private int iconState = 0;
    private int borderState = 0;
    /**
     * Tracked from raw mouse events in processMouseEvent and used to choose the ButtonState the
     * look paints.
     */
    private boolean pressed = false;
    private boolean rollover = false;
    /**
     * Holds values set by the caller while no look is installed, or recorded while one is;
     * updateLook restores them when the look is removed.
     */
    private Border savedBorder = null;
    private Font savedFont = null;
    private Color savedForeground = null;
    private boolean savedContentAreaFilled = true;
    private boolean hidden = false;

    //---------------------------------------------------------------------
    public MButton() {
        super();
        initialize();
    }

    public MButton(Icon icon) {
        super(icon);
        initialize();
    }

    public MButton(String text) {
        super(text);
        initialize();
    }

    public MButton(Action a) {
        super(a);
        initialize();
    }

    public MButton(String text, Icon icon) {
        super(text, icon);
        initialize();
    }


    public void setStateMachine(StateMachine stateMachine) {
        this.stateMachine = stateMachine;
    }

    public StateMachine getStateMachine() {
        return stateMachine;
    }

    public void processStateCondition(int condition) {
        if (stateMachine != null) {
            // A null result means the machine has no transition for this state and condition, and
            // the main state stays as it is.
            Integer nextState = stateMachine.processCondition(getMainState(), condition);
            if (nextState != null) {
                setMainState(nextState);
            }
        }
    }

    public void setMainState(int overallState) {
        // Only repaints. The border state mapped to the new main state is installed at the next
        // updateLook call, and mapped fixed sizes take effect at the next layout.
        this.mainState = overallState;
        repaint();
    }

    public int getMainState() {
        return mainState;
    }

    public void setStateMapping(MStateMapping stateMapping) {
        this.stateMapping = stateMapping;
    }

    public MStateMapping getStateMapping() {
        return stateMapping;
    }

    public void setFixedWidth(Integer fixedWidth) {
        this.fixedWidth = fixedWidth;
        revalidate();
        repaint();
    }

    public Integer getFixedWidth() {
        // A width mapped for the current main state overrides the field; a null from the mapping
        // means no override.
        if (stateMapping != null) {
            Integer fWidth = stateMapping.getFixedWidth(getMainState());
            if (fWidth != null) {
                return fWidth;
            }
        }
        return fixedWidth;
    }

    public void setFixedHeight(Integer fixedHeight) {
        this.fixedHeight = fixedHeight;
        revalidate();
        repaint();
    }

    public Integer getFixedHeight() {
        if (stateMapping != null) {
            Integer fHeight = stateMapping.getFixedHeight(getMainState());
            if (fHeight != null) {
                return fHeight;
            }
        }
        return fixedHeight;
    }

    //---------------------------------------------------
    @Override
    public Dimension getPreferredSize() {
        Dimension ps = super.getPreferredSize();
        // With no fixed dimension the superclass Dimension is returned as is. Otherwise, a fixed
        // width of 80 over a natural 60x25 gives 80x25.
        if (getFixedWidth() == null && getFixedHeight() == null) {
            return ps;
        } else {
            pSize.width = getFixedWidth() != null ? getFixedWidth() : ps.width;
            pSize.height = getFixedHeight() != null ? getFixedHeight() : ps.height;
            return pSize;
        }
    }

    @Override
    public Dimension getMinimumSize() {
        Dimension minimumSize = super.getMinimumSize();
        minSize.width = getFixedWidth() == null ? minimumSize.width : getFixedWidth();
        minSize.height = getFixedHeight() == null ? minimumSize.height : getFixedHeight();
        return minSize;
    }

    @Override
    public Dimension getMaximumSize() {
        Dimension maximumSize = super.getMaximumSize();
        maxSize.width = getFixedWidth() == null ? maximumSize.width : getFixedWidth();
        maxSize.height = getFixedHeight() == null ? maximumSize.height : getFixedHeight();
        return maxSize;
    }

    //-----------------------------------------------------
    @Override
    protected void processMouseEvent(MouseEvent e) {
        // Records rollover and pressed before JButton handles the event. If the pointer leaves
        // while the button is held, pressed stays true until the release arrives.
        if (e.getID() == MouseEvent.MOUSE_ENTERED) {
            rollover = true;
            repaint();
        }
        if (e.getID() == MouseEvent.MOUSE_EXITED) {
            rollover = false;
            repaint();
        }
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            pressed = true;
        }
        if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            pressed = false;
        }
        super.processMouseEvent(e);
    }


    //--------------------------------------------------------------------
    private void initialize() {
        // Field initializers run after JButton's constructor and reset any values the overridden
        // setters recorded during it, so the superclass's current border, font, foreground and
        // fill are read back here.
        savedBorder = getBorder();
        savedFont = getFont();
        savedForeground = getForeground();
        savedContentAreaFilled = isContentAreaFilled();
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        repaint();
    }

    public boolean isHidden() {
        if (stateMapping != null) {
            Boolean state = stateMapping.getHiddenState(getMainState());
            if (state != null) {
                return state;
            }
        }
        return hidden;
    }


    public void setBorderState(int borderState) {
        // Negative states clamp to 0. The border is installed through updateLook, whereas look and
        // icon states are read at paint time and only need a repaint.
        this.borderState = borderState < 0 ? 0 : borderState;
        updateLook();
    }

    public int getBorderState() {
        if (stateMapping != null) {
            Integer state = stateMapping.getBorderState(getMainState());
            if (state != null) {
                return state;
            }
        }
        return borderState;
    }

    public void setLookState(int lookState) {
        this.lookState = lookState < 0 ? 0 : lookState;
        repaint();
    }

    public int getLookState() {
        if (stateMapping != null) {
            Integer state = stateMapping.getLookState(getMainState());
            if (state != null) {
                return state;
            }
        }
        return lookState;
    }

    public void setIconState(int customState) {
        this.iconState = customState < 0 ? 0 : customState;
        repaint();
    }

    public int getIconState() {
        if (stateMapping != null) {
            Integer state = stateMapping.getIconState(getMainState());
            if (state != null) {
                return state;
            }
        }
        return iconState;
    }

    public void setMultiIconSetWrapper(MultiIconSetWrapper multiIconSetWrapper) {
        this.multiIconSetWrapper = multiIconSetWrapper;
        // Caches the set once; there is no repaint, so the new icons appear on the next paint.
        multiIconSet = multiIconSetWrapper != null ? multiIconSetWrapper.getMultiIconSet() : null;
    }

    public MultiIconSetWrapper getMultiIconSetWrapper() {
        return multiIconSetWrapper;
    }


    @Override
    public Icon getDisabledIcon() {
        if (multiIconSet != null) {
            // Each icon getter picks from the set by icon state and the ButtonState matching the
            // slot JButton asks for, ignoring icons stored on the superclass.
            return multiIconSet.getIcon(getIconState(), ButtonState.DISABLED);
        } else {
            return super.getDisabledIcon();
        }
    }

    @Override
    public Icon getDisabledSelectedIcon() {
        if (multiIconSet != null) {
            return multiIconSet.getIcon(getIconState(), ButtonState.DISABLEDSELECTED);
        } else {
            return super.getDisabledSelectedIcon();
        }
    }

    @Override
    public Icon getIcon() {
        if (multiIconSet != null) {
            return multiIconSet.getIcon(getIconState(), ButtonState.NEUTRAL);
        } else {
            return super.getIcon();
        }
    }

    @Override
    public Icon getPressedIcon() {
        if (multiIconSet != null) {
            return multiIconSet.getIcon(getIconState(), ButtonState.PRESSED);
        } else {
            return super.getPressedIcon();
        }
    }

    @Override
    public Icon getRolloverIcon() {
        if (multiIconSet != null) {
            return multiIconSet.getIcon(getIconState(), ButtonState.ROLLOVER);
        } else {
            return super.getRolloverIcon();
        }
    }

    @Override
    public Icon getRolloverSelectedIcon() {
        if (multiIconSet != null) {
            return multiIconSet.getIcon(getIconState(), ButtonState.ROLLOVERSELECTED);
        } else {
            return super.getRolloverSelectedIcon();
        }
    }

    @Override
    public Icon getSelectedIcon() {
        if (multiIconSet != null) {
            return multiIconSet.getIcon(getIconState(), ButtonState.SELECTED);
        } else {
            return super.getSelectedIcon();
        }
    }

    @Override
    public void setForeground(Color fg) {
        savedForeground = fg;
        // While a look is installed the value is only remembered; updateLook applies it after the
        // look is removed.
        if (!isLookEnabled()) {
            super.setForeground(fg);
        }
    }

    @Override
    public Color getForeground() {
        if (isLookEnabled()) {
            // Selected buttons use the look's selected foreground, which may differ from what
            // updateLook installed; a null in the look keeps the current foreground.
            Color fg = isSelected() ? buttonLook.getSelectedForeground() : buttonLook.getForeground();
            if (fg != null) {
                return fg;
            }
        }
        return super.getForeground();
    }

    @Override
    public void setBorder(Border border) {
        savedBorder = border;
        if (!isLookEnabled()) {
            super.setBorder(border);
        }
    }

    @Override
    public void setFont(Font font) {
        savedFont = font;
        if (!isLookEnabled()) {
            super.setFont(font);
        }
    }

    @Override
    public Font getFont() {
        // While a look is installed, the look's font wins over any font stored in the superclass.
        if (isLookEnabled()) {
            return buttonLook.getFont();
        } else {
            return super.getFont();
        }
    }

    @Override
    public void setContentAreaFilled(boolean b) {
        savedContentAreaFilled = b;
        if (!isLookEnabled()) {
            super.setContentAreaFilled(b);
        }
    }

    @Override
    public boolean isContentAreaFilled() {
        // Hidden buttons report no fill and no opacity, so neither JButton nor the container
        // treats them as painting their own background.
        if (isHidden()) {
            return false;
        }
        return super.isContentAreaFilled();
    }

    @Override
    public boolean isOpaque() {
        if (isHidden()) {
            return false;
        }
        return super.isOpaque();
    }

    public ButtonLookWrapper getButtonLookWrapper() {
        return buttonLookWrapper;
    }

    public void setButtonLookWrapper(ButtonLookWrapper style) {
        this.buttonLookWrapper = style;
        // A wrapper whose getButtonLook returns null leaves the button without a look, the same as
        // passing null.
        buttonLook = buttonLookWrapper != null ? buttonLookWrapper.getButtonLook() : null;
        updateLook();
    }

    /**
     * True exactly when a ButtonLook is cached; the wrapper itself is not consulted.
     */
    public boolean isLookEnabled() {
        if (buttonLook != null) {
            return true;
        } else {
            return false;
        }
    }

    public void updateLook() {
        // Pushes look values through the superclass setters, bypassing the overrides above so the
        // saved caller values stay intact.
        if (isLookEnabled()) {
            super.setContentAreaFilled(buttonLook.isContentAreaFilled());
            super.setBorder(buttonLook.getBorder(getBorderState()));
            super.setFont(buttonLook.getFont());

            Color fg = buttonLook.getForeground();
            // A null look foreground leaves the current foreground in place rather than clearing
            // it.
            if (fg != null) {
                super.setForeground(fg);
            }
        } else {
            // Without a look, restores the values recorded by the overridden setters or captured
            // in initialize.
            super.setContentAreaFilled(savedContentAreaFilled);
            super.setBorder(savedBorder);
            super.setFont(savedFont);
            super.setForeground(savedForeground);
        }

        repaint();
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean isRollover() {
        return rollover;
    }


    //#######################################################
    @Override
    protected void paintComponent(Graphics g) {

        // Hidden buttons paint neither the look nor the superclass content.
        if (isHidden()) {
            if (isOpaque()) {
                Color bgc = getBackground();
                g.setColor(bgc);
                g.fillRect(0, 0, getWidth(), getHeight());
            }
            return;
        }

        Graphics2D g2 = (Graphics2D) g;
        if (isLookEnabled()) {
            ButtonState currentState;
            if (isEnabled()) {
                // Pressed takes priority over rollover, and a disabled button always paints as
                // DISABLED whatever the mouse is doing.
                currentState = pressed ? ButtonState.PRESSED : rollover ? ButtonState.ROLLOVER : ButtonState.NEUTRAL;
            } else {
                currentState = ButtonState.DISABLED;
            }

            int cwidth = getWidth();
            int cheight = getHeight();
            // The look paints first, using the mapped or directly set look state;
            // super.paintComponent then draws text and icon over it.
            buttonLook.paintButton(g2, cwidth, cheight, getLookState(), currentState);
        }
        super.paintComponent(g);
    }

}
