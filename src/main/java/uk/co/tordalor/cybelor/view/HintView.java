/*
 * Shows one Hint as a card with a title, a message, an optional "new" tag and three buttons; the
 * card stays hidden until bind is called. bind stores the hint and two callbacks. Each button
 * hides the card and reports to one of them: close and don't-show-again answer through onAnswer,
 * and the positive button calls onAction. reset hides the card and drops the hint, the callbacks
 * and the texts.
 */
package uk.co.tordalor.cybelor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.HintViewBinding;
import uk.co.tordalor.cybelor.utils.hint.Hint;
import uk.co.tordalor.cybelor.utils.log.LogTags;

public final class HintView
extends ConstraintLayout {
    public Hint hint;
    public Function2 onAnswer;
    public Function1 onAction;
    public HintViewBinding binding;

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated unattached and then added, so the binding's root is the inner layout that gets
        // hidden and shown.
        View view = LayoutInflater.from(context).inflate(R.layout.hint_view, this, false);
        this.addView(view);
        // Bind the inflated views, failing on the first one that is missing
        int id = R.id.barrier1;
        // The two barriers are only checked for presence; the binding does not keep them.
        if ((Barrier) ViewBindings.findChildViewById(view, R.id.barrier1) != null) {
            id = R.id.barrier2;
            if ((Barrier) ViewBindings.findChildViewById(view, R.id.barrier2) != null) {
                id = R.id.button_close;
                ImageButton buttonClose = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_close);
                if (buttonClose != null) {
                    id = R.id.button_dont_show_again;
                    Button buttonDontShowAgain = (Button) ViewBindings.findChildViewById(view, R.id.button_dont_show_again);
                    if (buttonDontShowAgain != null) {
                        id = R.id.button_positive;
                        Button buttonPositive = (Button) ViewBindings.findChildViewById(view, R.id.button_positive);
                        if (buttonPositive != null) {
                            id = R.id.text_message;
                            TextView textMessage = (TextView) ViewBindings.findChildViewById(view, R.id.text_message);
                            if (textMessage != null) {
                                id = R.id.text_tag;
                                TextView textTag = (TextView) ViewBindings.findChildViewById(view, R.id.text_tag);
                                if (textTag != null) {
                                    id = R.id.text_title;
                                    TextView textTitle = (TextView) ViewBindings.findChildViewById(view, R.id.text_title);
                                    if (textTitle != null) {
                                        this.binding = new HintViewBinding((ConstraintLayout) view, buttonClose,
                                                buttonDontShowAgain, buttonPositive, textMessage, textTag, textTitle);
                                        // Starts hidden (View.GONE) so no empty card shows before
                                        // bind.
                                        this.getBinding().rootView.setVisibility(8);
                                        // Close and don't-show-again both go to onAnswer and
                                        // differ only in the Boolean, true for close and false for
                                        // don't-show-again.
                                        this.getBinding().buttonClose.setOnClickListener(v -> answerHintTrue(this));
                                        this.getBinding().buttonPositive.setOnClickListener(v -> actOnHint(this));
                                        this.getBinding().buttonDontShowAgain.setOnClickListener(v -> answerHintFalse(this));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private final HintViewBinding getBinding() {
        return this.binding;
    }

    public static void answerHintTrue(HintView pView) {
        // The card hides first, even when no hint or callback is set, so a click with nothing
        // bound still just closes it.
        pView.getBinding().rootView.setVisibility(8);
        Hint hint = pView.hint;
        if (hint != null) {
            Function2 onAnswer = pView.onAnswer;
            if (onAnswer != null) {
                onAnswer.invoke(hint, Boolean.TRUE);
            }
        }
    }

    public static void actOnHint(HintView pView) {
        pView.getBinding().rootView.setVisibility(8);
        Hint hint = pView.hint;
        if (hint != null) {
            Function1 onAction = pView.onAction;
            // A hint without an action still reaches onAction here; bind only changes the button's
            // label for such hints.
            if (onAction != null) {
                onAction.invoke(hint);
            }
        }
    }

    public static void answerHintFalse(HintView pView) {
        pView.getBinding().rootView.setVisibility(8);
        Hint hint = pView.hint;
        if (hint != null) {
            Function2 onAnswer = pView.onAnswer;
            if (onAnswer != null) {
                onAnswer.invoke(hint, Boolean.FALSE);
            }
        }
    }

    public final String getTAG() {
        return LogTags.tag(HintView.class);
    }

    /**
     * With the callbacks cleared, a later click hides the card but calls nothing.
     */
    public final void reset() {
        this.getBinding().rootView.setVisibility(8);
        this.hint = null;
        this.onAnswer = null;
        this.onAction = null;
        this.getBinding().textTitle.setText(null);
        this.getBinding().textMessage.setText(null);
    }

    public final void bind(Hint pHint, Function2 pOnAnswer, Function1 pOnAction) {
        this.hint = pHint;
        this.onAnswer = pOnAnswer;
        this.onAction = pOnAction;
        // pHint must not be null, since its title and message are read directly.
        this.getBinding().textTitle.setText(pHint.getTitle());
        this.getBinding().textMessage.setText((CharSequence)pHint.getMessage());
        this.getBinding().rootView.setVisibility(0);
        // The tag shows only for a hint marked new, and the positive button uses action_do_it_now
        // when the hint has an action and action_got_it otherwise.
        View view = this.getBinding().textTag;
        Hint hint = this.hint;
        view.setVisibility(hint != null && hint.isNew() ? 0 : 8);
        TextView positive = this.getBinding().buttonPositive;
        Hint current = this.hint;
        positive.setText(current != null && current.getHasAction() ? R.string.action_do_it_now : R.string.action_got_it);
    }
}
