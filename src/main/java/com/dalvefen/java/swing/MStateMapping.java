package com.dalvefen.java.swing;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps one overall state to separate look, icon, border, hidden and fixed size values. Each map is
 * independent, so an overall state may have some values and not others.
 */
public class MStateMapping {
	/**
	 * A missing key means no mapping for that aspect; the getters then return null rather than a
	 * default.
	 */
	private Map<Integer, Integer> lookMapper = new HashMap<>();
	private Map<Integer, Integer> iconMapper = new HashMap<>();
	private Map<Integer, Integer> borderMapper = new HashMap<>();
	private Map<Integer, Boolean> hiddenMapper = new HashMap<>();
	private Map<Integer, Integer> fixedWidthMapper = new HashMap<>();
	private Map<Integer, Integer> fixedHeightMapper = new HashMap<>();

	public MStateMapping() {

	}
	
	/**
	 * This method is a convenient way to set the states for one mapping.
	 * Setting a null argument removes the mapping for that value.
	 * @param overallState
	 * @param lookState
	 * @param iconState
	 * @param borderState
	 * @param hidden
	 * @param fixedWidth
	 * @param fixedHeight
	 */
	public void setMapping(Integer overallState, Integer lookState, Integer iconState, Integer borderState,
			Boolean hidden, Integer fixedWidth, Integer fixedHeight) {
		// overallState is unboxed to int for each setter, so it must not be null. Every argument
		// is applied, so a null argument removes any earlier mapping for that aspect.
		setLookMapping(overallState, lookState);
		setIconMapping(overallState, iconState);
		setBorderMapping(overallState, borderState);
		setHiddenMapping(overallState, hidden);
		setFixedWidthMapping(overallState, fixedWidth);
		setFixedHeightMapping(overallState, fixedHeight);
	}

	public Integer getLookState(int overallState) {
		// Returns null when no look state is mapped for overallState.
		return lookMapper.get(overallState);
	}

	/**
	 * This value is the state value for the look (e.g. MultiIconSet or
	 * PanelLook).
	 * 
	 * @param lookState
	 *            state that will be used for the looks (MultiIconSet,
	 *            MultiBorderSet or PanelLook).
	 */
	public void setLookMapping(int overallState, Integer lookState) {
		// A null value removes the mapping instead of storing null, so get never returns a stored
		// null.
		if (lookState == null) {
			lookMapper.remove(overallState);
		} else {
			lookMapper.put(overallState, lookState);
		}
	}

	public Integer getIconState(int overallState) {
		return iconMapper.get(overallState);
	}

	/**
	 * This value decides which icon will be used.
	 * 
	 * @param iconState
	 *            state that will be used to choose the icon in the
	 *            MultiIconSet.
	 */
	public void setIconMapping(int overallState, Integer iconState) {
		// A null value removes the mapping, so getIconState returns null for this state.
		if (iconState == null) {
			iconMapper.remove(overallState);
		} else {
			iconMapper.put(overallState, iconState);
		}
	}

	public Integer getBorderState(int overallState) {
		return borderMapper.get(overallState);
	}

	/**
	 * This value decides which border will be used.
	 * 
	 * @param borderState
	 *            state that will be used to choose the border in the
	 *            MultiBorderSet.
	 */
	public void setBorderMapping(int overallState, Integer borderState) {
		// A null value removes the mapping, so getBorderState returns null for this state.
		if (borderState == null) {
			borderMapper.remove(overallState);
		} else {
			borderMapper.put(overallState, borderState);
		}
	}

	public Boolean getHiddenState(int overallState) {
		return hiddenMapper.get(overallState);
	}

	/**
	 * This value determines if the components will be hidden or not.
	 * 
	 * @param hidden
	 *            a value that can be used to allow this component to change it's
	 *            state to visible, invisible.
	 */
	public void setHiddenMapping(int overallState, Boolean hidden) {
		// A null value removes the mapping, so getHiddenState returns null rather than false.
		if (hidden == null) {
			hiddenMapper.remove(overallState);
		} else {
			hiddenMapper.put(overallState, hidden);
		}

	}

	public Integer getFixedWidth(int overallState) {
		return fixedWidthMapper.get(overallState);
	}

	/**
	 * This value is used as the components fixed width value. 
	 * 
	 * @param fixedWidth
	 */
	public void setFixedWidthMapping(int overallState, Integer fixedWidth) {
		// A null value removes the mapping. Example: after setFixedWidthMapping(2, 100),
		// getFixedWidth(2) is 100 and getFixedWidth(3) is null.
		if (fixedWidth == null) {
			fixedWidthMapper.remove(overallState);
		} else {
			fixedWidthMapper.put(overallState, fixedWidth);
		}
	}

	public Integer getFixedHeight(int overallState) {
		return fixedHeightMapper.get(overallState);
	}

	/**
	 * This value is used as the components fixed height value. 
	 * 
	 * @param fixedHeight
	 */
	public void setFixedHeightMapping(int overallState, Integer fixedHeight) {
		// A null value removes the mapping, so getFixedHeight returns null for this state.
		if (fixedHeight == null) {
			fixedHeightMapper.remove(overallState);
		} else {
			fixedHeightMapper.put(overallState, fixedHeight);
		}
	}
}
