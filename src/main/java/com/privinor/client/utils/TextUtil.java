package com.privinor.client.utils;

import com.privinor.client.view.ColorPhrase;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TextUtil {

    public static boolean stringIsNotNull(String text) {
        return text != null && text.trim().length() > 0;
    }

    /** Formats a number with a DecimalFormat pattern such as "0.00". */
    public static String decimalFormat(double value, String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** Rounds a number to the precision of the pattern and returns it as a number. */
    public static double decimalDoubleFormat(double value, String pattern) {
        return Double.parseDouble(decimalFormat(value, pattern));
    }

    /** Text inside "{}" gets innerColor, the rest outerColor. */
    public static CharSequence colorText(String text, int innerColor, int outerColor) {
        return ColorPhrase.from(text).withSeparator("{}").innerColor(innerColor).outerColor(outerColor).format();
    }
}
