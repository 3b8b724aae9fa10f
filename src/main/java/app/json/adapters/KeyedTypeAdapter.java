/*
 * Reads and writes any map as a JSON object. Values go through one value adapter, and keys are
 * read as JSON names that the key adapter turns back into values. A new map comes from the
 * ObjectConstructor on each read, and JSON null maps to null. Writing uses String.valueOf for
 * keys, so the key adapter is used only when reading.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A map as a JSON object: each key is written as its string form and read back through the key
 * type's adapter (Gson keeps its own map adapter private).
 */
public final class KeyedTypeAdapter extends TypeAdapter {

    public final TypeAdapter keyAdapter;
    public final TypeAdapter valueAdapter;
    public final ObjectConstructor constructor;

    /** factory, gson and the two types name what the adapters were looked up for. */
    public KeyedTypeAdapter(CollectionMapAdapterFactory factory, Gson gson, Type keyType, TypeAdapter keyAdapter,
                            Type valueType, TypeAdapter valueAdapter, ObjectConstructor constructor) {
        // Only the two adapters and the constructor are kept.
        this.keyAdapter = keyAdapter;
        this.valueAdapter = valueAdapter;
        this.constructor = constructor;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        Map map = (Map) constructor.construct();
        in.beginObject();
        while (in.hasNext()) {
            // Turns the pending property name into a string value, so the key adapter can read it
            // like any other value; for example, the name "42" read by an Integer adapter gives
            // 42.
            JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in);
            Object key = keyAdapter.read(in);
            // A repeated key is rejected rather than overwritten. The check uses the old value
            // that put returns, so a repeat of a key whose first value read as null passes.
            if (map.put(key, valueAdapter.read(in)) != null) {
                throw new JsonSyntaxException("duplicate key: " + key);
            }
        }
        in.endObject();
        return map;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        for (Object o : ((Map) value).entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // A null key is written as the name "null", and reading it back hands that string to
            // the key adapter.
            out.name(String.valueOf(entry.getKey()));
            valueAdapter.write(out, entry.getValue());
        }
        out.endObject();
    }
}
