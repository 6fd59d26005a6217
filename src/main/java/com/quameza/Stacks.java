/*
 * Keeps twelve independent stacks of StackHolder items, one per clothing or accessory field, each
 * backed by an ArrayList whose last element is the top. Each field has a push that appends and a
 * pop that discards the top and returns the element now exposed beneath it, so a caller gets the
 * item pushed before the removed one rather than the removed one itself. Push and pop log the
 * stack size before changing it, under a verbose tag for that field. release empties and drops
 * every list, and no push or pop may be called after it.
 */
package com.quameza;

import android.util.Log;

import java.util.ArrayList;

public class Stacks {
	/**
	 * Package-private, so code in the same package may read or change the lists directly; each
	 * field is null after release().
	 */
	ArrayList<StackHolder> hairstack = new ArrayList<StackHolder>();
	ArrayList<StackHolder> pompomstack = new ArrayList<StackHolder>();
	ArrayList<StackHolder> topstack = new ArrayList<StackHolder>();
	ArrayList<StackHolder> skirtstack = new ArrayList<StackHolder>();
	ArrayList<StackHolder> jacketstack = new ArrayList<StackHolder>();
	ArrayList<StackHolder> shoestack = new ArrayList<StackHolder>();
	ArrayList<StackHolder> socksstack = new ArrayList<StackHolder>();
	ArrayList<StackHolder> braceletstack = new ArrayList<StackHolder>();
	ArrayList<StackHolder> wristbandstack = new ArrayList<StackHolder>();
	ArrayList<StackHolder> hairbandstack = new ArrayList<StackHolder>();
	ArrayList<StackHolder> earringstack = new ArrayList<StackHolder>();
	ArrayList<StackHolder> necklacestack = new ArrayList<StackHolder>();

    /**
     * Nothing is set up here because every list is created where its field is declared.
     */
    Stacks() {
    }

    /**
     * Appends without checks, so null items and repeats of the same object are stored like any
     * other; the logged size is the count before the add.
     */
    void pushPompom(StackHolder item) {
		Log.v("pompomstatckSize:", pompomstack.size() + "");
		pompomstack.add(item);
	}

    /**
     * Removes the top and returns the new top, which is only peeked and stays on the stack.
     * Example: [a, b, c] becomes [a, b] and returns b; [a] becomes [] and returns null; [] is left
     * alone and also returns null, so a null result does not tell an empty stack from one that
     * just lost its last item.
     */
    StackHolder popPompom() {
    	StackHolder item = null;
    	Log.v("pompomstatckSize:", pompomstack.size() + "");
		if (!(pompomstack.size() == 0)) {
			pompomstack.remove(pompomstack.size() - 1);
			// This second size check keeps get(size - 1) from being called as get(-1) after the
			// last element has been removed.
			if (!(pompomstack.size() == 0))
				item = pompomstack.get(pompomstack.size() - 1);
		}
		return item;
	}

	void pushHair(StackHolder item) {
		Log.v("hairstackSize:", hairstack.size() + "");
		hairstack.add(item);
	}

    /**
     * Same remove-then-peek rule as popPompom: with two hair items stacked, the older one is
     * returned and remains on the stack.
     */
    StackHolder popHair() {
    	StackHolder item = null;
    	Log.v("hairstackSize:", hairstack.size() + "");
		if (!(hairstack.size() == 0)) {
			hairstack.remove(hairstack.size() - 1);
			if (!(hairstack.size() == 0))
				item = hairstack.get(hairstack.size() - 1);
		}
		return item;
	}

	void pushTop(StackHolder item) {
		Log.v("topstackSize:", topstack.size() + "");
		topstack.add(item);
	}

    StackHolder popTop() {
    	StackHolder item = null;
    	Log.v("topstackSize:", topstack.size() + "");
		if (!(topstack.size() == 0)) {
			topstack.remove(topstack.size() - 1);
			if (!(topstack.size() == 0))
				item = topstack.get(topstack.size() - 1);
		}
		return item;
	}

	void pushJacket(StackHolder item) {
		Log.v("jacketstackSize:", jacketstack.size() + "");
		jacketstack.add(item);
	}

    StackHolder popJacket() {
    	StackHolder item = null;
    	Log.v("jacketstackSize:", jacketstack.size() + "");
		if (!(jacketstack.size() == 0)) {
			jacketstack.remove(jacketstack.size() - 1);
			if (!(jacketstack.size() == 0))
				item = jacketstack.get(jacketstack.size() - 1);
		}
		return item;
	}

	void pushSkirt(StackHolder item) {
		Log.v("skirtstackSize:", skirtstack.size() + "");
		skirtstack.add(item);
	}

    StackHolder popSkirt() {
    	StackHolder item = null;
    	Log.v("skirtstackSize:", skirtstack.size() + "");
		if (!(skirtstack.size() == 0)) {
			skirtstack.remove(skirtstack.size() - 1);
			if (!(skirtstack.size() == 0))
				item = skirtstack.get(skirtstack.size() - 1);
		}
		return item;
	}

	void pushShoe(StackHolder item) {
		Log.v("shoestackSize:", shoestack.size() + "");
		shoestack.add(item);
	}

    StackHolder popShoe() {
    	StackHolder item = null;
    	Log.v("shoestackSize:", shoestack.size() + "");
		if (!(shoestack.size() == 0)) {
			shoestack.remove(shoestack.size() - 1);
			if (!(shoestack.size() == 0))
				item = shoestack.get(shoestack.size() - 1);
		}
		return item;
	}

	void pushSocks(StackHolder item) {
		Log.v("socksstackSize:", socksstack.size() + "");
		socksstack.add(item);
	}

    StackHolder popSocks() {
    	StackHolder item = null;
    	Log.v("socksstackSize:", socksstack.size() + "");
		if (!(socksstack.size() == 0)) {
			socksstack.remove(socksstack.size() - 1);
			if (!(socksstack.size() == 0))
				item = socksstack.get(socksstack.size() - 1);
		}
		return item;
	}
	
	/**
	 * The bracelet, hairband, wristband, earring and necklace stacks below follow the same append
	 * and remove-then-peek pattern; each has its own list, so popping one never touches another.
	 */
	void pushBracelet(StackHolder item) {
		Log.v("braceletstackSize:", braceletstack.size() + "");
		braceletstack.add(item);
	}
	
    StackHolder popBracelet() {
    	StackHolder item = null;
    	Log.v("braceletstackSize:", braceletstack.size() + "");
		if (!(braceletstack.size() == 0)) {
			braceletstack.remove(braceletstack.size() - 1);
			if (!(braceletstack.size() == 0))
				item = braceletstack.get(braceletstack.size() - 1);
		}
		return item;
	}
    
	void pushHairband(StackHolder item) {
		Log.v("hairbandstackSize:", hairbandstack.size() + "");
		hairbandstack.add(item);
	}
	
    StackHolder popHairband() {
    	StackHolder item = null;
    	Log.v("hairbandstackSize:", hairbandstack.size() + "");
		if (!(hairbandstack.size() == 0)) {
			hairbandstack.remove(hairbandstack.size() - 1);
			if (!(hairbandstack.size() == 0))
				item = hairbandstack.get(hairbandstack.size() - 1);
		}
		return item;
	}
	
	void pushWristband(StackHolder item) {
		Log.v("wristbandstackSize:", wristbandstack.size() + "");
		wristbandstack.add(item);
	}
	
    StackHolder popWristband() {
    	StackHolder item = null;
    	Log.v("wristbandstackSize:", wristbandstack.size() + "");
		if (!(wristbandstack.size() == 0)) {
			wristbandstack.remove(wristbandstack.size() - 1);
			if (!(wristbandstack.size() == 0))
				item = wristbandstack.get(wristbandstack.size() - 1);
		}
		return item;
	}
	
	void pushEarring(StackHolder item) {
		Log.v("earringstackSize:", earringstack.size() + "");
		earringstack.add(item);
	}
	
    StackHolder popEarring() {
    	StackHolder item = null;
    	Log.v("earringstackSize:", earringstack.size() + "");
		if (!(earringstack.size() == 0)) {
			earringstack.remove(earringstack.size() - 1);
			if (!(earringstack.size() == 0))
				item = earringstack.get(earringstack.size() - 1);
		}
		return item;
	}
	
	void pushNecklace(StackHolder item) {
		Log.v("necklacestackSize:", necklacestack.size() + "");
		necklacestack.add(item);
	}
	
    StackHolder popNecklace() {
    	StackHolder item = null;
    	Log.v("necklacestackSize:", necklacestack.size() + "");
		if (!(necklacestack.size() == 0)) {
			necklacestack.remove(necklacestack.size() - 1);
			if (!(necklacestack.size() == 0))
				item = necklacestack.get(necklacestack.size() - 1);
		}
		return item;
	}
	/**
	 * Clears each list before dropping it, and the null checks let a second call pass without
	 * error; any push or pop afterwards throws NullPointerException because the fields are null.
	 */
	void release() {
		if (hairstack != null)
			hairstack.clear();
		hairstack = null;
		if (pompomstack != null)
			pompomstack.clear();
		pompomstack = null;
		if (topstack != null)
			topstack.clear();
		topstack = null;
		if (skirtstack != null)
			skirtstack.clear();
		skirtstack = null;
		if (jacketstack != null)
			jacketstack.clear();
		jacketstack = null;
		if (shoestack != null)
			shoestack.clear();
		shoestack = null;
		if (braceletstack != null)
			braceletstack.clear();
		braceletstack = null;

		if (socksstack != null)
			socksstack.clear();
		socksstack = null;
		if (wristbandstack != null)
			wristbandstack.clear();
		wristbandstack = null;
		if (hairbandstack != null)
			hairbandstack.clear();
		hairbandstack = null;
		if (earringstack != null)
			earringstack.clear();
		earringstack = null;
		if (necklacestack != null)
			necklacestack.clear();
		necklacestack = null;
	}
}
