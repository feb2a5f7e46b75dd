/*
 * Tints a menu item's icon with a colour resource resolved against the application context,
 * painting the colour over the icon's shape.
 */
package uk.co.tordalor.cybelor.extension;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import uk.co.tordalor.cybelor.CybeLor;

import androidx.core.content.ContextCompat;

public abstract class MenuItemKt {

    public static final void tintIcon(int color, MenuItem item) {
        Drawable drawable = item.getIcon();
        if (drawable != null) {
            // Mutating first keeps the tint off other places that share this drawable's state.
            drawable.mutate();
            drawable.setColorFilter(
                    ContextCompat.getColor(
                            CybeLor.Companion.getAppContext(),
                            color
                    ), PorterDuff.Mode.SRC_IN
            );
        }
    }
}
