package com.dalvefen.java.util;

/**
 * An element that a Categorizer files under the category it names.
 *
 * @param <T>
 *            The category type.
 */
public interface Categorizeable<T> {

	public T getCategory();
}
