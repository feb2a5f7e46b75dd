/*
 * Gives a view its coroutine scope. A cached scope is reused from the view's tag. Otherwise a new
 * one is created and cached only if the view is attached.
 */
package uk.co.tordalor.cybelor.extension;

import android.view.View;

import kotlinx.coroutines.CoroutineScopeKt;

import uk.co.tordalor.cybelor.R;

import kotlinx.coroutines.CoroutineScope;

public abstract class ViewCoroutineScopeKt {

    public static final CoroutineScope getViewScope(View view) {
        Object tag = view.getTag(R.string.view_coroutine_scope);
        CoroutineScope scope;
        // A tag of any other type counts as no scope and is overwritten.
        if (tag instanceof CoroutineScope) {
            scope = (CoroutineScope) tag;
        } else {
            scope = null;
        }
        if (scope != null) {
            return scope;
        }
        ViewCoroutineScope newScope = new ViewCoroutineScope();
        if (view.isAttachedToWindow()) {
            view.addOnAttachStateChangeListener(newScope);
            view.setTag(R.string.view_coroutine_scope, newScope);
        } else {
            // A detached view gets an already cancelled, uncached scope, so coroutines launched on
            // it do not run.
            CoroutineScopeKt.cancel(newScope, null);
        }
        return newScope;
    }
}
