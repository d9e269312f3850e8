/*
 * Reports whether a char array holds any char outside the set that isValidChar accepts.
 */
package com.renritor.android.app;

public class EmojiFilter {
	
	/**
	 * Stops at the first rejected char; an empty array returns false.
	 */
	public static boolean containsEmoji(char[] text){
		
		boolean flag = false;
		
		for (char c : text) {
			if (!isValidChar(c)){
				flag = true;
				break;
			}
		}
		
		return flag;
	}
	
	/**
	 * Each char widens to int here, so a character stored as a surrogate pair is rejected: its
	 * high half, for example 0xD83D, lies between 0xD7FF and 0xE000. Control chars other than 0x0,
	 * tab, LF and CR are also rejected.
	 */
	private static boolean isValidChar(int codePoint) {
        return ((codePoint == 0x0) ||
                (codePoint == 0x9) ||                            // <control-0009>
                (codePoint == 0xA) ||                            // <control-000A>
                (codePoint == 0xD) ||                            // <control-000D>
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

}
