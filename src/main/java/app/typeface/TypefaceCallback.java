/*
 * Font-load callback that clears the font controller's pending state once the typeface it is
 * waiting for is resolved, unless cancelled is set.
 */
package app.typeface;

import android.graphics.Typeface;

import callbacks.FontLoadCallback;

import fonts.FontController;

import typefaces.TypefaceHolder;

public final class TypefaceCallback extends FontLoadCallback {

    public final Typeface typeface;
    public final TypefaceHolder holder;
    // While set, results are ignored.
    public boolean cancelled;

    public TypefaceCallback(TypefaceHolder typefaceHolder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = typefaceHolder;
    }

    // On failure the stored fallback typeface is applied instead.
    @Override
    public final void onFontFailed(int reason) {
        // The check uses the typeface stored at construction, because a failure supplies no
        // typeface.
        if (!cancelled) {
            FontController controller = (FontController) holder.controller;
            if (controller.isPending(typeface)) {
                controller.setPending(false);
            }
        }
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean synchronous) {
        if (!cancelled) {
            FontController controller = (FontController) holder.controller;
            // Here typeface is the parameter, which shadows the field, so the loaded typeface is
            // the one compared with the controller's pending typeface.
            if (controller.isPending(typeface)) {
                controller.setPending(false);
            }
        }
    }

}
