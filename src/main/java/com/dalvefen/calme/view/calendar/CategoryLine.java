/*
 * Renders one category as a clickable row: a selection checkbox, the category name and a color
 * button, laid out left to right in a GridBagLayout. The checkbox writes its state straight into
 * the category's category map. Pressing the row or the color button is forwarded with this line to
 * a CalDrawerHandler. updateView pulls name, selection and color from the category, and
 * setMarginLeft shifts the checkbox to indent the row.
 */
package com.dalvefen.calme.view.calendar;

import com.dalvefen.calme.model.calendar.ICategory;
import com.dalvefen.calme.view.ColorButton;
import com.dalvefen.calme.view.looks.ButtonLooks;
import com.dalvefen.java.swing.MButton;
import com.dalvefen.java.swing.MCheckBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

public class CategoryLine extends MButton
{
	
	private static final long serialVersionUID = -1417285393979233779L;
	
	private int updating = 0;
	private int marginLeft = 0;
	
	private ICategory category = null;
	
	/**
	 * Null with the default constructor, so row and color clicks then do nothing.
	 */
	private CalDrawerHandler handler = null;
	
	private CalDrawer calDrawer = null;
	
	private MCheckBox mCheckBoxCategorySelection = null;
	private JLabel jLabelCategoryName = null;
	private ColorButton mButtonCategoryColor = null;

	
	/**
	 * This is the default constructor.
	 */
	public CategoryLine()
	{
		super();
		initialize();
	}
	
	
	public CategoryLine(CalDrawer calDrawer, ICategory category, CalDrawerHandler handler)
	{
		this();
		this.calDrawer = calDrawer;
		this.category = category;
		// Fills the child components from the category before the handler is assigned, so no
		// handler is set during this first update.
		updateView();
		this.handler = handler;
	}
	
	
	/**
	 * Updates the current CategoryLine.
	 */
	public void updateView()
	{
		updating++;
		
		// With no category, as after the default constructor, nothing changes and the label keeps
		// its placeholder text.
		if ( category != null ) 
		{
			getJLabelCategoryName().setText(category.getName());
			getMCheckBoxCategorySelection().setSelected(category.getCategoryMap().isCategorySelected(category));
			getMButtonCategoryColor().setButtonColor(category.getColor());
			
			// Layout and repaint are requested only while the row is on screen; a hidden row gets
			// laid out when it is shown.
			if ( this.isShowing() )
			{
				revalidate();
				repaint();
			}
		}
		
		updating--;
	}
	
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		this.setButtonLookWrapper(ButtonLooks.CALLISTPANELCATEGORYLINE);
		this.setFocusPainted(false);
		this.setLayout(new GridBagLayout());
		
		GridBagConstraints constraintsSelection = new GridBagConstraints();
		constraintsSelection.gridx = 0;
		constraintsSelection.gridy = 0;
		// The margin is still 0 here; setMarginLeft moves the checkbox later.
		constraintsSelection.insets.left = getMarginLeft();
		
		this.add(getMCheckBoxCategorySelection(), constraintsSelection);
		
		GridBagConstraints constraintsName = new GridBagConstraints();
		constraintsName.gridx = 1;
		constraintsName.gridy = 0;
		constraintsName.fill = GridBagConstraints.HORIZONTAL;
		// The name column takes all spare width, which pushes the color button to the right edge.
		constraintsName.weightx = 1.0;
		
		this.add(getJLabelCategoryName(), constraintsName);
		
		GridBagConstraints constraintsColor = new GridBagConstraints();
		constraintsColor.gridx = 2;
		constraintsColor.gridy = 0;
		
		this.add(getMButtonCategoryColor(), constraintsColor);
		
		this.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if ( handler != null )
					handler.e_CategoryLine_Pressed(CategoryLine.this);
			}
		});
	}
	
	
	public int getMarginLeft()
	{
		return marginLeft;
	}
	
	
	public void setMarginLeft(int marginLeft)
	{
		this.marginLeft = marginLeft;
		GridBagLayout layout = (GridBagLayout) getLayout();
		// GridBagLayout.getConstraints returns a copy, so the changed inset must be written back
		// with setConstraints before revalidate lays out the row again.
		GridBagConstraints constraintsSelection = layout.getConstraints(getMCheckBoxCategorySelection());
		constraintsSelection.insets.left = marginLeft;
		layout.setConstraints(getMCheckBoxCategorySelection(), constraintsSelection);
		revalidate();
	}
	
	
	public ICategory getCategory()
	{
		return category;
	}
	
	
	public CalDrawer getCalDrawer()
	{
		return calDrawer;
	}
	
	
	/**
	 * This method initializes mCheckBoxCategorySelection	
	 * 	
	 * @return com.dalvefen.java.swing.MCheckBox	
	 */
	private MCheckBox getMCheckBoxCategorySelection()
	{
		if ( mCheckBoxCategorySelection == null )
		{
			mCheckBoxCategorySelection = new MCheckBox();
			mCheckBoxCategorySelection.setOpaque(false);
			
			mCheckBoxCategorySelection.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if ( category != null )
					{
						// Both checking and unchecking update the map, which keeps the box and the
						// map's selection in step.
						if ( e.getStateChange() == ItemEvent.SELECTED )
							category.getCategoryMap().setCategorySelected(category, true);
						else
							category.getCategoryMap().setCategorySelected(category, false);
					}
				}
			});
		}
		return mCheckBoxCategorySelection;
	}
	
	
	/**
	 * This method initializes jLabelCategoryName	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelCategoryName()
	{
		if ( jLabelCategoryName == null )
		{
			jLabelCategoryName = new JLabel();
			// Placeholder text, shown until updateView sets the category's name.
			jLabelCategoryName.setText("Category Name");
		}
		return jLabelCategoryName;
	}
	
	
	/**
	 * This method initializes mButtonCategoryColor	
	 * 	
	 * @return com.dalvefen.calme.view.ColorButton	
	 */
	public ColorButton getMButtonCategoryColor()
	{
		if ( mButtonCategoryColor == null )
		{
			mButtonCategoryColor = new ColorButton();
			mButtonCategoryColor.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonCategoryColor.setLookState(4);
			mButtonCategoryColor.setContentAreaFilled(false);
			
			// Color-button clicks go to e_CategoryLine_ColorButton, separately from the row's own
			// press listener.
			mButtonCategoryColor.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if ( handler != null )
						handler.e_CategoryLine_ColorButton(CategoryLine.this);
				}
			});
		}
		return mButtonCategoryColor;
	}
	
	
	public void cleanUp()
	{
	}
	
}
