/*
 * Stores state transitions in a nested map, filled by createTranslation and read by
 * processCondition to find the next state.
 */
package com.dalvefen.java.util;

import java.util.HashMap;
import java.util.Map;

public class StateMachine {

	// state -> (condition -> next state)
	private Map<Integer, Map<Integer, Integer>> transitionTable = new HashMap<Integer, Map<Integer, Integer>>();

	public StateMachine() {

	}

	/**
	 * A later call with the same state and condition replaces the earlier next state.
	 */
	public void createTranslation(int state, int condition, int nextState) {
		Map<Integer, Integer> conditionTable = transitionTable.get(state);
		if (conditionTable != null) {
			conditionTable.put(condition, nextState);
		} else {
			conditionTable = new HashMap<Integer, Integer>();
			conditionTable.put(condition, nextState);
			transitionTable.put(state, conditionTable);
		}
	}

	public Integer processCondition(int state, int condition) {
		Map<Integer, Integer> conditionTable = transitionTable.get(state);
		if (conditionTable != null) {
			Integer nextState = conditionTable.get(condition);
			if (nextState != null) {
				return nextState;
			}
			// A state that has some transitions but none for this condition stays where it is.
			return state;
		} else {
			// Null, not the same state, signals that the state was never given any transition.
			return null;
		}
	}

}
