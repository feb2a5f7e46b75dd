// Replaces androidx.databinding.DataBinderMapperImpl, which the data-binding compiler generates for an app: the mapper
// DataBindingUtil uses. It names the app's mapper by package so that the stubs compile without the app.
package androidx.databinding;

/**
 * The app's binder mapper, merged with the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("uk.co.tordalor.cybelor");
    }
}
