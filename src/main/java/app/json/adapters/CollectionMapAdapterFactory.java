package app.json.adapters;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;
import java.util.HashMap;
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
public final class CollectionMapAdapterFactory implements g6.o_2 {
     
    public final i6.f_2 constructorConstructor;
    /**
     * 0 Collection, 1 annotated types, any other value Map.
     */
    public final int kind;
    
    public CollectionMapAdapterFactory(i6.f_2 constructorConstructor, int kind) {
        this.kind = kind;
        this.constructorConstructor = constructorConstructor;
    }

    /* ------------------------------------------------------------ */
    
    public static g6.n_2 bindJsonAdapter(i6.f_2 constructorConstructor, g6.d_2 gson, n6.a_2 typeToken, h6.a_2 annotation) {
        Class adapterClass = annotation.value();
        // The annotation's class is instantiated through constructorConstructor, so it must be
        // constructible that way.
        Object adapterInstance = constructorConstructor.b(new n6.a_2<>(adapterClass)).j();

        g6.n_2 adapter = null;
        boolean nullSafe = annotation.nullSafe();
        // A TypeAdapter is used directly, a factory is asked for one, and anything else is
        // rejected.
        if (adapterInstance instanceof g6.n_2) {
            adapter = (g6.n_2)adapterInstance;
        } else {

            /* Otherwise it must be a factory */
            if (!(adapterInstance instanceof g6.o_2)) {
                throw new IllegalArgumentException("Invalid attempt to bind an instance of " + adapterInstance.getClass().getName() + " as a @JsonAdapter for " + i6.d_2.k(typeToken.b) + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            }

            // The factory may decline with null. That null is returned unwrapped.
            adapter = ((g6.o_2)adapterInstance).a(gson, typeToken);
        }
        // The null-safe wrapper is applied only when an adapter exists and the annotation asks for
        // it.
        if (adapter != null && nullSafe) {
            adapter = new g6.b_2(adapter, 2);
        }
        return adapter;
    }
    
    /* ------------------------------------------------------------ */
    
    @Override
    public final g6.n_2 a(g6.d_2 gson, n6.a_2 typeToken) {
        switch(this.kind) {
            
            /** Collection assignor */
            case 0: {
                final Type type = typeToken.b;
                Class cls = typeToken.a;
                if (!Collection.class.isAssignableFrom(cls)) {
                    return null;
                } else {
                    Type elementType;
                    if (type instanceof WildcardType) {
                        // A wildcard such as "? extends List<String>" is resolved through its
                        // first upper bound.
                        elementType = ((WildcardType)type).getUpperBounds()[0];
                    } else {
                        elementType = type;
                    }

                    Class<?> collectionClass = Collection.class;
                    i6.d_2.b(Collection.class.isAssignableFrom(cls));
                    elementType = i6.d_2.j(elementType, cls, i6.d_2.f(elementType, cls, collectionClass), new HashMap());
                    Type elementType2;
                    if (elementType instanceof ParameterizedType) {
                        // List<String> gives String. A raw collection falls back to Object.
                        elementType2 = ((ParameterizedType)elementType).getActualTypeArguments()[0];
                    } else {
                        elementType2 = Object.class;
                    }

                    g6.n_2 elementAdapter = gson.c(new n6.a_2<>(elementType2));
                    i6.o_2 objectConstructor = this.constructorConstructor.b(typeToken);
                    return new ElementTypeAdapter(gson, elementType2, elementAdapter, objectConstructor);
                }
            }
            
            
            /** Annotation based assignor */
            case 1: {
                Class cls = typeToken.a;
                h6.a_2 annotation = (h6.a_2)cls.getAnnotation(h6.a_2.class);
                if (annotation == null) {
                    return null;
                } else {
                    return CollectionMapAdapterFactory.bindJsonAdapter(this.constructorConstructor, gson, typeToken, annotation);
                }
            }
            
            /** Map assignor */
            default: {
                g6.n_2 adapter = null;
                final Type type = typeToken.b;
                Class cls = typeToken.a;
                
                if (!Map.class.isAssignableFrom(cls)) {
                    return null;
                } else {
                    Type[] actualKeyAndValueTypes; // Key and Value type
                    // Properties is treated as String to String, not by its declared Map<Object,
                    // Object> type.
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
                        i6.d_2.b(Map.class.isAssignableFrom(cls));
                        mapType = i6.d_2.j(mapType, cls, i6.d_2.f(mapType, cls, mapClass), new HashMap());
                        if (mapType instanceof ParameterizedType) {
                            actualKeyAndValueTypes = ((ParameterizedType)mapType).getActualTypeArguments();
                        } else {
                            // A raw map uses Object for both key and value.
                            actualKeyAndValueTypes = new Type[] { Object.class, Object.class };
                        }
                    }

                    Type keyType = actualKeyAndValueTypes[0];
                    g6.n_2 keyAdapter;
                    // Boolean keys get a dedicated key adapter; every other key type uses gson's
                    // adapter for that type.
                    if (keyType != Boolean.TYPE && keyType != Boolean.class) {
                        keyAdapter = gson.c(new n6.a_2<>(keyType));
                    } else {
                        keyAdapter = BuiltinAdapters.BOOLEAN_KEY;
                    }

                    Type valueType = actualKeyAndValueTypes[1];
                    g6.n_2 valueAdapter = gson.c(new n6.a_2<>(valueType));
                    i6.o_2 objectConstructor = this.constructorConstructor.b(typeToken);
                    Type[] keyAndValueTypes = actualKeyAndValueTypes;
                    adapter = new KeyedTypeAdapter(this, gson, keyAndValueTypes[0], keyAdapter, keyAndValueTypes[1], valueAdapter, objectConstructor);
                }
    
                return adapter;
            }
        }
        
    }
}
