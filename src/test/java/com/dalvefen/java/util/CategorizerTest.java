/*
 * Checks the categorizer's bookkeeping through a minimal element type with a fixed category
 * string. Elements group by category, an element is counted once, a category disappears with its
 * last element, and an element with a null category is refused.
 */
package com.dalvefen.java.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CategorizerTest {

	private static class Item implements Categorizeable<String> {
		private final String category;

		Item(String category) {
			this.category = category;
		}

		@Override
		public String getCategory() {
			return category;
		}
	}

	@Test
	public void insertsRemovesAndListsCategoriesAndElements() {
		Categorizer<String, Item> categorizer = new Categorizer<>();
		Item b = new Item("b");
		Item a1 = new Item("a");
		Item a2 = new Item("a");

		assertTrue(categorizer.insert(b));
		assertTrue(categorizer.insert(a1));
		assertTrue(categorizer.insert(a2));
		// The same object again is refused, while a2, which matches a1 only in category, was kept.
		assertFalse(categorizer.insert(a1));
		// Listed as a then b although b was inserted first.
		assertEquals(Arrays.asList("a", "b"), categorizer.categories());
		assertEquals(2, categorizer.getCategoryElements("a").size());

		assertTrue(categorizer.remove(b));
		assertFalse(categorizer.remove(b));
		assertEquals(Collections.singletonList("a"), categorizer.categories());
		// An absent category gives an empty collection, not null.
		assertTrue(categorizer.getCategoryElements("b").isEmpty());
	}

	@Test
	public void refusesAnElementWithoutCategory() {
		Categorizer<String, Item> categorizer = new Categorizer<>();
		assertFalse(categorizer.insert(new Item(null)));
		assertFalse(categorizer.remove(new Item(null)));
		assertTrue(categorizer.categories().isEmpty());
	}
}
