/*
 * Holds two int values, ridb and ridd, set through the constructor or setters; the package-private
 * no-argument constructor leaves both at zero.
 */
package com.quameza;

public class StackHolder {
	int ridb;
	int ridd;
	StackHolder() {
	}

	public StackHolder(int ridb, int ridd) {
		this.ridb = ridb;
		this.ridd = ridd;

	}

	public int getRidb() {
		return ridb;
	}

	public void setRidb(int ridb) {
		this.ridb = ridb;
	}

	public int getRidd() {
		return ridd;
	}

	public void setRidd(int ridd) {
		this.ridd = ridd;
	}

}
