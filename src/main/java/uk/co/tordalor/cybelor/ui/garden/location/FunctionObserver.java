package uk.co.tordalor.cybelor.ui.garden.location;

import androidx.lifecycle.Observer;

import core.ParamChecks;

import functions.Function1;

import internal.FunctionWrapper;

/**
 * Adapts a Function1 to a LiveData Observer.
 */
final class FunctionObserver implements Observer, FunctionWrapper {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function1 getFunction() {
        return function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal when they wrap equal functions, so the same function wrapped
        // twice counts as one observer.
        if (obj instanceof Observer && obj instanceof FunctionWrapper) {
            return ParamChecks.areEqual(this.getFunction(), ((FunctionWrapper) obj).getFunction());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the wrapped function, keeping hashCode consistent with equals.
        return this.getFunction().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
