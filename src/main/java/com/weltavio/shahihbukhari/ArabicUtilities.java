package com.weltavio.shahihbukhari;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Arabic text for receivers that do not shape it themselves.
 */
public class ArabicUtilities {

	/** Returns the text with each Arabic letter in its joined (presentation) form. */
	public static String reshape(String text) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
		} catch (ArabicShapingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
