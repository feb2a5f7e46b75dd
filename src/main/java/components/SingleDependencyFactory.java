/*
 * Supplies a LazyProvider component built from the container's Provider for Provided, and returns
 * the measurement default from getDefault.
 */
package components;

import androidx.appcompat.widget.ComponentContainer;

import com.google.android.gms.internal.measurement.MeasurementDefaults;

import java.util.List;

import componentruntime.ComponentFactory;

import common.LazyProvider;
import common.Provided;

import registry.ComponentRegistrar;
import registry.ComponentRegistry;

public final class SingleDependencyFactory implements ComponentFactory, ComponentRegistrar {

    public static final SingleDependencyFactory FACTORY;

    public static final SingleDependencyFactory REGISTRAR;

    static {
        SingleDependencyFactory factory = new SingleDependencyFactory();
        FACTORY = factory;
        SingleDependencyFactory registrar = new SingleDependencyFactory();
        // FACTORY and REGISTRAR are two distinct instances, never the same object.
        REGISTRAR = registrar;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Only the provider is taken at create time; no Provided instance is requested here, so
        // when that happens is left to LazyProvider.
        return new LazyProvider(componentContainer.getProvider(Provided.class));
    }

    @Override
    public Object getDefault() {
        // Reading the list makes sure the registry class is loaded first.
        List entries = ComponentRegistry.ENTRIES;
        return MeasurementDefaults.singleDependencyDefault();
    }
}
