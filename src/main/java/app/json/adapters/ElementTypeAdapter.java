/*
 * Reads and writes any collection as a JSON array. Each element goes through one element adapter,
 * and the empty target collection comes from Gson's ObjectConstructor. JSON null maps to a null
 * collection in both directions.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * A collection as a JSON array, each element through the element type's adapter (Gson keeps its
 * own collection adapter private).
 */
public final class ElementTypeAdapter extends TypeAdapter {

    public final TypeAdapter elementAdapter;
    public final ObjectConstructor constructor;

    /** gson and elementType name the element type the adapter was looked up for. */
    public ElementTypeAdapter(Gson gson, Type elementType, TypeAdapter elementAdapter, ObjectConstructor constructor) {
        this.elementAdapter = elementAdapter;
        this.constructor = constructor;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // A new collection is made on every read and filled in array order; the constructor
        // decides its concrete type.
        Collection collection = (Collection) constructor.construct();
        in.beginArray();
        while (in.hasNext()) {
            // Every element, null ones included, is handed to the element adapter, which decides
            // what it reads back.
            collection.add(elementAdapter.read(in));
        }
        in.endArray();
        return collection;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        for (Object element : (Collection) value) {
            // Elements are written in the collection's own iteration order.
            elementAdapter.write(out, element);
        }
        out.endArray();
    }
}
