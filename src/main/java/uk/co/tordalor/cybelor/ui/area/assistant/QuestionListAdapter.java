/*
 * Shows AssistantQuestion objects as a column of buttons, one per row, each labelled with the
 * question's title. The Kotlin Function1 given to the constructor is passed to every holder. On
 * each bind, the button gets an ActionClickListener built from the holder and the question.
 * Callers replace the questions list as a whole.
 */
package uk.co.tordalor.cybelor.ui.area.assistant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.assistant.clipboard.ActionClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Collections;
import java.util.List;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemQuestionBinding;
import uk.co.tordalor.cybelor.model.AssistantQuestion;

import androidx.viewbinding.ViewBindings;

public final class QuestionListAdapter extends RecyclerView.Adapter {
    /**
     * One function instance is shared by all holders this adapter creates.
     */
    public final Function1<String, Unit> listener;
    /**
     * Starts empty. Every element must be an AssistantQuestion, or the cast in onBindViewHolder
     * throws.
     */
    public List questions;

    public QuestionListAdapter(Function1<String, Unit> listener) {
        this.listener = listener;
        this.questions = Collections.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.questions.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AssistantQuestion question = (AssistantQuestion) this.questions.get(position);
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
        Button button = questionViewHolder.binding.button;
        button.setText(question.getTitle());
        // The click listener is replaced on every bind, so a recycled button refers to the
        // question at its current position and not to an earlier one.
        button.setOnClickListener(new ActionClickListener(0, questionViewHolder, question));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false);
        // The binding is built by hand. A layout without this Button throws with the resource name
        // in the message.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.button_question);
        if (button != null) {
            return new QuestionViewHolder(new ItemQuestionBinding((ConstraintLayout) view, button), this.listener);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.button_question)));
    }

    public static final class QuestionViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final ItemQuestionBinding binding;
        /**
         * Kept on the holder so it can be reached from the holder that each ActionClickListener
         * receives.
         */
        public final Function1<String, Unit> listener;

        public QuestionViewHolder(ItemQuestionBinding itemQuestionBinding, Function1<String, Unit> listener) {
            super(itemQuestionBinding.rootView);
            this.binding = itemQuestionBinding;
            this.listener = listener;
        }
    }
}
