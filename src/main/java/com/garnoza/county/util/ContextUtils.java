/*
 * Detects emoji by walking the text one code point at a time, so surrogate pairs are tested as one
 * character against a few symbol ranges plus the variation selector and joiner.
 */
package com.garnoza.county.util;

/**
 * 文本内容检查
 */
public class ContextUtils {

    /**
     * 是否不含emoji表情
     */
    public static boolean noContainsEmoji(String source) {
        if (source == null) {
            return true;
        }
        int i = 0;
        while (i < source.length()) {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return false;
            }
            // Stepping by charCount skips both halves of a surrogate pair, since code points from
            // 0x1F000 up take two chars.
            i += Character.charCount(codePoint);
        }
        return true;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // 表情、符号、交通等
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // 箭头、星形等
                || codePoint == 0xFE0F || codePoint == 0x200D;  // 表情变体选择符、连接符
    }
}
