/*
 * Tests DateTypeAdapter and the Gson factories in this package. The date tests run with a German
 * locale and the UTC zone, so locale-specific parsing is exercised while the US output stays
 * fixed; the defaults are restored afterwards. The last test round-trips a class holding an array,
 * an enum, a list and a map through a Gson built from those factories.
 */
package app.json.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.ConstructorConstructor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JsonAdaptersTest {
    /**
     * Captured when JUnit builds the instance for a test, before germanUtc changes them.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void germanUtc() {
        Locale.setDefault(Locale.GERMANY);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    @Test
    public void readsDatesInEachFormatAndWritesTheUsOne() throws IOException {
        DateTypeAdapter adapter = new DateTypeAdapter();
        // 1577934245000 ms after the epoch is 2020-01-02 03:04:05 UTC, the instant every string
        // below spells.
        Date date = new Date(1577934245000L);

        String written = adapter.toJson(date);
        // Despite the German default, the written text starts in US form; only that prefix is
        // checked, and the time part is left alone.
        assertTrue(written, written.startsWith("\"Jan 2, 2020"));
        assertEquals(date, adapter.fromJson(written));
        // The German default-locale form, the US form and ISO 8601 with a Z all parse to the same
        // instant.
        assertEquals(date, adapter.fromJson("\"02.01.2020, 03:04:05\""));
        assertEquals(date, adapter.fromJson("\"Jan 2, 2020 3:04:05 AM\""));
        assertEquals(date, adapter.fromJson("\"2020-01-02T03:04:05Z\""));
        // A JSON null reads as a null Date.
        assertNull(adapter.fromJson("null"));
    }

    @Test
    public void rejectsAnUnparsableDateWithItsPath() {
        JsonSyntaxException e = assertThrows(JsonSyntaxException.class, () -> new DateTypeAdapter().fromJson("\"someday\""));
        // The message quotes the text and gives the JSON path, which is $ for a top-level value.
        assertEquals("Failed parsing 'someday' as Date; at path $", e.getMessage());
    }

    enum Kind { FILM, SERIES }

    static class Film {
        int[] years;
        Kind kind;
        List<String> titles;
        Map<Boolean, Integer> seen;
    }

    @Test
    public void roundTripsArraysEnumsCollectionsAndMaps() {
        ConstructorConstructor constructors = new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList());
        // Two of each factory are registered, told apart by their int argument.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new CoreTypeAdapterFactory(0))
                .registerTypeAdapterFactory(new CoreTypeAdapterFactory(2))
                .registerTypeAdapterFactory(new CollectionMapAdapterFactory(constructors, 0))
                .registerTypeAdapterFactory(new CollectionMapAdapterFactory(constructors, 2))
                .create();
        Film film = new Film();
        film.years = new int[] {1999, 2003};
        film.kind = Kind.SERIES;
        film.titles = new ArrayList<>(List.of("Matrix", "Reloaded"));
        film.seen = new HashMap<>(Map.of(true, 2));

        String json = gson.toJson(film);
        assertEquals("{\"years\":[1999,2003],\"kind\":\"SERIES\",\"titles\":[\"Matrix\",\"Reloaded\"],\"seen\":{\"true\":2}}", json);
        Film back = gson.fromJson(json, Film.class);
        assertArrayEquals(film.years, back.years);
        assertEquals(Kind.SERIES, back.kind);
        assertEquals(film.titles, back.titles);
        assertEquals(film.seen, back.seen);
        assertTrue(gson.getAdapter(List.class) instanceof ElementTypeAdapter);
    }
}
