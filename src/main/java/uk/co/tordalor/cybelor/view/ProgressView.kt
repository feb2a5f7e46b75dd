/*
 * Shows a task's status as a message, a progress bar, a status icon and a button inside an
 * inflated layout, all set by update. The constructor inflates progress_view, binds its four child
 * views, hides the layout and reads the image for the not-loaded state from XML attributes. Each
 * update call cancels any pending visibility change and launches a new one in the view's coroutine
 * scope, then sets the other child views at once. Clicking the button hides the layout, the button
 * and the icon until the next update.
 */
package uk.co.tordalor.cybelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.tordalor.cybelor.utils.log.LogTags
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.ProgressViewBinding
import uk.co.tordalor.cybelor.extension.ViewCoroutineScopeKt.getViewScope
import uk.co.tordalor.cybelor.view.TaskStatus.Cancelled
import uk.co.tordalor.cybelor.view.TaskStatus.Completed
import uk.co.tordalor.cybelor.view.TaskStatus.DataNotLoaded
import uk.co.tordalor.cybelor.view.TaskStatus.Failed
import uk.co.tordalor.cybelor.view.TaskStatus.InProgress
import uk.co.tordalor.cybelor.view.TaskStatus.NotStarted

class ProgressView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private var _binding: ProgressViewBinding? = null
    /**
     * Throws if it is read while _binding is null; init assigns it before any other use.
     */
    private val binding get() = _binding!!

    var hideOnCompletion: Boolean = false
    var hideOnCompletionDelay: Long = 0

    var dataNotLoadedImage = R.drawable.empty_drawable

    private var visibilityJob: Job? = null

    init {
        // Inflated with attachToRoot false and then added by hand, so rootView is the inflated
        // layout root and not this view, which the ConstraintLayout cast below relies on.
        val rootView = LayoutInflater.from(context).inflate(R.layout.progress_view, this, false)
        this.addView(rootView)

        // every child view is required; report the first one that is missing
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
        _binding = ProgressViewBinding(
                rootView as ConstraintLayout,
                rootView.findViewById<Button>(R.id.button_positive) ?: throw missingView(R.id.button_positive),
                rootView.findViewById<ImageView>(R.id.image_status) ?: throw missingView(R.id.image_status),
                rootView.findViewById<ProgressBar>(R.id.progress_bar) ?: throw missingView(R.id.progress_bar),
                rootView.findViewById<TextView>(R.id.text_message) ?: throw missingView(R.id.text_message)
        )

        binding.layout.visibility = View.INVISIBLE
        binding.button.setOnClickListener {
            binding.layout.visibility = View.INVISIBLE
            binding.button.visibility = View.INVISIBLE
            binding.statusImage.visibility = View.INVISIBLE
        }

        // Index 0 is the first ProgressView styleable attribute; when it is absent the empty
        // drawable is kept. Calling recycle in finally releases the TypedArray even if reading it
        // throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.ProgressView, 0, 0).apply {
            try {
                dataNotLoadedImage = getResourceId(0, R.drawable.empty_drawable)
            } finally {
                recycle()
            }
        }
    }

    val TAG: String
        get() = LogTags.tag(ProgressView::class.java)

    fun update(status: TaskStatus) {

        // Cancelling first stops a delayed hide left over from an earlier Completed status from
        // overwriting the visibility chosen for this status.
        visibilityJob?.cancel()
        visibilityJob = getViewScope(this).launch {
            binding.layout.visibility = when(status) {
                is DataNotLoaded -> View.VISIBLE
                is InProgress -> View.VISIBLE
                is Completed -> {
                    when {
                        // A non-null success decides whether to hide, and a null success falls
                        // back to hideOnCompletion. The delay is status.timestamp if set,
                        // otherwise hideOnCompletionDelay; for example, success null,
                        // hideOnCompletion true, timestamp null and a delay of 500 hide the layout
                        // after 500 ms.
                        status.success ?: hideOnCompletion -> {
                            delay(status.timestamp ?: hideOnCompletionDelay)
                            View.INVISIBLE
                        }
                        else -> View.VISIBLE
                    }
                }
                is Failed -> View.VISIBLE
                is NotStarted, is Cancelled -> View.INVISIBLE
            }
        }

        // NotStarted and Cancelled clear the message by setting null text.
        val t = when(status) {
            is DataNotLoaded -> status.message
            is InProgress -> status.message
            is Completed -> status.message
            is Failed -> status.message
            is NotStarted, is Cancelled -> null
        }
        binding.messageText.text = t

        binding.progressBar.visibility = when(status) {
            is InProgress -> View.VISIBLE
            else -> View.INVISIBLE
        }

        binding.button.visibility = when(status) {
            is Failed -> View.VISIBLE
            else -> View.INVISIBLE
        }

        binding.statusImage.visibility = when(status) {
            is DataNotLoaded -> View.VISIBLE
            is Failed -> View.VISIBLE
            else -> View.INVISIBLE
        }

        // An icon is set for every status, but statusImage is only visible for DataNotLoaded and
        // Failed.
        val resId = when(status) {
            is InProgress -> R.drawable.empty_drawable
            is Completed -> R.drawable.ic_check_white_24
            is Failed -> R.drawable.ic_error_outline_white_24
            is DataNotLoaded -> dataNotLoadedImage
            is NotStarted, is Cancelled -> R.drawable.empty_drawable
        }
        binding.statusImage.setImageResource(resId)

    }
}
