/*
 * Checked exception for an invalid wand, with an optional message.
 */
package me.PelviTo.EpicWands.wand;

public class InvalidWandException extends Exception {

	public InvalidWandException() {}
	public InvalidWandException(String s) {
		super(s);
	}
	
}
