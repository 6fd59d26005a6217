/*
 * Provides lazily created, process-wide shared state: one Stacks object and one undo list of
 * integers, both held in static fields. Callers fetch them through the getters, and releaseHelper
 * clears the stacks and drops the undo list.
 */
package com.quameza;

import java.util.ArrayList;

public class Helper {
	private static Stacks stacks;
	private static ArrayList<Integer> undoList;

	public static Stacks getStack() {
		if (stacks == null) {
			stacks = new Stacks();
		}
		return stacks;
	}

	static void release() {
		if (stacks.braceletstack != null) {
			stacks.braceletstack.clear();
			stacks.earringstack.clear();
			stacks.hairbandstack.clear();
			stacks.wristbandstack.clear();
			stacks.necklacestack.clear();
			stacks.topstack.clear();
			stacks.jacketstack.clear();
			stacks.hairstack.clear();
			stacks.pompomstack.clear();
			stacks.shoestack.clear();
			stacks.socksstack.clear();
			stacks.skirtstack.clear();
		}
	}
	
	public static ArrayList<Integer> getUndoList() {
		if(undoList == null)
			undoList = new ArrayList<Integer>();
		return undoList;
	}
	
	/**
	 * Nulling the list after clearing it makes the next getUndoList call build a fresh, empty
	 * list.
	 */
	public static void releaseUndo() {
		if(undoList!=null) {
			undoList.clear();
			undoList = null;
		}
	}
	
	public static void releaseHelper() {
		release();
		releaseUndo();
	}
}
