/*
 * Runnable that, each time it runs, takes the message list from the fragment's binding and passes
 * the index of its adapter's last item to the list's i0 method.
 */
package app.assistant.clipboard;

import androidx.recyclerview.widget.RecyclerView;

import checks.ParamChecks;

import uk.co.tordalor.cybelor.databinding.AssistantFragmentBinding;
import uk.co.tordalor.cybelor.ui.area.assistant.AssistantFragment;

public final class ScrollToLastRunnable implements Runnable {
    public final AssistantFragment fragment;

    public ScrollToLastRunnable(AssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AssistantFragment fragment = this.fragment;
        ParamChecks.checkParamNotNull(fragment, "this$0");
        AssistantFragmentBinding assistantFragmentBinding = fragment.binding;
        ParamChecks.checkNotNull(assistantFragmentBinding);
        RecyclerView.Adapter adapter = assistantFragmentBinding.recyclerMessages.getAdapter();
        // With no adapter, nothing is called. An adapter with 5 items gives index 4, and an empty
        // adapter gives -1.
        if (adapter != null) {
            AssistantFragmentBinding assistantFragmentBinding2 = fragment.binding;
            ParamChecks.checkNotNull(assistantFragmentBinding2);
            assistantFragmentBinding2.recyclerMessages.i0(adapter.getItemCount() - 1);
        }
    }
}
