/*
 * Shows each task status in the placeholder view, and does nothing when the binding is null.
 */
package uk.co.tordalor.cybelor.ui.auth

import uk.co.tordalor.cybelor.view.TaskStatus

private class ProgressStatusObserver(private val fragment: AuthFragment) : (TaskStatus) -> Unit {

    override fun invoke(status: TaskStatus) {
        fragment.binding?.placeholder?.update(status)
    }
}
