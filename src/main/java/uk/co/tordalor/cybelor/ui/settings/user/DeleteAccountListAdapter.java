/*
 * Shows the steps of deleting an account as a list, one row per DeleteAccountTask, each with an
 * icon or progress bar, a title, a message and an optional action button. The tasks field starts
 * empty and is replaced from outside; onBindViewHolder derives each row's icon, tint and button
 * state from the task's status. Button clicks go to an ActionClickListener built with this adapter
 * and the task, and the callback is stored in a public field without being called in this file.
 */
package uk.co.tordalor.cybelor.ui.settings.user;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import androidx.core.content.ContextCompat;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import app.assistant.clipboard.ActionClickListener;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemDeleteAccountTaskBinding;

public final class DeleteAccountListAdapter
    extends RecyclerView.Adapter
{

//#region Fields
    public final Context context;
    public final Function1 callback;
    /**
     * Starts empty so getItemCount returns zero until a list is assigned; assigning this field
     * does not itself notify the RecyclerView.
     */
    public List tasks = CollectionsKt.emptyList();
//#endregion Fields

//#region Overrides
    @Override
    public final int getItemCount() {
        return tasks.size();
    }

    @Override
    public final void onBindViewHolder(
        final RecyclerView.ViewHolder deleteAccountViewHolder,
        final int index
    )
    {
        Intrinsics.checkNotNullParameter(deleteAccountViewHolder, "viewHolder");
        // The row views are looked up from itemView again on every bind, since
        // DeleteAccountViewHolder keeps only the root.
        final var binding = ItemDeleteAccountTaskBinding.bind(deleteAccountViewHolder.itemView);
        final var task = (DeleteAccountTask) tasks.get(index);
        //region Icon
        final var icon = binding.icon;
        Intrinsics.checkNotNullExpressionValue(icon, "imageViewIcon");
        // While a task is inProgress the icon is hidden and the progress bar shown in its place;
        // for every other status it is the reverse.
        icon.setVisibility(task.status != DeleteAccountTaskStatus.inProgress ? View.VISIBLE : View.GONE);
        //endregion Icon

        //region Progress
        final var progress = binding.progressBar;
        Intrinsics.checkNotNullExpressionValue(progress, "progress");
        progress.setVisibility(task.status == DeleteAccountTaskStatus.inProgress ? View.VISIBLE : View.GONE);
        //endregion Progress

        //region Icon
        final int drawableId;
        // notRequired and complete show a check tinted colorSecondary, pending, nextTask and
        // optional show the pending icon in colorPrimaryLight, and inProgress sets an empty
        // drawable behind the hidden icon. Every current constant has a case, so the default
        // branches are not reached.
        switch (task.status) {
            case notRequired:
            case complete:
                drawableId = R.drawable.ic_check_circle_black_48;
                break;
            case pending:
            case nextTask:
            case optional:
                drawableId = R.drawable.ic_pending_black_48;
                break;
            case inProgress:
                drawableId = R.drawable.empty_drawable;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        icon.setImageResource(drawableId);

        final int colourId;
        switch (task.status) {
            case notRequired:
            case complete:
                colourId = R.color.colorSecondary;
                break;
            case pending:
            case nextTask:
            case optional:
                colourId = R.color.colorPrimaryLight;
                break;
            case inProgress:
                colourId = R.color.colorSecondaryDark;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        final var color = ContextCompat.getColor(context, colourId);
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        //endregion Icon

        //region Texts
        binding.titleText.setText(task.title);
        binding.descriptionText.setText(task.message);
        //endregion Texts

        //region Action
        final var buttonTask = binding.taskButton;
        Intrinsics.checkNotNullExpressionValue(buttonTask, "buttonTask");
        final var actionTitle = task.actionTitle;
        // The button is shown and given a listener only when the task has an action title.
        final var visible = actionTitle != null;
        if (visible) {
            buttonTask.setText(actionTitle);
            buttonTask.setOnClickListener(new ActionClickListener(4, this, task));
        }
        buttonTask.setVisibility(visible ? View.VISIBLE : View.GONE);
        final boolean enabled;
        // A visible button is enabled only for optional and nextTask; for example, a task with an
        // action title shows a disabled button while pending and an enabled one as nextTask.
        switch (task.status) {
            case notRequired:
            case complete:
            case inProgress:
            case pending:
                enabled = false;
                break;
            case optional:
            case nextTask:
                enabled = true;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        buttonTask.setEnabled(enabled);
        //endregion Action
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
        final ViewGroup viewGroup,
        final int viewType
    )
    {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // Inflated with the adapter's own context and without attaching to viewGroup, because
        // RecyclerView attaches rows itself; getRoot gives the ConstraintLayout that
        // DeleteAccountViewHolder requires.
        final var itemView = ItemDeleteAccountTaskBinding.bind(LayoutInflater.from(context)
            .inflate(R.layout.item_delete_account_task, viewGroup, false))
            .getRoot();
        Intrinsics.checkNotNullExpressionValue(itemView, "inflate(LayoutInflater.f\u2026se)\n                .root");
        return new DeleteAccountViewHolder(itemView);
    }
//#endregion Overrides

//#region InnerClasses
    public static final class DeleteAccountViewHolder
        extends RecyclerView.ViewHolder
    {

    //#region Impl
        public DeleteAccountViewHolder(
            final ConstraintLayout constraintLayout
        ) {
            super(constraintLayout);
        }
    //#endregion Impl
    }
//#endregion InnerClasses

//#region Impl
    public DeleteAccountListAdapter(
        final Context context,
        final Function1 callback
    )
    {
        super();
        this.context = context;
        this.callback = callback;
    }
//#endregion Impl
}
