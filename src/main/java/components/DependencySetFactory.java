/*
 * Supplies a DependencySet component and its measurement default. create wraps the container's set
 * of every DependencyHandle registered without a qualifier.
 */
package components;

import androidx.appcompat.widget.ComponentContainer;

import com.google.android.gms.internal.measurement.MeasurementDefaults;

import java.util.List;

import componentruntime.ComponentFactory;
import componentruntime.Qualified;

import dependencies.DependencyHandle;
import dependencies.DependencySet;

import registry.ComponentRegistrar;
import registry.ComponentRegistry;

public final class DependencySetFactory implements ComponentFactory, ComponentRegistrar {

    public static final DependencySetFactory FACTORY;

    /**
     * A second, separate instance, so FACTORY and REGISTRAR are never the same object even though
     * both behave alike.
     */
    public static final DependencySetFactory REGISTRAR;

    static {
        DependencySetFactory factory = new DependencySetFactory();
        FACTORY = factory;
        DependencySetFactory registrar = new DependencySetFactory();
        REGISTRAR = registrar;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        return new DependencySet(componentContainer.setOf(Qualified.unqualified(DependencyHandle.class)));
    }

    @Override
    public Object getDefault() {
        // Reading the list makes sure the registry class is loaded first.
        List entries = ComponentRegistry.ENTRIES;
        return MeasurementDefaults.dependencySetDefault();
    }
}
