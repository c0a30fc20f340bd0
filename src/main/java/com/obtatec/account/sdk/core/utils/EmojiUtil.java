package com.obtatec.account.sdk.core.utils;

/**
 * Tells whether text holds an emoji (a character outside the basic plane, or a symbol or
 * dingbat).
 */
public class EmojiUtil {

    public static boolean containsEmoji(String text) {
        // Steps by code point so a surrogate pair is read as one character.
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            int cp = text.codePointAt(i);
            // 0x2600 to 0x27BF covers the Miscellaneous Symbols and Dingbats blocks.
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }
}
