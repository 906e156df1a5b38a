/*
 * Formats and parses dates in the store's fixed pattern with a new SimpleDateFormat on each call,
 * so calls on different threads share no formatter. Relative times come from Android's DateUtils.
 */
package com.mivorio.dev426248.app889261;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the store keeps them: sortable text such as "2026-12-16 09:30:00", in local time.
 */
public final class DateUtils {

    /**
     * Fields run from year to second with fixed widths, so comparing the strings as text orders
     * them by time, which the provider's pubdate DESC sort relies on.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        return new SimpleDateFormat(FORMAT, Locale.US).format(date);
    }

    /** The date that the text gives, or null when it is not in the store's format. */
    public static Date parse(String text) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date relative to now, such as "5 minutes ago". */
    public static String formatRelative(Date date, Date now) {
        // Spans are never shown finer than minutes, and a date after now reads as a future span.
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
