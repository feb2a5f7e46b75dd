/*
 * Shows a chat with the assistant, backed by an AreaViewModel shared with the parent fragment.
 * Once the view exists, two lists are wired up. One is the message list, fed by the chat-message
 * stream and kept at its newest entry when the reader was already there. The other is a flexbox
 * list of suggested questions. Tapping a question or the send button clears the input and hands
 * the text to the view model.
 */
package uk.co.tordalor.cybelor.ui.area.assistant

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import uk.co.tordalor.cybelor.databinding.AssistantFragmentBinding
import uk.co.tordalor.cybelor.ui.area.AreaViewModel
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor

class AssistantFragment : Fragment() {
    /**
     * Held by the fragment rather than the view, so the same instance is attached to each new
     * message list; onDestroyView detaches it first.
     */
    private val messageLayoutManager = object : LinearLayoutManager(activity) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State,
            position: Int
        ) {
            val smoothScroller = object : LinearSmoothScroller(activity) {
                private val baseDistance = 300F

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Returns milliseconds per pixel: 300 divided by dpi makes one inch of travel
                    // take 300 ms, for example 0.625 ms per pixel at 480 dpi.
                    return baseDistance / displayMetrics.densityDpi
                }
            }

            smoothScroller.targetPosition = position

            startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Non-null only from onCreateView until onDestroyView; the listeners and observers below read
     * it with !! and rely on that window.
     */
    private var binding: AssistantFragmentBinding? = null
    private lateinit var viewModel: AreaViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the parent fragment so this screen shares its state with it;
        // requireParentFragment throws if there is no parent fragment.
        viewModel = ViewModelProvider(requireParentFragment(), getCybeLor().viewModelFactory)
            .get(AreaViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AssistantFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The layout manager outlives the view, so it is let go for the next view to take.
        binding!!.recyclerViewMessages.layoutManager = null
        binding = null
    }

    override fun onResume() {
        super.onResume()

        viewModel.analytics
            ?.logScreenView(AnalyticsScreen.areaAssistantScreen, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val publicBinding = binding!!
        val messagesViewManager = messageLayoutManager
        messagesViewManager.orientation = LinearLayoutManager.VERTICAL
        // stackFromEnd keeps a short conversation anchored to the bottom, next to the input.
        messagesViewManager.stackFromEnd = true
        publicBinding.recyclerViewMessages.apply {
            layoutManager = messagesViewManager
            adapter = MessageListAdapter()
        }

        viewModel.chatMessagesView.observe(viewLifecycleOwner) { messages: List<Map<String, Any>> ->
            // message ui
            binding!!.groupIntro.isVisible = messages.isEmpty()

            val messagesViewManager = binding!!.recyclerViewMessages.layoutManager as LinearLayoutManager
            // Measured before the adapter is refilled, so it compares against the old count: with
            // 10 rows and row 9 visible, the user was at the bottom. An empty list gives -1 on
            // both sides, hence the isNotEmpty check below.
            val atBottom = messagesViewManager.findLastVisibleItemPosition() ==
                    messagesViewManager.itemCount - 1

            val messagesViewAdapter = binding!!.recyclerViewMessages.adapter as MessageListAdapter
            // Only non-system entries are shown, while the intro check above uses the full list.
            messagesViewAdapter.messages = messages.filter { it["role"] != "system" }
            messagesViewAdapter.notifyDataSetChanged()

            // scroll
            if (atBottom && messages.isNotEmpty()) {
                // Posted so the scroll runs after the new rows are laid out and itemCount includes
                // them.
                binding!!.recyclerViewMessages.post {
                    binding!!.recyclerViewMessages.smoothScrollToPosition(messageLayoutManager.itemCount - 1)
                }
            }
        }

        // Registered before the adapter is assigned below; LiveData delivers only once the view
        // lifecycle is started, and by then the adapter exists.
        viewModel.suggestedQuestions.observe(viewLifecycleOwner) { questions ->
            val questionsViewAdapter = binding!!.recyclerViewQuestions.adapter
                    as QuestionListAdapter
            questionsViewAdapter.questions = questions
            questionsViewAdapter.notifyDataSetChanged()
        }

        // question ui
        publicBinding.recyclerViewQuestions.apply {
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.CENTER

                alignItems = AlignItems.FLEX_START
            }
            // Tapping a suggested question sends it just like typed text.
            adapter = QuestionListAdapter(::willAskAssistant)
        }

        // buttons
        publicBinding.buttonSend.setOnClickListener {
            willAskAssistant(binding!!.textViewInput.text.toString())
        }
        publicBinding.buttonHideTopQuestions.setOnClickListener {
            binding!!.groupTopQuestions.isVisible = false
        }

        // text ui
        publicBinding.textViewInput.setOnTouchListener { _, _ ->
            binding!!.groupTopQuestions.isVisible = false
            // Returning false leaves the touch unconsumed, so the text field still handles it as
            // usual.
            false
        }
    }

    private fun willAskAssistant(message: String) {
        // The caller has already read the text, so clearing the field here does not lose the
        // message.
        binding!!.textViewInput.setText(null)
        viewModel.askAssistant(message)
    }
}
