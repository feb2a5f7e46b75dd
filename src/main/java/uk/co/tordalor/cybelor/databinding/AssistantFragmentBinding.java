/*
 * Holds the views of the assistant_fragment layout and builds that holder either by inflating the
 * layout or by binding a root that is already inflated. inflate inflates without attaching, adds
 * the root to parent itself when asked, then delegates to bind, so both paths share the same
 * lookups. bind finds seven required children in a fixed order, casts each to its expected type
 * and passes them with the ConstraintLayout root to the constructor, which only stores them.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;

/**
 * Holds the assistant chat screen: message and question lists, input, buttons and the two groups.
 */
public final class AssistantFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageButton buttonHideTopQuestions;

    @NonNull
    public final ImageButton buttonSend;

    @NonNull
    public final Group groupIntro;

    @NonNull
    public final Group groupTopQuestions;

    @NonNull
    public final RecyclerView recyclerViewMessages;

    @NonNull
    public final RecyclerView recyclerViewQuestions;

    @NonNull
    public final EditText textViewInput;

    public AssistantFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton buttonHideTopQuestions, @NonNull ImageButton buttonSend,
            @NonNull Group groupIntro, @NonNull Group groupTopQuestions,
            @NonNull RecyclerView recyclerViewMessages, @NonNull RecyclerView recyclerViewQuestions,
            @NonNull EditText textViewInput) {
        this.rootView = rootView;
        this.buttonHideTopQuestions = buttonHideTopQuestions;
        this.buttonSend = buttonSend;
        this.groupIntro = groupIntro;
        this.groupTopQuestions = groupTopQuestions;
        this.recyclerViewMessages = recyclerViewMessages;
        this.recyclerViewQuestions = recyclerViewQuestions;
        this.textViewInput = textViewInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates assistant_fragment; parent only supplies the layout params unless attachToParent is true.
     */
    @NonNull
    public static AssistantFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as this layout's own root rather than parent,
        // which bind needs both for the child lookups and for its cast to ConstraintLayout.
        View root = inflater.inflate(R.layout.assistant_fragment, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException before
            // any lookup runs.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child by id and throws NullPointerException naming the first id that
     * is not found.
     */
    @NonNull
    public static AssistantFragmentBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it still names the view that was
        // not found, which the code after the block reports.
        int id;
        // Each failed lookup breaks out of this labelled block to the shared throw below; the
        // return is reached only when all seven views are found. For example, with button_send
        // absent, the first lookup succeeds, the second breaks with id set to R.id.button_send,
        // and the exception names that resource.
        missingId: {
            id = R.id.button_hide_top_questions;
            // findChildViewById searches below rootView; a view with this id but of another type
            // throws ClassCastException here instead of reaching the null check.
            ImageButton buttonHideTopQuestions = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonHideTopQuestions == null) {
                break missingId;
            }

            id = R.id.button_send;
            ImageButton buttonSend = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonSend == null) {
                break missingId;
            }

            id = R.id.group_intro;
            Group groupIntro = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupIntro == null) {
                break missingId;
            }

            id = R.id.group_top_questions;
            Group groupTopQuestions = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupTopQuestions == null) {
                break missingId;
            }

            id = R.id.recycler_view_messages;
            RecyclerView recyclerViewMessages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewMessages == null) {
                break missingId;
            }

            id = R.id.recycler_view_questions;
            RecyclerView recyclerViewQuestions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewQuestions == null) {
                break missingId;
            }

            id = R.id.text_view_input;
            EditText textViewInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (textViewInput == null) {
                break missingId;
            }

            // The cast requires the root of assistant_fragment to be a ConstraintLayout.
            return new AssistantFragmentBinding((ConstraintLayout) rootView, buttonHideTopQuestions,
                    buttonSend, groupIntro, groupTopQuestions, recyclerViewMessages, recyclerViewQuestions,
                    textViewInput);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
