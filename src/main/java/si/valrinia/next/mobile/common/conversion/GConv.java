/*
 * Two static Joda-Time helpers that build a new formatter from the pattern on each call, then
 * parse or print with it.
 */
package si.valrinia.next.mobile.common.conversion;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Date and time conversions between strings in a given pattern and DateTime.
 */
public class GConv {

    public static DateTime dtStrToDt(String value, String pattern) {
        // A value that doesn't match the pattern throws IllegalArgumentException. With
        // "dd.MM.yyyy", "05.03.1990" gives midnight of that day in the default zone.
        return DateTimeFormat.forPattern(pattern).parseDateTime(value);
    }

    public static String dtToDtStr(DateTime value, String pattern) {
        return DateTimeFormat.forPattern(pattern).print(value);
    }
}
