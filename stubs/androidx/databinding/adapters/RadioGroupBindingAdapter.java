// Replaces androidx.databinding:databinding-adapters' RadioGroupBindingAdapter, which the registry does not serve.
package androidx.databinding.adapters;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import androidx.databinding.InverseBindingListener;

/**
 * The android:checkedButton binding of RadioGroup.
 */
public class RadioGroupBindingAdapter {

    /**
     * Sets listener as the group's checked-change listener; with attrChange, it is wrapped so that
     * attrChange hears of every change too.
     */
    public static void setListeners(RadioGroup view, final OnCheckedChangeListener listener,
            final InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
        } else {
            view.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (listener != null) {
                        listener.onCheckedChanged(group, checkedId);
                    }
                    attrChange.onChange();
                }
            });
        }
    }
}
