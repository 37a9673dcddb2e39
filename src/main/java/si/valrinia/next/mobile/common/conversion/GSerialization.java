/*
 * Converts objects to and from JSON through one shared Gson instance, with a custom adapter for
 * Joda DateTime values. The adapter writes a date as a string of the form /Date(millis±HH00)/ and
 * reads that form back into an instant in a fixed whole-hour offset zone. Read errors are logged
 * and yield null, while write errors are only logged.
 */
package si.valrinia.next.mobile.common.conversion;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import si.valrinia.next.mobile.common.misc.GGlobals;

/**
 * 
 * Object (de-)serialization
 *
 */

public class GSerialization {

    /**
     * Built once when the class loads and shared by both static methods; serializeNulls keeps null
     * fields in the output as JSON null instead of dropping them.
     */
    private static Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new JavaNetDateTimeAdapter())
            .serializeNulls()
            .create();

    // Serialize

    public static String serialize(Object object) {
        return gson.toJson(object);
    }

    // Deserialize

    public static <T> T deserialize(Type type, String json) {
        return gson.fromJson(json, type);
    }

    private static class JavaNetDateTimeAdapter extends TypeAdapter<DateTime> {

        /**
         * Matches every character other than digits, plus and minus, so stripping it reduces
         * /Date(1000+0200)/ to 1000+0200.
         */
        private static Pattern datePattern = Pattern.compile("[^+\\-0-9]");

        @Override
        public DateTime read(JsonReader reader) {
            try {

                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }

                String fullDate = reader.nextString();
                if (fullDate == null || fullDate.isEmpty())
                    return null;

                // Clean date format and remove unnecessary characters

                fullDate = datePattern.matcher(fullDate).replaceAll("");

                // The last five characters are the sign and four offset digits, and the rest is
                // the epoch millis. For 1000+0200, dateString is 1000 and timezoneString is +02,
                // so the trailing minute digits are ignored.
                String dateString = fullDate.substring(0, fullDate.length() - 5);
                String timezoneString = fullDate.substring(fullDate.length() - 5, fullDate.length() - 2);

                try {
                    int timezoneInt = new DecimalFormat("+#;-#").parse(timezoneString).intValue();
                    return new DateTime(Long.parseLong(dateString),
                            DateTimeZone.forOffsetHours(timezoneInt));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void write(JsonWriter writer, DateTime date) {
            try {
                if (date == null) {
                    writer.value((String) null);
                } else {
                    long milis = date.getMillis();
                    // The offset is taken at this instant and cut to whole hours by integer
                    // division, so a +05:30 zone is written as +0500 and read back as +05:00.
                    int timezoneOffset = date.getZone().getOffset(milis) / 60 / 60 / 1000;
                    String formattedDate = String.format(GGlobals.LOCALE_SL,
                            "/Date(%d%s%02d00)/",
                            milis, timezoneOffset >= 0 ? "+" : "-",
                            Math.abs(timezoneOffset));
                    writer.value(formattedDate);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
