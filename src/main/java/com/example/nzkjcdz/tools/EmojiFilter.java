/*
 * Scans a string one code point at a time and returns true at the first one in the supplementary
 * planes or in the 0x2600–0x27BF block.
 */
package com.example.nzkjcdz.tools;

/**
 * 表情符号过滤
 */
public class EmojiFilter {

    /**
     * 是否含有表情符号(补充平面的字符，以及杂项符号、装饰符号)
     */
    public static boolean containsEmoji(String source) {
        // Advancing by Character.charCount reads a surrogate pair such as U+1F600 as one code
        // point, so it is tested once and matched by the 0x10000 check; a null source throws.
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (codePoint >= 0x10000 || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
