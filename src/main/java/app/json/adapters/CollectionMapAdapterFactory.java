/*
 * Supplies Gson TypeAdapters for one of three type families, chosen by the kind given at
 * construction: collections, classes carrying @JsonAdapter, and maps. A create call returns null
 * for any type outside its family, which tells Gson to try its other factories. For collections
 * and maps it resolves the generic type arguments, asks the same Gson instance for adapters of
 * those arguments, and pairs them with an ObjectConstructor that builds the container.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

/**
 * Creates the adapters for serializing and deserializing these types:
 * 
 * - Collection
 * - types carrying the adapter annotation
 * - Map
 * 
 */
public final class CollectionMapAdapterFactory implements TypeAdapterFactory {
     
    public final ConstructorConstructor constructorConstructor;
    public final int kind;
    
    public CollectionMapAdapterFactory(ConstructorConstructor constructorConstructor, int kind) {
        this.kind = kind;
        this.constructorConstructor = constructorConstructor;
    }

    /* ------------------------------------------------------------ */
    
    public static TypeAdapter bindJsonAdapter(ConstructorConstructor constructorConstructor, Gson gson, TypeToken typeToken, JsonAdapter annotation) {
        // The annotation's class is instantiated through the constructor lookup, and the type of
        // the resulting object decides which branch follows.
        Class adapterClass = annotation.value();
        Object adapterInstance = constructorConstructor.get(TypeToken.get(adapterClass)).construct();

        TypeAdapter adapter = null;
        boolean nullSafe = annotation.nullSafe();
        // A TypeAdapter instance is used as it is; it is not specialised for the requested type.
        if (adapterInstance instanceof TypeAdapter) {
            adapter = (TypeAdapter)adapterInstance;
        } else {

            /* Otherwise it must be a factory */
            if (!(adapterInstance instanceof TypeAdapterFactory)) {
                // Any instance that is neither a TypeAdapter nor a TypeAdapterFactory ends here.
                throw new IllegalArgumentException("Invalid attempt to bind an instance of " + adapterInstance.getClass().getName() + " as a @JsonAdapter for " + $Gson$Types.typeToString(typeToken.getType()) + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            }

            // The factory may return null for this type, and then null is returned unchanged
            // because the null-safe wrapping below is skipped.
            adapter = ((TypeAdapterFactory)adapterInstance).create(gson, typeToken);
        }
        // With nullSafe set, the Gson wrapper writes JSON null for null values and returns null
        // for a JSON null without calling the wrapped adapter.
        if (adapter != null && nullSafe) {
            adapter = adapter.nullSafe();
        }
        return adapter;
    }
    
    /* ------------------------------------------------------------ */
    
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        switch(this.kind) {
            
            /** Collection assignor */
            case 0: {
                final Type type = typeToken.getType();
                Class cls = typeToken.getRawType();
                // Returning null is the Gson signal that this factory does not handle the type.
                if (!Collection.class.isAssignableFrom(cls)) {
                    return null;
                } else {
                    Type elementType;
                    // For a wildcard such as ? extends List<String>, the first upper bound stands
                    // in for the type.
                    if (type instanceof WildcardType) {
                        elementType = ((WildcardType)type).getUpperBounds()[0];
                    } else {
                        elementType = type;
                    }

                    Class<?> collectionClass = Collection.class;
                    $Gson$Preconditions.checkArgument(Collection.class.isAssignableFrom(cls));
                    // The type is resolved against its Collection supertype so that type variables
                    // are filled in. For example, ArrayList<String> becomes Collection<String>,
                    // and its first argument, String, is the element type.
                    elementType = $Gson$Types.resolve(elementType, cls, TypeSupport.getGenericSupertype(elementType, cls, collectionClass));
                    Type elementType2;
                    if (elementType instanceof ParameterizedType) {
                        elementType2 = ((ParameterizedType)elementType).getActualTypeArguments()[0];
                    } else {
                        // A raw collection has no type argument, so elements fall back to Object
                        // and are read with the general Object adapter.
                        elementType2 = Object.class;
                    }

                    // Asking gson for the element adapter can recurse into other factories,
                    // including this one for nested collections.
                    TypeAdapter elementAdapter = gson.getAdapter(TypeToken.get(elementType2));
                    ObjectConstructor objectConstructor = this.constructorConstructor.get(typeToken);
                    return new ElementTypeAdapter(gson, elementType2, elementAdapter, objectConstructor);
                }
            }
            
            
            /** Annotation based assignor */
            case 1: {
                Class cls = typeToken.getRawType();
                JsonAdapter annotation = (JsonAdapter)cls.getAnnotation(JsonAdapter.class);
                // Only the annotation on the raw class itself is checked.
                if (annotation == null) {
                    return null;
                } else {
                    return CollectionMapAdapterFactory.bindJsonAdapter(this.constructorConstructor, gson, typeToken, annotation);
                }
            }
            
            /** Map assignor */
            default: {
                TypeAdapter adapter = null;
                final Type type = typeToken.getType();
                Class cls = typeToken.getRawType();
                
                if (!Map.class.isAssignableFrom(cls)) {
                    return null;
                } else {
                    Type[] actualKeyAndValueTypes; // Key and Value type
                    // Properties skips resolution and always uses String keys and String values.
                    if (type == Properties.class) {
                        actualKeyAndValueTypes = new Type[] { String.class, String.class };
                    } else {
                        Type mapType;
                        if (type instanceof WildcardType) {
                            mapType = ((WildcardType)type).getUpperBounds()[0];
                        } else {
                            mapType = type;
                        }

                        Class<?> mapClass = Map.class;
                        $Gson$Preconditions.checkArgument(Map.class.isAssignableFrom(cls));
                        // Example: HashMap<String, Integer> resolves to Map<String, Integer>,
                        // which gives key String and value Integer. A raw map falls back to Object
                        // for both.
                        mapType = $Gson$Types.resolve(mapType, cls, TypeSupport.getGenericSupertype(mapType, cls, mapClass));
                        if (mapType instanceof ParameterizedType) {
                            actualKeyAndValueTypes = ((ParameterizedType)mapType).getActualTypeArguments();
                        } else {
                            actualKeyAndValueTypes = new Type[] { Object.class, Object.class };
                        }
                    }

                    Type keyType = actualKeyAndValueTypes[0];
                    TypeAdapter keyAdapter;
                    // Boolean keys use the string-form boolean adapter because JSON object keys
                    // are strings. For example, a key true appears as "true".
                    if (keyType != Boolean.TYPE && keyType != Boolean.class) {
                        keyAdapter = gson.getAdapter(TypeToken.get(keyType));
                    } else {
                        keyAdapter = TypeAdapters.BOOLEAN_AS_STRING;
                    }

                    Type valueType = actualKeyAndValueTypes[1];
                    TypeAdapter valueAdapter = gson.getAdapter(TypeToken.get(valueType));
                    ObjectConstructor objectConstructor = this.constructorConstructor.get(typeToken);
                    Type[] keyAndValueTypes = actualKeyAndValueTypes;
                    // The map adapter receives this factory together with both types, both
                    // adapters and the constructor for the map instance.
                    adapter = new KeyedTypeAdapter(this, gson, keyAndValueTypes[0], keyAdapter, keyAndValueTypes[1], valueAdapter, objectConstructor);
                }
    
                return adapter;
            }
        }
        
    }
}
