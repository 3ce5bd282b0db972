/*
 * Runs after each edit: afterTextChanged builds the kept text and, only when something was
 * dropped, replaces the whole Editable with it; that replace calls the watcher again, which the
 * masking flag turns away.
 */
package com.daldeno.BinHexDecConverter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a field's text to its mask. Each mask character is one slot: 'B' takes a binary digit,
 * 'H' a hex digit (either case), '#' and 'D' a decimal digit. A character that doesn't fit its
 * slot is dropped, and the text has no more characters than the mask has slots.
 */
public class MaskedWatcher implements TextWatcher {

	private final String mask;
	/**
	 * True only during the replace, so the nested afterTextChanged call it sets off returns at
	 * once.
	 */
	private boolean masking;

	public MaskedWatcher(String mask) {
		this.mask = mask;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (masking)
			return;
		StringBuilder kept = new StringBuilder();
		for (int i = 0; i < s.length() && kept.length() < mask.length(); i++) {
			// The slot is the kept length, not i: mask "BBBB" on "1-20" keeps '1', drops '-' and
			// '2' for slot 1, then keeps '0', giving "10".
			if (fits(mask.charAt(kept.length()), s.charAt(i)))
				kept.append(s.charAt(i));
		}
		if (kept.length() < s.length()) {
			masking = true;
			s.replace(0, s.length(), kept);
			masking = false;
		}
	}

	private static boolean fits(char slot, char c) {
		switch (slot) {
			case 'B':
				return c == '0' || c == '1';
			case 'H':
				return "0123456789abcdefABCDEF".indexOf(c) >= 0;
			case '#':
			case 'D':
				return c >= '0' && c <= '9';
			default:
				return false;
		}
	}
}
