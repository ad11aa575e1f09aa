/*
 * Callback contract reporting which of two gender values a picker selected.
 */
package com.lanvora.olive.listener;

public interface GenderPickerListener {
	public enum Gender {
		male,
		female,
	}
	public void onPick(Gender gender);
}
