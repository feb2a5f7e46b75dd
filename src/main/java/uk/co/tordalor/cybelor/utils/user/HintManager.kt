/*
 * Keeps an ordered list of hints to display and publishes copies of it through hintsState. On
 * construction it collects the garden and review-eligibility flows, queueing or removing hints as
 * their values change. queueHint records each hint, asks persistence whether it is enabled, then
 * appends it and republishes. The acted-on and dismiss paths remove the hint, may disable it in
 * persistence, and republish. The two lists are shared by every coroutine launched on the scope
 * built from the given dispatcher.
 */
package uk.co.tordalor.cybelor.utils.user

import android.os.Bundle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import uk.co.tordalor.cybelor.data.HintDataSource
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsEvent
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsLogger
import uk.co.tordalor.cybelor.utils.hint.Hint

class HintManager(
    context: CoroutineDispatcher,
    private val dataSource: HintDataSource?,
    private val persistence: HintPersistence?,
    private val userInfo: UserInfo?,
    private val analyticsLogger: AnalyticsLogger?
) {

    /**
     * SupervisorJob keeps a failure in one launched coroutine, such as a flow collector, from
     * cancelling the others.
     */
    private val scope = CoroutineScope(context + SupervisorJob())

    // Every hint that was ever passed to queueHint; a hint is only queued once
    private val queuedHints = arrayListOf<Hint>()
    /**
     * Hints currently eligible for display, in the order they were added.
     */
    private val hintQueue = arrayListOf<Hint>()
    /**
     * Copies of hintQueue are published, so later changes to the list are not seen by collectors.
     */
    val hintsState = MutableStateFlow<List<Hint>>(listOf())

    fun canShowHint(hint: Hint, show: Boolean) {
        if (show) {
            // Wait before queueing so the hint does not appear immediately
            scope.launch {
                delay(10000)
                queueHint(hint)
            }
        } else {
            dequeueHint(hint)
        }
    }

    fun dequeueHint(hint: Hint) {
        hintQueue.removeAll { it == hint }
        hintsState.value = hintQueue.toMutableList()
    }

    fun doNotShowHintAgain(hint: Hint) {
        hintQueue.removeAll { it == hint }
        persistence?.disableHint(hint)
        showNextHint()
    }

    fun hintActedOn(hint: Hint) {
        analyticsLogger?.logEvent(AnalyticsEvent.actedOnHint, Bundle().apply {
            putString(
                "hint_name", hint.name
            )
        })
        hintQueue.removeAll { it == hint }
        persistence?.disableHint(hint)
        showNextHint()
    }

    fun hintDismissed(hint: Hint, showAgain: Boolean) {
        hintQueue.removeAll { it == hint }
        // Only a final dismissal is logged and disabled; with showAgain true the hint is just
        // removed from the current queue.
        if (showAgain.not()) {
            analyticsLogger?.logEvent(AnalyticsEvent.dismissedHint, Bundle().apply {
                putString(
                    "hint_name", hint.name
                )
            })
            persistence?.disableHint(hint)
        }
        showNextHint()
    }

    fun queueHint(hint: Hint) {
        if (queuedHints.contains(hint)) {
            return
        }
        queuedHints.add(hint)
        scope.launch {
            // Without persistence the hint stays recorded in queuedHints but never enters
            // hintQueue.
            persistence ?: return@launch
            // first() reads the current enabled value once and stops collecting.
            val hintIsEnabled = persistence.hintIsEnabled(hint).first()
            if (hintIsEnabled) {
                hintQueue.add(hint)
                showNextHint()
            }
        }
    }

    fun showNextHint() {
        scope.launch {
            hintsState.value = hintQueue.toMutableList()
        }
    }

    init {
        scope.launch {
            userInfo?.userHasGarden()?.collect {
                // Any userType other than guest, including a null userInfo, selects the user
                // variant.
                val createGardenHint = if (userInfo?.userType != UserType.guest) {
                    Hint.createGardenAsUser
                } else {
                    Hint.createGardenAsGuest
                }
                // A null emission dequeues both hints, because it equals neither false nor true.
                if (it == false) queueHint(createGardenHint)
                else dequeueHint(createGardenHint)
                if (it == true) queueHint(Hint.shareApp)
                else dequeueHint(Hint.shareApp)
            }
        }
        scope.launch {
            dataSource?.userCanReviewApp()?.collect {
                if (it) queueHint(Hint.reviewApp)
                else dequeueHint(Hint.reviewApp)
            }
        }
    }
}
