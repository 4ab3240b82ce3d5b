package com.dalvefen.java.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeMap;

/**
 * A utility class to categorize categorizeable elements...
 *
 * @param <T>
 *            The category type.
 * @param <U>
 *            The type of the categorized elements.
 */
public class Categorizer<T extends Comparable<T>, U extends Categorizeable<T>> {

	/**
	 * TreeMap keeps categories in ascending compareTo order. Empty sets are removed, so every key
	 * holds at least one element.
	 */
	private TreeMap<T, HashSet<U>> map = new TreeMap<>();

	/**
	 * Add an element to the category given by element.getCategory().
	 *
	 * @param object
	 *            The object to be inserted. Should not be null
	 * @return Whether insertion succeeded or not.
	 */
	public boolean insert(U object) {
		if (object == null) {
			throw new NullPointerException();
		}
		if (object.getCategory() == null) {
			return false;
		}
		if (map.containsKey(object.getCategory())) {
			// HashSet uses equals and hashCode, so inserting an element already present returns
			// false and changes nothing.
			return map.get(object.getCategory()).add(object);
		}
		HashSet<U> set = new HashSet<>();
		set.add(object);
		map.put(object.getCategory(), set);
		return true;
	}

	/**
	 * Remove an element from the category given by element.getCategory(). If
	 * the map doesn't contain the category, does nothing.
	 *
	 * @param object
	 *            The object to be removed. Should not be null.
	 * @return Whether or not removal was successful.
	 */
	public boolean remove(U object) {
		if (object == null) {
			throw new NullPointerException();
		}
		if (object.getCategory() == null) {
			return false;
		}
		if (!map.containsKey(object.getCategory())) {
			return false;
		}

		HashSet<U> set = map.get(object.getCategory());
		boolean removed = set.remove(object);
		// Dropping the empty set keeps categories() from listing a category with no elements.
		if (set.size() == 0) {
			map.remove(object.getCategory());
		}
		return removed;
	}

	/**
	 * Return a list of all the categories.
	 *
	 * @return list of all categories.
	 */
	public ArrayList<T> categories() {
		// A copy in ascending category order; changing the list does not touch the map.
		return new ArrayList<>(map.keySet());
	}

	/**
	 * Return the elements of this category.
	 *
	 * @param category
	 *            Category. Cannot be null.
	 * @return The category elements (if any).
	 */
	public ArrayList<U> getCategoryElements(T category) {
		if (category == null) {
			throw new NullPointerException();
		}
		HashSet<U> set = map.get(category);
		if (set == null) {
			return new ArrayList<>();
		} else {
			// A copy in no defined order; an unknown category gives an empty list, never null.
			return new ArrayList<>(set);
		}
	}
}
