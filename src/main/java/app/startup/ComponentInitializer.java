/*
 * Contract for a component built from a Context, which also names the initializer classes that
 * must run before it.
 */
package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A component AppInitializer creates once, after the components it depends on.
 */
public interface ComponentInitializer<T> {
    T create(Context context);

    /**
     * The classes listed here are created before create is called on this one.
     */
    List<Class<? extends ComponentInitializer<?>>> dependencies();
}
