/*
 * A named category owned by an ICategoryMap, which hands out its numeric ID at construction and
 * must approve every rename. Instances are made through createInstance. The colour falls back to
 * the owning calendar's colour until one is set. Equality and hashing rest on the name alone.
 */
package com.dalvefen.calme.model.calendar;

import java.awt.Color;

public final class ICategory 
{
	public static final String UNNAMED = "Unnamed Category";
	
	private final ICategoryMap categoryMap;
	private final int id;
	private String name;
	private Color color = null;
	
	
	/**
	 * Draws a fresh ID from the map, so every construction uses up one ID even if the caller never
	 * registers the result; a null or empty name is stored as UNNAMED.
	 */
	private ICategory(ICategoryMap cMap, String name)
	{
		this.categoryMap = cMap;
		id = categoryMap.generateNewID();
		this.name = (name == null || "".equals(name) ? UNNAMED : name);
	}
	
	public static ICategory createInstance(ICategoryMap categoryMap, String categoryName)
	{
		// An empty name is refused here, but a null name passes through and becomes UNNAMED in the
		// constructor.
		if(categoryMap == null || "".equals(categoryName)) return null;
		
		return new ICategory(categoryMap, categoryName);
		
	}
	
	

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		
		if(categoryMap != null)
		{
			// On true the map has already moved its name index entry to the new name and raised a
			// change event; on false (same name, name in use, null or empty) this name is left
			// unchanged.
			boolean rename = categoryMap.requestRename(this, name);
			if(rename) 
			{
				this.name = name;
			}
		}
	} 
	
	

	
	
	public Color getColor() {
		// A null colour means inherit: the calendar of the owning map supplies it.
		return color == null ? getCategoryMap().getCalendar().getColor() : color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public ICategoryMap getCategoryMap() {
		return categoryMap;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(obj == null) return false;
		if(obj == this) return true;
		if(!(obj instanceof ICategory)) return false;
		ICategory ic = (ICategory)obj;
		
		// Only the name is compared, so categories with different IDs or maps but the same name
		// are equal; hashCode follows the same rule.
		return (this.name == null ? ic.getName()==null : name.equals(ic.getName()));
	}

	@Override
	public int hashCode() 
	{
		if(name == null) return 0;
		return name.hashCode();
	}

	@Override
	public String toString() 
	{
		return name;
	}
	
	public String toString2() {
		StringBuilder s = new StringBuilder();
		
		s.append("ICategory: ");
		s.append("[");
		s.append("(").append(getId()).append(")");
		s.append("(").append(getName()).append(")");
		s.append("(").append("Color: ").append(getColor().toString()).append(")");
		s.append("]");
		
		return s.toString();
	}
	
	
	
	
}
