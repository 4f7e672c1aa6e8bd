/*
 * Resets the WorkManager and App Startup singletons by reflection, then creates the two startup
 * providers. As a result, each test's WorkManager and process lifecycle belong to the current
 * application.
 */
package launch;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/**
 * What Android does at launch before the app runs: it creates the providers the manifest declares,
 * which start WorkManager and the process lifecycle. Robolectric creates none of them, and the
 * libraries' singletons would outlive each test's application, so they are cleared first.
 */
public final class AppStart {

    /**
     * Order matters: the static instances must be cleared before the providers start, or the
     * providers would meet the previous test's instances.
     */
    public static void startProviders() throws Exception {
        clear(WorkManagerImpl.class, "sDefaultInstance");
        WorkManagerImpl.setDelegate(null);
        clear(AppInitializer.class, "sInstance");
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /**
     * Writes null to a static field by name. A null receiver works because the field is static,
     * and a renamed field fails with NoSuchFieldException.
     */
    static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
