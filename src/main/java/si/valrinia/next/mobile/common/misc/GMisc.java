/*
 * Static helpers for screens: checking and parsing numeric text typed with a comma or a dot,
 * comparing Joda DateTime values and stepping through a range of days, filling a Spinner, logging
 * a caller's method name, running a Callable after a delay, and cutting JSON array text into its
 * top-level objects. The methods keep no state of their own beyond the TAG used for logging.
 * validateNumber and parseNumber apply the same comma-to-dot rule and the same type dispatch, so
 * text that validateNumber accepts for a number type parses to a non-null value.
 */
package si.valrinia.next.mobile.common.misc;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.common.view.CArrayAdapter;

public class GMisc {

    /**
     * Log tag used by the delayed runners and the JSON splitter.
     */
    final static String TAG = "GMisc";

    public static boolean validateDates(DateTime start, DateTime end) {
        // True when start is before or equal to end, so a zero-length range passes; the time of
        // day counts here, unlike in isEqual below.
        return !start.isAfter(end);
    }

    public static<T> String validateNumber(String caption, String s, Class<T> numberProper, Context context) {
        try {
            // Empty text counts as valid and falls through to return null; parseNumber turns the
            // same empty text into zero.
            if (!s.isEmpty()) {
                // A comma is accepted as the decimal separator, so "3,5" becomes "3.5"; for a
                // whole-number type the same step turns "1,000" into "1.000", which fails and gets
                // the whole-number message.
                s = s.replace(',', '.');

                if (numberProper.equals(byte.class) || (numberProper.equals(Byte.class))) {
                    // The parsed values are thrown away; each parse call is there only for the
                    // NumberFormatException it raises on bad text or on a value out of range, such
                    // as "200" for a byte.
                    Byte.parseByte(s);
                } else if (numberProper.equals(short.class) || (numberProper.equals(Short.class))) {
                    Short.parseShort(s);
                } else if (numberProper.equals(int.class) || (numberProper.equals(Integer.class))) {
                    Integer.parseInt(s);
                } else if (numberProper.equals(long.class) || (numberProper.equals(Long.class))) {
                    Long.parseLong(s);
                } else if (numberProper.equals(float.class) || (numberProper.equals(Float.class))) {
                    Float.parseFloat(s);
                } else if (numberProper.equals(double.class) || (numberProper.equals(Double.class))) {
                    Double.parseDouble(s);
                }
            }
        } catch (NumberFormatException ex) {
            // The message depends on whether the type is decimal or whole-number; the caption goes
            // in front, joined by a space, and the text ends with a period.
            if (numberProper.equals(float.class) || (numberProper.equals(Float.class)) || numberProper.equals(double.class) || (numberProper.equals(Double.class)))
                return caption + " " + context.getString(R.string.has_to_be_a_valid_decimal_number) + ".";
            else if (numberProper.equals(byte.class) || (numberProper.equals(Byte.class)) || numberProper.equals(short.class) || (numberProper.equals(Short.class)) || numberProper.equals(int.class) || (numberProper.equals(Integer.class)) || numberProper.equals(long.class) || (numberProper.equals(Long.class)))
                return caption + " " + context.getString(R.string.has_to_be_a_valid_whole_number) + ".";
        }

        // Null means the text is acceptable, and also comes back when the class is none of the six
        // number types, since then nothing is parsed.
        return null;
    }

    // Returns the (comma-normalised) input itself when the class is not a number type
    public static<T> T parseNumber(String s, Class<T> numberProper) {
        // Examples: ("2,5", Double.class) gives 2.5, ("", Integer.class) gives 0, and ("2,5",
        // Integer.class) fails and gives null.
        s = s.replace(',', '.');
        Object result = s;

        // Empty input becomes the zero of the requested type; result was set before this line, so
        // for a non-number class the empty string itself is returned.
        if (s.isEmpty())
            s = "0";

        try {
            if (numberProper.equals(byte.class) || numberProper.equals(Byte.class)) {
                result = Byte.valueOf(s);
            } else if (numberProper.equals(short.class) || numberProper.equals(Short.class)) {
                result = Short.valueOf(s);
            } else if (numberProper.equals(int.class) || numberProper.equals(Integer.class)) {
                result = Integer.valueOf(s);
            } else if (numberProper.equals(long.class) || numberProper.equals(Long.class)) {
                result = Long.valueOf(s);
            } else if (numberProper.equals(float.class) || numberProper.equals(Float.class)) {
                result = Float.valueOf(s);
            } else if (numberProper.equals(double.class) || numberProper.equals(Double.class)) {
                result = Double.valueOf(s);
            }
        }catch (Exception e){
            // Any parse failure is printed and turned into null, so callers must handle null, and
            // unboxing that result into a primitive throws NullPointerException.
            e.printStackTrace();
            result = null;
        }

        // Unchecked cast: the value is of type T only when numberProper is a boxed type, since a
        // primitive class and its boxed class map to the same boxed value.
        return (T) result;
    }

    public static boolean isEqual(DateTime start, DateTime end) {
        // Compares calendar days only: each side is cut to the start of its day in its own time
        // zone, so 10:00 and 23:59 on the same date count as equal.
        return start.withTimeAtStartOfDay().isEqual(end.withTimeAtStartOfDay());
    }

    public static String validateStringLength(String caption, String compareSign, String s, int numChars, String sign) {
        // Only longer text fails; text exactly numChars long passes. Example: ("Name", "<=",
        // "abcdef", 5, "chars") returns "Name <= 5 chars.".
        if ((s.length() > numChars)) {
            return caption + " " + compareSign + " " + numChars + " " + sign + ".";
        }
        return null;
    }

    /**
     * Walks the days from from to to inclusive in whole-day steps: ITERATE_INCR moves from forward
     * and ITERATE_DECR moves to backward, so Mon..Wed gives Mon, Tue, Wed or Wed, Tue, Mon. The
     * iterators move the fields of this object itself, so a second call to iterator() carries on
     * where the first stopped, and an exhausted range stays exhausted.
     */
    public static class DateTimeIterator implements Iterable<DateTime> {

        private DateTime from;
        private DateTime to;
        private int factor;

        public DateTimeIterator(DateTime from, DateTime to, int factor) {
            this.from = from;
            this.to = to;
            this.factor = factor;
        }

        @Override
        public Iterator<DateTime> iterator() {
            return new Iterator<DateTime>() {
                @Override
                public boolean hasNext() {
                    // True while the range still holds at least one day; each next shrinks it by
                    // one day from one end until from passes to.
                    return from.isEqual(to) || to.isAfter(from);
                }

                @Override
                public DateTime next() {
                    DateTime result = null;

                    // With any other factor next returns null and moves neither end.
                    switch (factor) {
                        case GGlobals.ITERATE_INCR:
                            result = from;
                            from = from.plusDays(1);
                            break;
                        case GGlobals.ITERATE_DECR:
                            result = to;
                            to = to.minusDays(1);
                            break;
                    }

                    return result;
                }

                @Override
                public void remove() {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

    public static <T> void populateSpinner(Activity activity, Spinner spinner, List<T> list){
        // The white item layout is used for the closed spinner and misc_spinner_dropdown_item for
        // the open list.
        CArrayAdapter<T> adapter = new CArrayAdapter<>(
                activity,
                R.layout.misc_spinner_item_white,
                list);
        adapter.setDropDownViewResource(R.layout.misc_spinner_dropdown_item);

        spinner.setAdapter(adapter);
    }

    public static void logMethodCall(String tag){
        // Logs at debug level the method name of the stack frame at index 3; the two-argument form
        // with indentLevel 1 reads the same frame.
        String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
        Log.d(tag,methodName);
    }

    public static void logMethodCall(String tag, int indentLevel){
        // The index is indentLevel + 2, so 1 gives index 3 as in the overload above and 2 looks
        // one call further out; a level past the stack depth throws
        // ArrayIndexOutOfBoundsException.
        String methodName = Thread.currentThread().getStackTrace()[indentLevel+2].getMethodName();
        Log.d(tag,methodName);
    }

    public static void setFontViews(Activity activity) {

    }

    /**
     * Sleeps ms on a new background thread, then posts c to the activity's UI thread, so the
     * caller returns at once and c can touch views. An interrupted sleep is logged and c still
     * runs; an exception from c is logged and not rethrown.
     */
    public static void executeDelayedOnUIThread(final int ms, final Callable c, final Activity activity) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(ms);
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            c.call();
                        } catch (Exception e) {
                            Log.d(TAG, Log.getStackTraceString(e));
                        }
                    }
                });
            }
        })).start();
    }

    /**
     * Like executeDelayedOnUIThread, but c runs on the background thread itself, so it must not
     * touch views; the activity parameter is not used. Sleep and call share one try, so an
     * interrupted sleep skips c.
     */
    public static void executeDelayed(final int ms, final Callable c, final Activity activity) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(ms);
                    c.call();
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        })).start();
    }

    // Splits the top-level {...} objects of a JSON array into separate strings; braces inside
    // string values don't count
    public static ArrayList<String> arrayListStringFromJSONArray(String json){
        // insideObject marks a top-level object in progress and nestedCount the depth of objects
        // inside it; indexList gets the start and then the end index of each top-level object, so
        // its entries come in pairs.
        boolean insideObject = false;
        boolean insideString = false;
        int nestedCount = 0;
        ArrayList<Integer> indexList = new ArrayList<Integer>();

        for(int i = 0; i < json.length(); i++){
            if(insideString) {
                // A backslash inside a string skips the next character, so an escaped quote does
                // not end the string.
                if(json.charAt(i) == '\\') i++;
                else if(json.charAt(i) == '"') insideString = false;
            }else if(json.charAt(i) == '"') {
                insideString = true;
            }else if(json.charAt(i) == '{') {
                if(insideObject) {
                    nestedCount++;
                } else {
                    indexList.add(i);
                    insideObject = true;
                }
            }else if(json.charAt(i) == '}') {
                // A closing brace at depth zero ends the top-level object. Example:
                // [{"a":{"b":1}},{"c":"}"}] records indices 1 and 13, then two more, giving
                // {"a":{"b":1}} and {"c":"}"}.
                if(nestedCount == 0) {
                    indexList.add(i);
                    insideObject = false;
                } else {
                    nestedCount--;
                }
            }
        }

        ArrayList<String> jsonArrayString = new ArrayList<String>();
        // Indices are read two at a time, and the +1 keeps the closing brace because substring's
        // end index is exclusive.
        for(int j = 0; j < indexList.size(); j = j+2){
            Log.d(TAG, "BATCH jsonArray: " + json.substring(indexList.get(j),indexList.get(j+1)+1));
            Log.d(TAG, "PRESLEDEK");
            jsonArrayString.add(json.substring(indexList.get(j),indexList.get(j+1)+1));
        }

        Log.d(TAG, jsonArrayString.size() + "TOK JE TEH GLUPIH RESPONSOV");

        return jsonArrayString;
    }
}
