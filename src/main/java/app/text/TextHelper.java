/*
 * Turns a possibly null string into a non-null one: null and "" both give an empty string, and any
 * other text comes back with the same characters.
 */
package app.text;

import android.text.TextUtils;

import java.util.regex.Pattern;

public abstract class TextHelper {
	// Initial capacity of the string builder
	public static final int DEFAULT_COLLECTION_SIZE = 512;
	/**
	 * Not referenced by the code in this class.
	 */
	public static final int DEFAULT_VALUE = 0;

	static {
		// the compiled pattern is not kept
		Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");
	}

	//防止抛出空指针异常
	public static String toSafeString(String text) {
		StringBuilder safe = new StringBuilder(DEFAULT_COLLECTION_SIZE);
		// TextUtils.isEmpty covers both null and zero length, so append never receives null.
		if (!TextUtils.isEmpty(text)){ //null or ""
			safe.append(text);
		}
		return safe.toString();
	}
}
