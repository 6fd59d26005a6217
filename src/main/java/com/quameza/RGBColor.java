/*
 * Immutable holder of one colour's red, green and blue values, stored as given, with a getter for
 * each.
 */
package com.quameza;

/**
 * One colour as red, green and blue components, each 0 to 255.
 */
public class RGBColor {
	private final int r;
	private final int g;
	private final int b;

	public RGBColor(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public int getR() {
		return r;
	}

	public int getG() {
		return g;
	}

	public int getB() {
		return b;
	}
}
