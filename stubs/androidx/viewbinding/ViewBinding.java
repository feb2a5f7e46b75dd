// Replaces androidx.viewbinding:viewbinding's ViewBinding, which the registry does not serve.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A class that holds the views of one layout; getRoot gives the layout's outermost view.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
