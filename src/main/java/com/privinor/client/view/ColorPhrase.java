/*
 * Builds a coloured CharSequence through a builder chain: from, an optional withSeparator and
 * colour setters, then format. format walks the pattern once. It switches between the outer and
 * the inner state at each separator and appends every run between separators as its own coloured
 * span.
 */
package com.privinor.client.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours a text in two colours: the parts between the two separator characters (e.g. "{" and
 * "}") get the inner colour, the rest the outer colour. The separators are dropped.
 */
public class ColorPhrase {
    private final CharSequence pattern;
    private char open = '{';
    private char close = '}';
    /**
     * The defaults are opaque red inside and opaque black outside, as ARGB ints.
     */
    private int innerColor = 0xFFFF0000;
    private int outerColor = 0xFF000000;

    private ColorPhrase(CharSequence pattern) {
        this.pattern = pattern;
    }

    public static ColorPhrase from(CharSequence pattern) {
        return new ColorPhrase(pattern);
    }

    /** Two characters: the opening and the closing separator. */
    public ColorPhrase withSeparator(String separator) {
        // Both characters may be the same, as in "||"; the toggle then treats alternate
        // occurrences as opening and closing.
        if (separator == null || separator.length() != 2) {
            throw new IllegalArgumentException("separator must be two characters: " + separator);
        }
        open = separator.charAt(0);
        close = separator.charAt(1);
        return this;
    }

    public ColorPhrase innerColor(int color) {
        innerColor = color;
        return this;
    }

    public ColorPhrase outerColor(int color) {
        outerColor = color;
        return this;
    }

    public CharSequence format() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = 0;
        boolean inner = false;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // A close character met outside and an open character met inside are kept as text, so
            // "a}b" stays whole, and an unclosed "{" colours the rest with the inner colour. For
            // example, "Pay {12} now" gives outer "Pay ", inner "12" and outer " now".
            if (c == open && !inner || c == close && inner) {
                append(builder, pattern.subSequence(start, i), inner);
                inner = !inner;
                start = i + 1;
            }
        }
        append(builder, pattern.subSequence(start, pattern.length()), inner);
        return builder;
    }

    private void append(SpannableStringBuilder builder, CharSequence part, boolean inner) {
        // Empty runs, as in "{}", add no zero-length span.
        if (part.length() == 0) {
            return;
        }
        int from = builder.length();
        builder.append(part);
        builder.setSpan(new ForegroundColorSpan(inner ? innerColor : outerColor), from, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
