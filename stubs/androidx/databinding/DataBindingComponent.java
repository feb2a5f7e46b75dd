// Replaces androidx.databinding.DataBindingComponent, which the data-binding compiler generates for an app; this
// app's layouts use only static binding adapters, so it has no members.
package androidx.databinding;

/**
 * Holder for instance binding adapters, passed through inflation to the bindings.
 */
public interface DataBindingComponent {
}
