/*
 * Supplies the Paint for the tag outline: a 2-pixel anti-aliased stroke in a fixed colour. The
 * shared INSTANCE is only the factory; each lazy holder that uses it calls invoke once, so every
 * TagView still gets its own Paint.
 */
package uk.co.tordalor.cybelor.ui.tag;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class TagPaintInitializer extends Lambda implements Function0 {
    public static final TagPaintInitializer INSTANCE = new TagPaintInitializer();

    public TagPaintInitializer() {
        super(0);
    }

    @Override
    public final Paint invoke() {
        Paint paint = new Paint();
        paint.setColor(-16777216);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        paint.setAntiAlias(true);
        return paint;
    }
}
