/*
 * Handles the two buttons of the assistant screen. One sends the question typed in the fragment's
 * edit field to its view model. The other collapses or expands the top questions group while
 * rotating the tapped view. The view's selected state is the toggle: it is flipped before the
 * check, so selected means collapsed. Both paths read the fragment's binding, which must be
 * present while clicks arrive.
 */
package app.assistant.clipboard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.Group;

import checks.ParamChecks;

import animation.GroupAnimationUpdateListener;

import uk.co.tordalor.cybelor.databinding.AssistantFragmentBinding;
import uk.co.tordalor.cybelor.extension.ViewKt$animateCollapseHide$collapseAnimation$1$2;
import uk.co.tordalor.cybelor.ui.area.AreaViewModel;
import uk.co.tordalor.cybelor.ui.area.assistant.AssistantFragment;

public final class AssistantClickListener implements View.OnClickListener {
    public final int action;
    public final AssistantFragment fragment;

    public AssistantClickListener(AssistantFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AssistantFragment fragment = this.fragment;
        // Action 0 sends the typed question; any other action toggles the top questions group.
        switch (action) {
            case 0:
                int i = AssistantFragment.DEFAULT_FLAG;
                ParamChecks.checkParamNotNull(fragment, "this$0");
                AssistantFragmentBinding assistantFragmentBinding = fragment.binding;
                ParamChecks.checkNotNull(assistantFragmentBinding);
                // The text is read before the field is cleared; reading it afterwards would send
                // an empty question.
                String obj = assistantFragmentBinding.editQuestion.getText().toString();
                if (obj != null) {
                    AssistantFragmentBinding assistantFragmentBinding2 = fragment.binding;
                    ParamChecks.checkNotNull(assistantFragmentBinding2);
                    assistantFragmentBinding2.editQuestion.setText((CharSequence) null);
                    AreaViewModel areaViewModel = fragment.viewModel;
                    // An unset view model throws here after the field has already been cleared, so
                    // the typed text is lost.
                    if (areaViewModel == null) {
                        ParamChecks.throwUninitialized("viewModel");
                        throw null;
                    }
                    areaViewModel.askAssistant(obj);
                    return;
                }
                return;
            default:
                int i2 = AssistantFragment.DEFAULT_FLAG;
                ParamChecks.checkParamNotNull(fragment, "this$0");
                // One 300 ms arrow animation from 0 to 180 degrees serves both directions: start
                // for collapse, reverse for expand.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.ROTATION, 0.0f, 180.0f);
                ofFloat.setDuration(300L);
                // Flipped first, so a view that was not selected becomes selected and takes the
                // collapse path.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    AssistantFragmentBinding assistantFragmentBinding3 = fragment.binding;
                    ParamChecks.checkNotNull(assistantFragmentBinding3);
                    Group group = assistantFragmentBinding3.groupTopQuestions;
                    ParamChecks.checkExpressionNotNull(group, "binding.groupTopQuestions");
                    // Collapse animates from the group's current laid-out height down to 0 while
                    // fading alpha from 1 to 0, both in one 300 ms set.
                    ValueAnimator ofInt = ValueAnimator.ofInt(group.getHeight(), 0);
                    ofInt.addUpdateListener(new GroupAnimationUpdateListener(group, 0));
                    ofInt.addListener(new ViewKt$animateCollapseHide$collapseAnimation$1$2(group));
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(group, View.ALPHA, 1.0f, 0.0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    animatorSet.setDuration(300L);
                    animatorSet.playTogether(ofInt, ofFloat2);
                    animatorSet.start();
                    ofFloat.start();
                    return;
                }
                AssistantFragmentBinding assistantFragmentBinding4 = fragment.binding;
                ParamChecks.checkNotNull(assistantFragmentBinding4);
                Group group2 = assistantFragmentBinding4.groupTopQuestions;
                ParamChecks.checkExpressionNotNull(group2, "binding.groupTopQuestions");
                // Measuring against the current width refreshes the measured height that the
                // expand animation targets.
                group2.measure(View.MeasureSpec.makeMeasureSpec(group2.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                // The target height includes padding: a measured height of 200 with top and bottom
                // padding of 8 gives 216.
                ValueAnimator ofInt2 = ValueAnimator.ofInt(0, group2.getPaddingBottom() + group2.getPaddingTop() + group2.getMeasuredHeight());
                ofInt2.addUpdateListener(new GroupAnimationUpdateListener(group2, 1));
                // The group is shown and made fully transparent before the set starts, so the fade
                // runs from 0 to 1 without the full group appearing first.
                group2.setVisibility(0);
                group2.setAlpha(0.0f);
                ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(group2, View.ALPHA, 0.0f, 1.0f);
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet2.setDuration(300L);
                animatorSet2.playTogether(ofInt2, ofFloat3);
                animatorSet2.start();
                // Reverse plays the arrow back from 180 to 0.
                ofFloat.reverse();
                return;
        }
    }
}
