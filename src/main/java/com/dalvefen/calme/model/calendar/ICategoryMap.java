/*
 * Keeps the categories of one calendar, indexed by name and by ID, with the known and the selected
 * IDs held as bit sets keyed by ID. createCategory, requestRename and setCategorySelected mark the
 * map as changed and then try to notify the calendar's list. Notification is held back while
 * suspendFiring has been called more times than continueFiring, and one event goes out once that
 * count returns to zero. parseCategoryStrings uses this pairing to turn a batch of names into one
 * bit set with a single event.
 */
package com.dalvefen.calme.model.calendar;

import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ICategoryMap 
{
	/**
	 * Count of open suspendFiring calls; any value above zero holds events back.
	 */
	private AtomicInteger updating = new AtomicInteger(0);
	/**
	 * Set by each mutating method and cleared just before an event is sent, so changes made while
	 * suspended collapse into one event.
	 */
	private boolean categoryMapChanged = false;
	private AtomicInteger idCount = new AtomicInteger(0);
	private final ICalendar calendar;
	private BitSet allCategories;//ID-based
	private BitSet selectedCategories;//ID-based
	/**
	 * Name to ID, used to find an existing category and to reject a rename onto a taken name.
	 */
	private Map<String, Integer> nameIdMap;
	private Map<Integer, ICategory> idCategoryMap;
	
	
	public ICategoryMap(ICalendar calendar) 
	{
		
		this.calendar = calendar;
		nameIdMap = new HashMap<String, Integer>();
		// Insertion order makes toArray() return categories in creation order.
		idCategoryMap = new LinkedHashMap<Integer, ICategory>();//en orden de insercion
		selectedCategories = new BitSet();
		allCategories = new BitSet();
	}

	private boolean isFiringSuspended()
	{
		if(updating.get() > 0) return true;
		return false;
	}
	
	public void suspendFiring()
	{
		updating.incrementAndGet();
	}
	
	/**
	 * Must follow a matching suspendFiring; a pending change is delivered only when this brings
	 * the count back to zero.
	 */
	public void continueFiring()
	{
		updating.decrementAndGet();
		fireCategoryMapChanged();
		
	}
	
	private void fireCategoryMapChanged()
	{
		if(categoryMapChanged && !isFiringSuspended())
		{
			// Cleared before notifying, so a change made during notification sets it again instead
			// of being wiped afterwards.
			categoryMapChanged = false;
			
			// Without a calendar or calendar list the flag is still cleared and nothing is sent.
			if(getCalendar() != null && getCalendar().getCalendarList() != null)
			{
				
				getCalendar().getCalendarList().fireCategoryMapChanged(this);
			}
		}
	}
	
	
	public synchronized BitSet parseCategoryStrings(String[] categories)
	{
		//event is not firing msg :)
		suspendFiring();
		
		ICategory category = null;
		BitSet bitSet = new BitSet();
		for(String catName : categories)
		{
			if(catName != null && !"".equals(catName))
			{
				category = createCategory(catName);
				if(category != null) 
				{
					bitSet.set(category.getId());
				}
			}
		}
		
		
		// Set even when nothing was added, so the matching continueFiring sends one event once no
		// other suspension is open.
		categoryMapChanged = true;
		continueFiring();
		return bitSet;
		
	}
	
	public synchronized ICategory createCategory(String categoryName)
	{
		if(categoryName == null || "".equals(categoryName)) return null;
		ICategory category = null;
		
		// A known name returns the registered category, so repeated calls create no duplicates.
		Integer id = nameIdMap.get(categoryName);
		if(id == null)//not there
		{
			category = ICategory.createInstance(this, categoryName);
			
			if(category != null)
			{
				nameIdMap.put(category.getName(), category.getId());
				idCategoryMap.put(category.getId(), category);
				allCategories.set(category.getId());
				// New categories start out selected.
				selectedCategories.set(category.getId());//create selected for all
			}
		}
		else
		{//name there, get by id?
			category = idCategoryMap.get(id);
			// An index entry with no category behind it is rebuilt as a new category under a new
			// ID, which is added to idCategoryMap and both bit sets.
			if(category == null)
			{//recreate missing category with a new id
				category = ICategory.createInstance(this, categoryName);
				idCategoryMap.put(category.getId(), category);
				allCategories.set(category.getId());
				selectedCategories.set(category.getId());//create selected for all
			}
		}
		
		// Fires for existing categories as well as new ones.
		if(category != null)
		{
			categoryMapChanged = true;
			fireCategoryMapChanged();
		}
		return category;
	}



	public ICalendar getCalendar() {
		return calendar;
	}
	
	public synchronized boolean contains(ICategory category)
	{
		return (category == null ? false : idCategoryMap.containsKey(category.getId()));
	}
	
	public synchronized boolean requestRename(ICategory category, String newName)
	{
		if(category != null && newName != null && !"".equals(newName))
		{
			if(category.getName().equals(newName))
			{//same name
				return false;
			}
			if(nameIdMap.containsKey(newName))
			{//name taken by another category
				return false;
			}
			// Only the name index changes here; ICategory.setName stores the new name after this
			// returns true, and the ID stays the same.
			Integer id = nameIdMap.get(category.getName());
			nameIdMap.remove(category.getName());
			nameIdMap.put(newName, id);
			categoryMapChanged = true;
			fireCategoryMapChanged();
			return true;
		}
		return false;
	}
	
	public synchronized BitSet getSelectedCategories()
	{
		// Returns the internal set, so changes by the caller alter the selection without an event,
		// unlike getAllCategories, which returns a copy.
		return selectedCategories;
	}
	
	public synchronized BitSet getAllCategories()
	{
		return (BitSet)allCategories.clone();
	}
	
	public synchronized void setCategorySelected(ICategory category, boolean selected)
	{
		if(category == null) return;
		// IDs not registered in this map are ignored, but the change event is still raised.
		if(allCategories.get(category.getId()))
		{	
			selectedCategories.set(category.getId(), selected);
		}
		
		categoryMapChanged = true;
		fireCategoryMapChanged();
	}
	
	public synchronized boolean isCategorySelected(ICategory category)
	{
		if(category == null) return false;
		
		return selectedCategories.get(category.getId());
	}
	
	public synchronized ICategory[] toArray()
	{
		Collection<ICategory> values = idCategoryMap.values();
		ICategory[] categories = new ICategory[values.size()];
		return values.toArray(categories);
	}
	
	public synchronized ICategory[] toArray(BitSet categories)
	{
		if(categories == null) return new ICategory[0];
		
		List<ICategory> list = new LinkedList<ICategory>();
		
		// Walks set bits in ascending ID order and drops IDs with no registered category.
		for (int i = categories.nextSetBit(0); i >= 0; i = categories.nextSetBit(i+1)) 
		{
			ICategory iCategory = idCategoryMap.get(i);
			if(iCategory != null)
			{
				list.add(iCategory);
			}			
		}
		
		return list.toArray(new ICategory[list.size()]);
	}
	
	public int generateNewID()
	{
		// IDs start at 1 and are never reused; the atomic counter keeps them distinct although
		// this method is not synchronized.
		return idCount.incrementAndGet();
	}
	
	public synchronized int size()
	{
		return (idCategoryMap != null ? idCategoryMap.size() : 0);
	}
	
	public synchronized ICategory getCategory(int id)
	{
		return (idCategoryMap != null ? idCategoryMap.get(id) : null);
	}
	
	public String toString() {
		StringBuilder s = new StringBuilder();
		
		ICategory[] categories = toArray();
		
		s.append("ICategoryMap for ").append( getCalendar() != null ? getCalendar().getName() : "n/a").append(": ")
		.append(categories.length).append(" categories").append("\n");
		s.append("[-----------------------------").append("\n");
		for(ICategory iCategory : categories)
		{
			s.append(iCategory.getName()).append("\n");
		}
		s.append("-----------------------------]").append("\n");
		
		return s.toString();
		
	}
	
}
