/*
 * Converts java.util.Date values to and from JSON strings using a list of DateFormat instances.
 * Reading tries each format in order and then falls back to ISO 8601, while writing always uses
 * the first format. The formats are shared by every call on the instance, and access to them is
 * synchronized on the list.
 */
package app.json.adapters;

import app.runtime.AppUtil;

import app.util.ErrorUtil;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * This adapter is responsible for serializing and deserializing Date/time.
 */
public final class DateTypeAdapter extends TypeAdapter {

    /**
     * The kind value 1 selects the Date branch of the core factory.
     */
    public final static CoreTypeAdapterFactory FACTORY =
            new CoreTypeAdapterFactory(1);

    /**
     * Order matters: US default format first, then the default-locale format when the locale
     * differs, then on Java 9 and later the pre-Java-9 US format. DateFormat is not thread-safe,
     * so every use locks this list.
     */
    public final ArrayList formats = new ArrayList();

    /* ------------------------------------------------------------ */

    public DateTypeAdapter() {
        formats.add(DateFormat.getDateTimeInstance(
                DateFormat.DEFAULT,
                DateFormat.DEFAULT,
                Locale.US
        ));
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(DateFormat.getDateTimeInstance(
                    DateFormat.DEFAULT,
                    DateFormat.DEFAULT
            ));
        }
        if (JavaVersion.getMajorJavaVersion() >= 9) {
            formats.add(PreJava9DateFormatProvider.getUSDateTimeFormat(2, 2));
        }
    }

    /* ------------------------------------------------------------ */

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is consumed and yields null rather than an attempted parse.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            String text = in.nextString();

            synchronized (formats) {
                Iterator iterator = formats.iterator();
                while (iterator.hasNext()) {
                    Object o = iterator.next();
                    DateFormat format = (DateFormat) o;
                    try {
                        // The first format that parses the text wins, and a ParseException moves
                        // on to the next format.
                        Date date = format.parse(text);
                        return date;
                    } catch (ParseException ignored) {
                    }
                }
            }
            try {
                // keeps the ParseException catch below valid
                if (false) {
                    throw (ParseException) null;
                }
                // ISO 8601 is tried last, starting at position 0; text such as
                // 2020-01-02T03:04:05Z would parse here when no locale format matches.
                Date date2 = ISO8601Utils.parse(text, new ParsePosition(0));
                return date2;
            } catch (ParseException e) {
                // The failure is reported with the text and the JSON path read just before it.
                ErrorUtil.fail(AppUtil.concat("Failed parsing '", text, "' as Date; at path "), in.getPreviousPath(), e);
                return null;
            }
        }
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        Date value = (Date) obj;
        if (value == null) {
            out.nullValue();
        } else {
            // Writing always uses the first format, so the output is US style whatever the default
            // locale is.
            DateFormat format = (DateFormat) formats.get(0);
            String text;
            synchronized (formats) {
                text = format.format(value);
            }
            out.value(text);
        }
    }

}
