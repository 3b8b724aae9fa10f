package app.json.adapters;

import app.runtime.AppUtil;

import app.util.ErrorUtil;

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
public final class DateTypeAdapter extends g6.n_2 {

    public final static CoreTypeAdapterFactory FACTORY =
            new CoreTypeAdapterFactory(1);

    /**
     * The first format that parses wins, and index 0 (US) is the only one used for writing.
     */
    public final ArrayList formats = new ArrayList();

    /* ------------------------------------------------------------ */

    public DateTypeAdapter() {
        formats.add(DateFormat.getDateTimeInstance(
                DateFormat.DEFAULT,
                DateFormat.DEFAULT,
                Locale.US
        ));
        // The default-locale format is added only when it differs from US, so the same format is
        // not tried twice.
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(DateFormat.getDateTimeInstance(
                    DateFormat.DEFAULT,
                    DateFormat.DEFAULT
            ));
        }
        if (i6.i_2.a >= 9) {
            formats.add(i6.d_2.h(2, 2));
        }
    }

    /* ------------------------------------------------------------ */

    @Override
    public final Object a(o6.a_2 in) {
        if (in.T() == 9) {
            in.P();
            return null;
        } else {
            String text = in.R();

            // DateFormat instances are not thread-safe, so parsing and formatting both lock on
            // this list.
            synchronized (formats) {
                Iterator iterator = formats.iterator();
                while (iterator.hasNext()) {
                    Object o = iterator.next();
                    DateFormat format = (DateFormat) o;
                    try {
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
                // Used only after every listed format has failed; its failure is reported with the
                // reader's path.
                Date date2 = k6.a_2.b(text, new ParsePosition(0));
                return date2;
            } catch (ParseException e) {
                ErrorUtil.fail(AppUtil.concat("Failed parsing '", text, "' as Date; at path "), in.u(true), e);
                return null;
            }
        }
    }

    @Override
    public final void b(o6.b_2 out, Object obj) throws IOException {
        Date value = (Date) obj;
        if (value == null) {
            out.v();
        } else {
            // Always writes in the US format, which is the first one tried when reading back.
            DateFormat format = (DateFormat) formats.get(0);
            String text;
            synchronized (formats) {
                text = format.format(value);
            }
            out.N(text);
        }
    }

}
