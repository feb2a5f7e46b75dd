// Replaces androidx.databinding:databinding-adapters' CompoundButtonBindingAdapter, which the registry does not serve.
package androidx.databinding.adapters;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import androidx.databinding.InverseBindingListener;

/**
 * The android:checked binding of CompoundButton.
 */
public class CompoundButtonBindingAdapter {

    /**
     * Sets listener as the button's checked-change listener; with attrChange, it is wrapped so that
     * attrChange hears of every change too.
     */
    public static void setListeners(CompoundButton view, final OnCheckedChangeListener listener,
            final InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
        } else {
            view.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onCheckedChanged(buttonView, isChecked);
                    }
                    attrChange.onChange();
                }
            });
        }
    }
}
