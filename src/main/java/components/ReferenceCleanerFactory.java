/*
 * Builds a ReferenceCleaner and starts its background worker. The cleaner's own CleanerReference
 * is added to its reference set, then a daemon thread runs a CleanerRunnable over the same queue
 * and set. Every create call starts a new thread.
 */
package components;

import androidx.appcompat.widget.ComponentContainer;

import com.google.android.gms.internal.measurement.MeasurementDefaults;
import com.google.firebase.storage.CleanerRunnable;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Set;

import componentruntime.ComponentFactory;

import common.CleanerReference;
import common.ReferenceCleaner;

import registry.ComponentRegistrar;
import registry.ComponentRegistry;

public final class ReferenceCleanerFactory implements ComponentFactory, ComponentRegistrar {

    public static final ReferenceCleanerFactory FACTORY;

    public static final ReferenceCleanerFactory REGISTRAR;

    static {
        ReferenceCleanerFactory factory = new ReferenceCleanerFactory();
        FACTORY = factory;
        ReferenceCleanerFactory registrar = new ReferenceCleanerFactory();
        REGISTRAR = registrar;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        ReferenceCleaner cleaner = new ReferenceCleaner();
        ReferenceQueue referenceQueue = cleaner.queue;
        Set set = cleaner.references;
        // The reference registers the cleaner itself with its own queue and set, so the set and
        // the worker share one collection.
        set.add(new CleanerReference(cleaner, referenceQueue, set));
        CleanerRunnable cleanerRunnable = new CleanerRunnable(referenceQueue, set, 1);
        Thread thread = new Thread(cleanerRunnable, "MlKitCleaner");
        // As a daemon, the thread does not keep the JVM from exiting; setDaemon must come before
        // start, or it throws.
        thread.setDaemon(true);
        thread.start();
        return cleaner;
    }

    @Override
    public Object getDefault() {
        // Reading the list makes sure the registry class is loaded first.
        List entries = ComponentRegistry.ENTRIES;
        return MeasurementDefaults.referenceCleanerDefault();
    }
}
