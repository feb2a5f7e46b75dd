/*
 * Wraps a function as a LiveData Observer. Equality and hash follow the wrapped function, so two
 * adapters around the same function compare equal.
 */
package uk.co.tordalor.cybelor.ui.auth

import androidx.lifecycle.Observer

private class LifecycleObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is LifecycleObserverAdapter && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
