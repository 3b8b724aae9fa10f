package app.json.adapters;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Special factory, TypeAdapterFactory basically.
 * 
 * - array
 * - date
 * - enum
 * - java.sql.Date
 * - java.sql.Time
 * - java.sql.Timestamp
 * 
 */
public final class CoreTypeAdapterFactory implements g6.o_2 {
    
    /**
     * 0 array, 1 Date, 2 enum, 3 java.sql.Date, 4 Time; any other value handles Timestamp.
     */
    public final int kind;
    
    public CoreTypeAdapterFactory(int kind) {
        this.kind = kind;
    }
    
    /* ------------------------------------------------------------ */
    
    @Override
    public final g6.n_2 a(g6.d_2 gson, n6.a_2 typeToken) {
        switch(this.kind) {
            
            /** Array assignor */
            case 0: {
                Type type = typeToken.b;
                // Matches both generic array types such as T[] and array Class objects.
                if (!(type instanceof GenericArrayType) && (!(type instanceof Class) || !((Class<?>)type).isArray())) {
                    return null;
                } else {
                    Type componentType;
                    if (type instanceof GenericArrayType) {
                        componentType = ((GenericArrayType)type).getGenericComponentType();
                    } else {
                        componentType = ((Class<?>)type).getComponentType();
                    }

                    g6.n_2 componentAdapter = gson.c(new n6.a_2<>(componentType));
                    return new ElementTypeAdapter(gson, componentAdapter, i6.d_2.g(componentType));
                }
            }
            
            
            /** Date assignor */
            case 1: {
                Class rawType = typeToken.a;
                // Only an exact Date match; subclasses are not handled by this case.
                return rawType == Date.class ? new DateTypeAdapter() : null;
            }

            
            /** Enum assignor */
            case 2: {
                Class rawType = typeToken.a;
                // Enum itself is excluded because it has no constants of its own.
                if (Enum.class.isAssignableFrom(rawType) && rawType != Enum.class) {
                    // An enum constant with a body is an anonymous subclass whose isEnum() is
                    // false. Its superclass is the declared enum.
                    if (!rawType.isEnum()) {
                        rawType = rawType.getSuperclass();
                    }

                    return new KeyedTypeAdapter(rawType);
                } else {
                    return null;
                }
            }
            
            
            /** SQL Date assignor */
            case 3: {
                return typeToken.a == java.sql.Date.class ? new m6.a_2(0) : null;
            }

            
            /** SQL Time assignor */
            case 4: {
                return typeToken.a == Time.class ? new m6.a_2(1) : null;
            }

            
            /** SQL Timestamp assignor */
            default: {
                m6.a_2 adapter = null;
                if (typeToken.a == Timestamp.class) {
                    // Timestamp delegates to whatever Date adapter gson returns.
                    g6.n_2 dateAdapter = gson.c(new n6.a_2<>(Date.class));
                    adapter = new m6.a_2(dateAdapter);
                }
                return adapter;
            }
        }
    }
    
}
