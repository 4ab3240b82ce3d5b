package com.dalvefen.java.swing;

import com.dalvefen.java.swing.look.ButtonLook;
import com.dalvefen.java.swing.look.ButtonLookWrapper;
import com.dalvefen.java.swing.look.ButtonState;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

/**
 * Toggle button with an optional fixed size, an optional ButtonLook that paints the background,
 * and an optional MultiIconSet that supplies the icons. While a look is active, the border, font,
 * foreground and fill set by callers are only stored, and they are restored when the look is
 * removed.
 */
public class MToggleButton extends JToggleButton {
	private static final long serialVersionUID = 4421231657510337793L;

	// Attribute für variable Größe (fixeGröße hier implementiert)
	private Integer fixedWidth = null;
	private Integer fixedHeight = null;
	private Dimension minSize = new Dimension();
	private Dimension maxSize = new Dimension();
	/**
	 * getMinimumSize, getMaximumSize and getPreferredSize fill and return these shared objects, so
	 * every call hands out the same instance and the next call overwrites it.
	 */
	private Dimension pSize = new Dimension();

	// Zur Speicherung des Gesamtzustandes
	private int overallState = 0;

	// Fuer neues Button-Look-System
	private ButtonLookWrapper buttonLookWrapper = null;
	private ButtonLook buttonLook = null;
	private int lookState = 0;

	// Fuer MultiIcon-System
	private MultiIconSetWrapper multiIconSetWrapper = null;
	private MultiIconSet multiIconSet = null;
	// diff. IconState
	private int iconState = 0;

	// Zur Speicherung einer alternativen Border, fuer diff. Zustaende
	private int borderState = 0;

	private boolean pressed = false;
	private boolean rollover = false;

	// Zur Speicherung der Optik ohne Button-Look
	private Border savedBorder = null;
	private Font savedFont = null;
	private Color savedForeground = null;
	private boolean savedContentAreaFilled = true;

	private boolean hidden = false;

	/**
	 * This is the default constructor
	 */
	public MToggleButton() {
		super();
		// Field initializers run after super() returns, so they reset the saved* fields that the
		// overridden setters wrote during the superclass constructor. initialize() must run last
		// to read those defaults back.
		initialize();
	}

	/**
	 * @see javax.swing.JToggleButton#JToggleButton(Icon)
	 */
	public MToggleButton(Icon icon) {
		super(icon);
		initialize();
	}

	/**
	 * @see javax.swing.JToggleButton#JToggleButton(String)
	 */
	public MToggleButton(String text) {
		super(text);
		initialize();
	}

	/**
	 * @see javax.swing.JToggleButton#JToggleButton(Action)
	 */
	public MToggleButton(Action a) {
		super(a);
		initialize();
	}

	/**
	 * @see javax.swing.JToggleButton#JToggleButton(Icon, boolean)
	 */
	public MToggleButton(Icon icon, boolean selected) {
		super(icon, selected);
		initialize();
	}

	/**
	 * @see javax.swing.JToggleButton#JToggleButton(String, boolean)
	 */
	public MToggleButton(String text, boolean selected) {
		super(text, selected);
		initialize();
	}

	/**
	 * @see javax.swing.JToggleButton#JToggleButton(String, Icon)
	 */
	public MToggleButton(String text, Icon icon) {
		super(text, icon);
		initialize();
	}

	/**
	 * @see javax.swing.JToggleButton#JToggleButton(String, Icon, boolean)
	 */
	public MToggleButton(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		initialize();
	}

	/**
	 * This method spezifiziert eine fixe Breite fuer die Komponente.
	 *
	 * @param fixedWidth
	 *            Integer, fixe Breite oder null, wenn nicht vorhanden.
	 */
	public void setFixedWidth(Integer fixedWidth) {
		this.fixedWidth = fixedWidth;
		revalidate();
		repaint();
	}

	/**
	 * This method returns die fixe Breite.
	 *
	 * @return fixe Breite, wenn vorhanden, sonst null
	 */
	public Integer getFixedWidth() {
		return this.fixedWidth;
	}

	/**
	 * This method spezifiziert eine fixe Hoehe fuer die Komponente.
	 *
	 * @param fixedHeight
	 *            Integer, fixe Hoehe oder null, wenn nicht vorhanden.
	 */
	public void setFixedHeight(Integer fixedHeight) {
		this.fixedHeight = fixedHeight;
		revalidate();
		repaint();
	}

	/**
	 * This method returns die fixe Hoehe.
	 *
	 * @return fixe Hoehe, wenn vorhanden, sonst null
	 */
	public Integer getFixedHeight() {
		return this.fixedHeight;
	}

	/**
	 * This method ueberschreibt die Methode aus {@link java.awt.Component}.
	 * Sie beruecksichtigt das Setzen von fixen Komponentengroessen (
	 * {@link MToggleButton#setFixedWidth(Integer)} und
	 * {@link MToggleButton#setFixedHeight(Integer)}).
	 *
	 * @return die bevorzugte Groesse
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension ps = super.getPreferredSize();

		// With neither size fixed, the superclass result is returned unchanged and pSize is left
		// alone.
		if (this.fixedWidth == null && this.fixedHeight == null) {
			// Es ist nichts Besonderes eingestellt
			return ps;
		}

		// Each fixed value overrides only its own axis. For example, fixedWidth 80 with no
		// fixedHeight and a super size of 60x24 gives 80x24.
		this.pSize.width = this.fixedWidth != null ? this.fixedWidth.intValue() : ps.width;
		this.pSize.height = this.fixedHeight != null ? this.fixedHeight.intValue() : ps.height;

		return this.pSize;
	}

	/**
	 * This method ueberschreibt die Methode aus {@link java.awt.Component}.
	 * Sie beruecksichtigt das Setzen von fixen Komponentengroessen (
	 * {@link MToggleButton#setFixedWidth(Integer)} und
	 * {@link MToggleButton#setFixedHeight(Integer)}).
	 *
	 * @return die Minimale Groesse
	 */
	@Override
	public Dimension getMinimumSize() {
		Dimension minimumSize = super.getMinimumSize();

		// When a size is fixed, minimum, preferred and maximum all agree on that axis, so layouts
		// cannot stretch or shrink it.
		this.minSize.width = this.fixedWidth == null ? minimumSize.width : this.fixedWidth.intValue();
		this.minSize.height = this.fixedHeight == null ? minimumSize.height : this.fixedHeight.intValue();

		return this.minSize;
	}

	/**
	 * This method ueberschreibt die Methode aus {@link java.awt.Component}.
	 * Sie beruecksichtigt das Setzen von fixen Komponentengroessen (
	 * {@link MToggleButton#setFixedWidth(Integer)} und
	 * {@link MToggleButton#setFixedHeight(Integer)}).
	 *
	 * @return die maximale Groesse
	 */
	@Override
	public Dimension getMaximumSize() {
		Dimension maximumSize = super.getMaximumSize();

		this.maxSize.width = this.fixedWidth == null ? maximumSize.width : this.fixedWidth.intValue();
		this.maxSize.height = this.fixedHeight == null ? maximumSize.height : this.fixedHeight.intValue();

		return this.maxSize;
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// These flags are kept separately from the button model, and paintComponent reads them to
		// pick the ButtonState for the look.
		if (e.getID() == MouseEvent.MOUSE_ENTERED) {
			this.rollover = true;
			repaint();
		}

		if (e.getID() == MouseEvent.MOUSE_EXITED) {
			this.rollover = false;
			repaint();
		}

		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			this.pressed = true;
		}

		if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			this.pressed = false;
		}

		super.processMouseEvent(e);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// default-Optiken speichern
		this.savedBorder = getBorder();
		this.savedFont = getFont();
		this.savedForeground = getForeground();
		this.savedContentAreaFilled = isContentAreaFilled();
	}

	/**
	 * This method versteckt den Button oder zeigt ihn wieder an.
	 *
	 * @param hidden
	 *            true, wenn der Button nicht gezeichnet werden soll.
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
		repaint();
	}

	public boolean isHidden() {
		return this.hidden;
	}

	/**
	 * This method sets the border state (for tags or checkbutton)
	 *
	 * @param borderState
	 *            int, determined by definitions
	 */
	public void setBorderState(int borderState) {
		// Negative values are clamped to 0. The border is installed rather than painted, so
		// updateLook is needed here, not just repaint.
		this.borderState = borderState < 0 ? 0 : borderState;
		updateLook();
	}

	/**
	 * This method gets the border state (for tags or checkbutton)
	 *
	 * @return int, determined by definitions
	 */
	public int getBorderState() {
		return this.borderState;
	}

	/**
	 * This method sets the look state and repaints the button.
	 *
	 * @param lookState
	 *            int, determined by definitions
	 */
	public void setLookState(int lookState) {
		// lookState is only read in paintComponent, so a repaint is enough.
		this.lookState = lookState < 0 ? 0 : lookState;
		repaint();
	}

	/**
	 * This method gets the look state.
	 *
	 * @return int, determined by definitions
	 */
	public int getLookState() {
		return this.lookState;
	}

	/**
	 * This method sets the custom state (for MultiIcon set)
	 *
	 * @param customState
	 *            int, determined by definitions
	 */
	public void setIconState(int customState) {
		this.iconState = customState < 0 ? 0 : customState;
		repaint();
	}

	/**
	 * This method gets the custom state (for MultiIcon set)
	 *
	 * @return int, determined by definitions
	 */
	public int getIconState() {
		return this.iconState;
	}

	/**
	 * This method sets the multiIconSetWrapper und die entsprechende MultiIconSet.
	 * 
	 * @param multiIconSetWrapper
	 *            das MultiIconSetWrapper oder null, wenn das MultiIcon-System
	 *            deaktiviert werden soll.
	 */
	public void setMultiIconSetWrapper(MultiIconSetWrapper multiIconSetWrapper) {
		this.multiIconSetWrapper = multiIconSetWrapper;

		// The set is fetched from the wrapper once, so later changes in the wrapper are not seen
		// until this is called again. No repaint is triggered here.
		this.multiIconSet = multiIconSetWrapper != null ? this.multiIconSetWrapper.getMultiIconSet() : null;
	}

	/**
	 * This method holt das MultiIconSetWrapper des Buttons.
	 * 
	 * @return MultiIconSetWrapper des Buttons
	 */
	public MultiIconSetWrapper getMultiIconSetWrapper() {
		return this.multiIconSetWrapper;
	}

	/**
	 * Liefert das Icon aus dem MultiIconSet, falls gesetzt.
	 */
	@Override
	public Icon getDisabledIcon() {
		// With a MultiIconSet active, a missing entry yields null and does not fall back to the
		// superclass icon. The same rule applies to all the icon getters below.
		if (this.multiIconSet != null) {
			return this.multiIconSet.getIcon(getIconState(), ButtonState.DISABLED);
		}

		return super.getDisabledIcon();
	}

	/**
	 * Liefert das Icon aus dem MultiIconSet, falls gesetzt.
	 */
	@Override
	public Icon getDisabledSelectedIcon() {
		if (this.multiIconSet != null) {
			return this.multiIconSet.getIcon(getIconState(), ButtonState.DISABLEDSELECTED);
		}

		return super.getDisabledSelectedIcon();
	}

	/**
	 * Liefert das Icon aus dem MultiIconSet, falls gesetzt.
	 */
	@Override
	public Icon getIcon() {
		if (this.multiIconSet != null) {
			return this.multiIconSet.getIcon(getIconState(), ButtonState.NEUTRAL);
		}

		return super.getIcon();
	}

	/**
	 * Liefert das Icon aus dem MultiIconSet, falls gesetzt.
	 */
	@Override
	public Icon getPressedIcon() {
		if (this.multiIconSet != null) {
			return this.multiIconSet.getIcon(getIconState(), ButtonState.PRESSED);
		}

		return super.getPressedIcon();
	}

	/**
	 * Liefert das Icon aus dem MultiIconSet, falls gesetzt.
	 */
	@Override
	public Icon getRolloverIcon() {
		if (this.multiIconSet != null) {
			return this.multiIconSet.getIcon(getIconState(), ButtonState.ROLLOVER);
		}

		return super.getRolloverIcon();
	}

	/**
	 * Liefert das Icon aus dem MultiIconSet, falls gesetzt.
	 */
	@Override
	public Icon getRolloverSelectedIcon() {
		if (this.multiIconSet != null) {
			return this.multiIconSet.getIcon(getIconState(), ButtonState.ROLLOVERSELECTED);
		}

		return super.getRolloverSelectedIcon();
	}

	/**
	 * Liefert das Icon aus dem MultiIconSet, falls gesetzt.
	 */
	@Override
	public Icon getSelectedIcon() {
		if (this.multiIconSet != null) {
			return this.multiIconSet.getIcon(getIconState(), ButtonState.SELECTED);
		}

		return super.getSelectedIcon();
	}

	@Override
	public void setForeground(Color fg) {
		// The value is always stored so it survives switching the look on and off. It reaches the
		// component only while no look is active.
		this.savedForeground = fg;

		if (!isLookEnabled()) {
			super.setForeground(fg);
		}
	}

	@Override
	public Color getForeground() {
		// A selected button reports the selected foreground even when disabled. paintComponent
		// applies the disabled colour separately. A null in the look keeps the current foreground.
		if (isLookEnabled()) {
			Color fg = isSelected() ? this.buttonLook.getSelectedForeground() : this.buttonLook.getForeground();
			if (fg != null) {
				return fg;
			}
		}
		return super.getForeground();
	}

	@Override
	public void setBorder(Border border) {
		this.savedBorder = border;

		if (!isLookEnabled()) {
			super.setBorder(border);
		}
	}

	@Override
	public void setFont(Font font) {
		this.savedFont = font;

		if (!isLookEnabled()) {
			super.setFont(font);
		}
	}

	@Override
	public Font getFont() {
		if (isLookEnabled()) {
			return this.buttonLook.getFont();
		} else {
			return super.getFont();
		}
	}

	@Override
	public void setContentAreaFilled(boolean b) {
		this.savedContentAreaFilled = b;

		if (!isLookEnabled()) {
			super.setContentAreaFilled(b);
		}
	}

	@Override
	public boolean isContentAreaFilled() {
		// A hidden button reports itself as neither filled nor opaque, so the parent's background
		// shows through.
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

	/**
	 * This method holt das ButtonLookWrapper des Buttons.
	 * 
	 * @return ButtonLookWrapper des Buttons
	 */
	public ButtonLookWrapper getButtonLookWrapper() {
		return this.buttonLookWrapper;
	}

	/**
	 * This method setzt das ButtonLookWrapper des Buttons und die entsprechende ButtonLook.
	 * 
	 * @param look
	 *            das ButtonLookWrapper oder null, wenn alle Optiken
	 *            zurueckgesetzt und das Look-System deaktiviert werden soll.
	 */
	public void setButtonLookWrapper(ButtonLookWrapper look) {
		this.buttonLookWrapper = look;
		// A null wrapper disables the look, and updateLook then restores the saved appearance.
		this.buttonLook = look != null ? this.buttonLookWrapper.getButtonLook() : null;

		updateLook();
	}

	public boolean isLookEnabled() {
		if (this.buttonLook != null) {
			return true;
		}

		return false;
	}

	public void updateLook() {
		if (isLookEnabled()) {
			// The super setters are used because the overrides would only store the value while
			// the look is active.
			super.setContentAreaFilled(this.buttonLook.isContentAreaFilled());
			super.setBorder(this.buttonLook.getBorder(getBorderState()));
			super.setFont(this.buttonLook.getFont());

			Color fg = isSelected() ? this.buttonLook.getSelectedForeground() : this.buttonLook.getForeground();
			// A null foreground from the look keeps the current colour.
			if (fg != null) {
				super.setForeground(fg);
			}
		} else {
			// Restores the values last passed to the setters, or the defaults captured by
			// initialize.
			super.setContentAreaFilled(this.savedContentAreaFilled);
			super.setBorder(this.savedBorder);
			super.setFont(this.savedFont);
			super.setForeground(this.savedForeground);
		}

		repaint();
	}

	public boolean isPressed() {
		return this.pressed;
	}

	public boolean isRollover() {
		return this.rollover;
	}

	@Override
	protected void paintComponent(Graphics g) {

		// das versteckte uebergehen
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
			Color fg;

			// A selected button ignores pressed. For an unselected, enabled button, pressed takes
			// priority over rollover, which takes priority over neutral.
			if (isSelected()) {
				if (isEnabled()) {
					if (this.rollover) {
						currentState = ButtonState.ROLLOVERSELECTED;
					} else {
						currentState = ButtonState.SELECTED;
					}

					fg = this.buttonLook.getSelectedForeground();
				} else {
					currentState = ButtonState.DISABLEDSELECTED;
					fg = this.buttonLook.getDisabledForeground();
				}
			} else {
				if (isEnabled()) {
					currentState = this.pressed ? ButtonState.PRESSED : this.rollover ? ButtonState.ROLLOVER : ButtonState.NEUTRAL;
					fg = this.buttonLook.getForeground();
				} else {
					currentState = ButtonState.DISABLED;
					fg = this.buttonLook.getDisabledForeground();
				}
			}

			int cwidth = getWidth();
			int cheight = getHeight();

			// die Text-Farbe evtl. anpassen und setzen
			if (fg != null && !fg.equals(super.getForeground())) {
				// super.setForeground is used so that savedForeground keeps the caller's colour
				// while the text is drawn in the state colour. It repaints whenever the overridden
				// getForeground differs, so it is called only on a real change.
				super.setForeground(fg);
			}
			// Hintergrund zeichnen
			this.buttonLook.paintButton(g2, cwidth, cheight, getLookState(), currentState);
		}
		// The superclass draws the text and icon over the background painted by the look.
		super.paintComponent(g);
	}

}
