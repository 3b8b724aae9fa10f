/*
 * Runs component initializers listed in application metadata. getInstance gives one shared object.
 * discoverInitializers picks the metadata keys whose value matches the androidx_startup string,
 * loads those classes and passes each ComponentInitializer to initialize. initialize creates each
 * component after its declared dependencies, depth first, and caches results in initialized so a
 * class is created once. It uses the shared dependencies set to find cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import com.lanrevo.android.filmfinder.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import p8.l_2;

public final class AppInitializer {
    /**
     * Guards singleton creation; the volatile instance lets the unsynchronized first check see a
     * fully built object.
     */
    public static final Object lock = new Object();
    public static volatile AppInitializer instance;
    public final HashMap initialized;
    public final Context context;
    public final HashSet initializerClasses;

public AppInitializer(Context context) {
        // The application context is kept so the singleton does not hold on to a shorter-lived
        // context such as an activity.
        context = context.getApplicationContext();
        this.context = context;
        this.initializerClasses = new HashSet();
        this.initialized = new HashMap();
}

public static AppInitializer getInstance(Context context) {
        if(instance == null) {
            // Double-checked locking: a thread that waited on the lock finds instance already set
            // and skips creation, and later calls ignore their context argument.
            synchronized (AppInitializer.lock) {
                if(instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }

        return instance;
}

public final void discoverInitializers(Bundle metadata) {
        String metadataValue = this.context.getString(R.string.androidx_startup);
        // With no metadata, nothing is discovered or initialized.
        if(metadata == null) return;
        try {
            HashSet dependencies = new HashSet();
            for(String key : metadata.keySet()) {
                String value = metadata.getString(key, null);
                if(metadataValue.equals(value)) {
                        // A listed class that cannot be loaded fails the whole discovery, wrapped
                        // in StartupException.
                        Class clazz = Class.forName(key);
                        if(ComponentInitializer.class.isAssignableFrom(clazz)) {
                            this.initializerClasses.add(clazz);
                        }
                }
            }

				// HashSet order is unspecified, but dependencies are still created first because
				// initialize recurses into them.
				for(Object initializingComponentClass : initializerClasses) {
					Class initializingComponentClazz = (Class) initializingComponentClass;
					this.initialize(initializingComponentClazz, dependencies);
				}

       } catch(ClassNotFoundException exception) {
            throw new StartupException(exception);
        }
}

/**
 * Returns the cached object when the class is already done. Otherwise the class sits in
 * dependencies while its own dependencies are created, and it is taken out once its object is
 * stored. Example: A lists B and B lists A. initialize(A) adds A and recurses into B, B recurses
 * into A, finds A in the set and throws, so the outermost StartupException wraps the inner ones.
 */
public final Object initialize(Class initializingComponentClazz, HashSet dependencies) {
        HashMap initialized = this.initialized;
        boolean haveTrace = l_2.F();
        Object initializedObj;

        try {
            if(haveTrace) {
                Trace.beginSection(l_2.U(initializingComponentClazz.getSimpleName()));
            }

            if(dependencies.contains(initializingComponentClazz)) {
                throw new IllegalStateException("Cannot initialize " + initializingComponentClazz.getName() + ". Cycle detected.");
            }
            if(! initialized.containsKey(initializingComponentClazz)) {
                dependencies.add(initializingComponentClazz);
                try {
                    // Needs a no-argument constructor. Any failure in this block, including a
                    // cycle found deeper down, is rethrown wrapped in StartupException.
                    Constructor constructor = initializingComponentClazz.getDeclaredConstructor(new Class[0]);
                    Object instance = constructor.newInstance(new Object[0]);
                    ComponentInitializer initializer = (ComponentInitializer)instance;

                    List dependencyList = initializer.dependencies();
                    if(! dependencyList.isEmpty()) {
                        Iterator iterator = dependencyList.iterator();
                        while(iterator.hasNext()) {
                            Class dependency = (Class) iterator.next();
                            // Dependencies that are already initialized are skipped, so a
                            // dependency shared by several components is created once.
                            if(! initialized.containsKey(dependency)) {
                                this.initialize(dependency, dependencies);
                            }
                        }
                    }

                    initializedObj = initializer.create(this.context);
                    dependencies.remove(initializingComponentClazz);
                    initialized.put(initializingComponentClazz, initializedObj);
                } catch(Throwable exception) {
                    throw new StartupException(exception);
                }
            } else {
                initializedObj = initialized.get(initializingComponentClazz);
            }
        } finally {
            Trace.endSection();
        }

        return initializedObj;
}
}
