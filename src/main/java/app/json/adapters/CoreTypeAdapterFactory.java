/*
 * Supplies Gson adapters for arrays, java.util.Date, enums and the three java.sql time types. The
 * kind given at construction picks exactly one of these families. Each create call returns null
 * for any type it does not handle, so Gson moves on to other factories. The SQL families delegate
 * to SqlTypesSupport factories.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.bind.ArrayTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.internal.sql.SqlTypesSupport;
import com.google.gson.reflect.TypeToken;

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
public final class CoreTypeAdapterFactory implements TypeAdapterFactory {
    
    /**
     * 0 selects arrays, 1 Date, 2 enums, 3 java.sql.Date, 4 Time, and any other value Timestamp.
     */
    public final int kind;
    
    public CoreTypeAdapterFactory(int kind) {
        this.kind = kind;
    }
    
    /* ------------------------------------------------------------ */
    
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        switch(this.kind) {
            
            /** Array assignor */
            case 0: {
                Type type = typeToken.getType();
                // Both generic arrays such as List<String>[] and plain array classes such as int[]
                // are accepted.
                if (!(type instanceof GenericArrayType) && (!(type instanceof Class) || !((Class<?>)type).isArray())) {
                    return null;
                } else {
                    Type componentType;
                    if (type instanceof GenericArrayType) {
                        componentType = ((GenericArrayType)type).getGenericComponentType();
                    } else {
                        componentType = ((Class<?>)type).getComponentType();
                    }

                    TypeAdapter componentAdapter = gson.getAdapter(TypeToken.get(componentType));
                    // The raw component class is passed so that the adapter can create arrays of
                    // the correct runtime type.
                    return new ArrayTypeAdapter(gson, componentAdapter, $Gson$Types.getRawType(componentType));
                }
            }
            
            
            /** Date assignor */
            case 1: {
                Class rawType = typeToken.getRawType();
                // The check is exact class equality, so subclasses of Date, such as java.sql.Date,
                // fall through to their own branch.
                return rawType == Date.class ? new DateTypeAdapter() : null;
            }

            
            /** Enum assignor */
            case 2: {
                Class rawType = typeToken.getRawType();
                // Enum.class itself is excluded. A constant with a body is an anonymous subclass
                // whose isEnum() is false, so the code steps up to the declaring enum before
                // handing it to the built-in enum factory.
                if (Enum.class.isAssignableFrom(rawType) && rawType != Enum.class) {
                    if (!rawType.isEnum()) {
                        rawType = rawType.getSuperclass();
                    }

                    return TypeAdapters.ENUM_FACTORY.create(gson, TypeToken.get(rawType));
                } else {
                    return null;
                }
            }
            
            
            /** SQL Date assignor */
            case 3: {
                // Matches java.sql.Date exactly and delegates to the SQL date factory.
                return typeToken.getRawType() == java.sql.Date.class ? SqlTypesSupport.DATE_FACTORY.create(gson, typeToken) : null;
            }

            
            /** SQL Time assignor */
            case 4: {
                return typeToken.getRawType() == Time.class ? SqlTypesSupport.TIME_FACTORY.create(gson, typeToken) : null;
            }

            
            /** SQL Timestamp assignor */
            default: {
                // Reached for every kind other than 0 to 4.
                TypeAdapter adapter = null;
                if (typeToken.getRawType() == Timestamp.class) {
                    adapter = SqlTypesSupport.TIMESTAMP_FACTORY.create(gson, typeToken);
                }
                return adapter;
            }
        }
    }
    
}
