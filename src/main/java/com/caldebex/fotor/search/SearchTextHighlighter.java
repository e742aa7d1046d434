/*
 * Colors every occurrence of each space-separated search word inside a text, ignoring case, and
 * returns the result as a SpannableString. normalizeKeyword escapes the keyword for regular
 * expressions before it is compiled. An optional prefix is put in front of the text, and the first
 * match that is only that prefix stays uncolored.
 */
package com.caldebex.fotor.search;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchTextHighlighter {

    public static String normalizeKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // Backslash comes first so that the backslashes added for later characters are not
            // escaped again; for example 'a.b' becomes 'a\.b' and then 'A\.B'.
            String[] special = { "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|" };
            for (int i = 0; i < special.length; i++) {
                String sub = special[i];
                if (keyword.contains(sub)) {
                    keyword = keyword.replace(sub, "\\" + sub);
                }
            }
        }
        return keyword.toUpperCase();
    }

    public static SpannableString highlight(int color, String content, String keyword) {
        return highlightWithPrefix("", color, content, keyword);
    }

    public static SpannableString highlightWithPrefix(String prefix, int color, String content, String keyword) {
        SpannableString textString = new SpannableString(prefix + content);

        boolean hasPrefix = false;
        keyword = normalizeKeyword(keyword);

        // Content is escaped and uppercased the same way as the keyword, so the contains check
        // compares like with like before a pattern is built.
        String text_upper = normalizeKeyword(content);
        // Splitting on single spaces gives empty parts where spaces repeat; the isEmpty check
        // below skips those parts.
        String[] keyword_list = keyword.split(" ");
        for (String part : keyword_list) {
            if (text_upper.contains(part) && !TextUtils.isEmpty(part)) {
                try {
                    Pattern pattern = Pattern.compile(part, Pattern.CASE_INSENSITIVE);
                    // Matched against the prefixed text, so the match positions are the span
                    // indexes directly.
                    Matcher matcher = pattern.matcher(textString);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        // Skips, once across all parts, a match that is exactly the prefix. With
                        // prefix '#', content 'a#b' and keyword '#', the '#' at 0 stays plain and
                        // the one at 2 is colored.
                        if (!hasPrefix && textString.subSequence(start, end).equals(prefix)) {
                            hasPrefix = true;
                            continue;
                        }
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                        textString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {

                }
            }
        }
        return textString;
    }
}
