/*
 * Walks a class's declared interfaces and superclasses to find the generic form in which it names
 * a given supertype. It returns at the first direct mention, and recurses through any intermediate
 * type that leads to the supertype. When it finds nothing, it returns the raw supertype.
 */
package app.json.adapters;

import java.lang.reflect.Type;

/**
 * The part of Gson's type resolution that Gson keeps private: finding how a class declares a
 * generic supertype, e.g. ArrayList&lt;String&gt; gives List&lt;String&gt; for List.
 */
final class TypeSupport {

    private TypeSupport() {
    }

    static Type getGenericSupertype(Type context, Class<?> rawType, Class<?> supertype) {
        // The class asked about is the supertype itself, so the context type is already the
        // answer.
        if (supertype == rawType) {
            return context;
        }
        if (supertype.isInterface()) {
            Class<?>[] interfaces = rawType.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i] == supertype) {
                    return rawType.getGenericInterfaces()[i];
                } else if (supertype.isAssignableFrom(interfaces[i])) {
                    // Recurses through an interface that extends the wanted one. For example, with
                    // supertype Collection, ArrayList leads to List<E>, whose own interfaces give
                    // Collection<E>. Type variables are passed on unresolved.
                    return getGenericSupertype(rawType.getGenericInterfaces()[i], interfaces[i], supertype);
                }
            }
        }
        // Interfaces have no superclass chain, so only classes walk upward, stopping at Object.
        if (!rawType.isInterface()) {
            while (rawType != Object.class) {
                Class<?> rawSupertype = rawType.getSuperclass();
                if (rawSupertype == supertype) {
                    return rawType.getGenericSuperclass();
                } else if (supertype.isAssignableFrom(rawSupertype)) {
                    return getGenericSupertype(rawType.getGenericSuperclass(), rawSupertype, supertype);
                }
                rawType = rawSupertype;
            }
        }
        // Reached when supertype is not among the ancestors, giving the raw class with no type
        // arguments.
        return supertype;
    }
}
