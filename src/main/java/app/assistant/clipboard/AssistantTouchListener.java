/*
 * Forwards a touch on a view to the assistant's toggle button. On an event with action code 0, and
 * only while the toggle is not selected, it performs a click on that button. It always returns
 * false, so the touched view still receives and handles the event itself.
 */
package app.assistant.clipboard;

import android.view.MotionEvent;
import android.view.View;

import checks.ParamChecks;

import uk.co.tordalor.cybelor.databinding.AssistantFragmentBinding;
import uk.co.tordalor.cybelor.ui.area.assistant.AssistantFragment;

public final class AssistantTouchListener implements View.OnTouchListener {
    public final AssistantFragment fragment;

    public AssistantTouchListener(AssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = AssistantFragment.DEFAULT_FLAG;
        AssistantFragment fragment = this.fragment;
        ParamChecks.checkParamNotNull(fragment, "this$0");
        if (event.getAction() == 0) {
            AssistantFragmentBinding assistantFragmentBinding = fragment.binding;
            ParamChecks.checkNotNull(assistantFragmentBinding);
            // A selected toggle is left alone, so repeated touches don't flip it back.
            if (!assistantFragmentBinding.buttonToggleQuestions.isSelected()) {
                AssistantFragmentBinding assistantFragmentBinding2 = fragment.binding;
                ParamChecks.checkNotNull(assistantFragmentBinding2);
                assistantFragmentBinding2.buttonToggleQuestions.performClick();
                return false;
            }
        }
        return false;
    }
}
