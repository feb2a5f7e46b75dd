/*
 * Serves as one shared click handler for several list rows and buttons: the kind picked at
 * construction selects the branch, and first and second carry the two objects that branch needs,
 * in a fixed pairing per kind. Most branches pass a value taken from one object to a callback held
 * by the other, and do nothing when that callback is null. The settings branch opens a group link
 * through either an installed app or the web. The last branch keeps track of a single selected row
 * in a tag image list. Nothing is stored between clicks except the selection index kept in that
 * adapter.
 */
package app.assistant.clipboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.model.AssistantQuestion;
import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.ui.area.assistant.QuestionListAdapter;
import uk.co.tordalor.cybelor.ui.event.edit.pages.EditImageAdapter;
import uk.co.tordalor.cybelor.ui.garden.ImageHandler;
import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel;
import uk.co.tordalor.cybelor.ui.settings.support.SettingsSupportFragment;
import uk.co.tordalor.cybelor.ui.settings.support.ShareMethodAdapter;
import uk.co.tordalor.cybelor.ui.settings.user.DeleteAccountListAdapter;
import uk.co.tordalor.cybelor.ui.settings.user.DeleteAccountTask;
import uk.co.tordalor.cybelor.ui.settings.user.UserAuthListAdapter;
import uk.co.tordalor.cybelor.ui.tag.TagImageListAdapter;
import uk.co.tordalor.cybelor.utils.share.presenter.SharePresenter;
import uk.co.tordalor.cybelor.utils.system.AppsUtils;
import uk.co.tordalor.cybelor.utils.user.ProviderData;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 to 5 pick the matching case below, and any other value runs the tag image
     * branch.
     */
    public final int kind;
    /**
     * These are read only through the casts for the current kind, so pairing the wrong types with
     * a kind makes onClick throw ClassCastException on the first click.
     */
    public final Object first;
    public final Object second;

    public ActionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Each kind is a separate click handler; first and second hold the values it captured.
        switch (kind) {
            case 0:
                QuestionListAdapter.QuestionViewHolder questionViewHolder = (QuestionListAdapter.QuestionViewHolder) first;
                AssistantQuestion assistantQuestion = (AssistantQuestion) second;
                int i = QuestionListAdapter.QuestionViewHolder.VIEW_TYPE;
                // Kotlin parameter checks throw NullPointerException naming the captured value if
                // it is null, before any callback runs.
                Intrinsics.checkNotNullParameter(questionViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(assistantQuestion, "$question");
                // A null listener makes the click a no-op; otherwise the listener receives the
                // question text, not the question object.
                Function1 function1 = questionViewHolder.listener;
                if (function1 != null) {
                    function1.invoke(assistantQuestion.getQuestion());
                    return;
                }
                return;
            case 1:
                EditImageAdapter editImageAdapter = (EditImageAdapter) first;
                Image image = (Image) second;
                Intrinsics.checkNotNullParameter(editImageAdapter, "this$0");
                String uid = image.getUid();
                ImageHandler imageHandler = (ImageHandler) editImageAdapter.imageEditor;
                imageHandler.getClass();
                Intrinsics.checkNotNullParameter(uid, "uid");
                // The list is read, passed to selectImage and written back as the same instance; a
                // null current value skips both calls, so nothing is written.
                ArrayList arrayList = (ArrayList) imageHandler.getImages().getValue();
                if (arrayList != null) {
                    imageHandler.selectImage(uid, arrayList);
                    imageHandler.getImages().setValue(arrayList);
                    return;
                }
                return;
            case 2:
                SettingsSupportFragment settingsSupportFragment = (SettingsSupportFragment) first;
                AppCompatButton appCompatButton = (AppCompatButton) second;
                Intrinsics.checkNotNullParameter(settingsSupportFragment, "this$0");
                Intrinsics.checkNotNullParameter(appCompatButton, "$this_apply");
                SettingsViewModel settingsViewModel = settingsSupportFragment.viewModel;
                // Intrinsics.throwUninitializedPropertyAccessException throws, so an unset view
                // model ends the click with an exception instead of opening anything.
                if (settingsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Context context = appCompatButton.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                settingsViewModel.getFacebookSharing().getClass();
                // Opens the group in the Facebook app when it is installed, otherwise in the browser.
                try {
                    AppsUtils appsUtils = AppsUtils.INSTANCE;
                    String string = context.getString(R.string.package_facebook);
                    appsUtils.getClass();
                    boolean z = false;
                    // The lookup only tests whether the package exists: NameNotFoundException
                    // leaves z false, and a normal return sets it true.
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        Intrinsics.checkNotNull(string);
                        packageManager.getPackageInfo(string, 128);
                        z = true;
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                    Uri uri;
                    // With the app present the app's URI scheme is used; without it, the https
                    // group page is used.
                    if (z) {
                        uri = Uri.parse("fb://group/".concat("examplegroup"));
                    } else {
                        uri = Uri.parse("https://www.facebook.com/groups/".concat("examplegroup"));
                    }
                    context.startActivity(new Intent("android.intent.action.VIEW", uri));
                    return;
                } catch (ActivityNotFoundException unused2) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/groups/".concat("examplegroup"))));
                    return;
                }
            case 3:
                SharePresenter sharePresenter = (SharePresenter) first;
                ShareMethodAdapter.ViewHolder viewHolder = (ShareMethodAdapter.ViewHolder) second;
                ShareMethodAdapter.ViewHolder.Companion companion = ShareMethodAdapter.ViewHolder.Companion;
                Intrinsics.checkNotNullParameter(sharePresenter, "$presenter");
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Context context2 = viewHolder.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
                // The share starts from the item view's context, which is the screen hosting this
                // row.
                sharePresenter.share(context2);
                return;
            case 4:
                DeleteAccountListAdapter deleteAccountListAdapter = (DeleteAccountListAdapter) first;
                DeleteAccountTask deleteAccountTask = (DeleteAccountTask) second;
                Intrinsics.checkNotNullParameter(deleteAccountListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(deleteAccountTask, "$task");
                Function1 function12 = deleteAccountListAdapter.callback;
                if (function12 != null) {
                    // The callback gets only the task's step value; a null callback ignores the
                    // click.
                    function12.invoke(deleteAccountTask.step);
                    return;
                }
                return;
            case 5:
                UserAuthListAdapter userAuthListAdapter = (UserAuthListAdapter) first;
                ProviderData providerData = (ProviderData) second;
                Intrinsics.checkNotNullParameter(userAuthListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(providerData, "$account");
                Function1 function13 = userAuthListAdapter.onUnlinkAccountClick;
                if (function13 != null) {
                    // Passes the provider of the tapped linked account to the unlink callback, if
                    // one is set.
                    function13.invoke(providerData.provider);
                    return;
                }
                return;
            default:
                RecyclerView.ViewHolder viewHolder2 = (TagImageListAdapter.TagImageViewHolder) first;
                TagImageListAdapter tagImageListAdapter = (TagImageListAdapter) second;
                Intrinsics.checkNotNullParameter(viewHolder2, "$holder");
                Intrinsics.checkNotNullParameter(tagImageListAdapter, "this$0");
                // The position is read at click time from the captured holder, not fixed when the
                // listener was made, so it follows the row if rows move.
                int absoluteAdapterPosition = viewHolder2.getAbsoluteAdapterPosition();
                // Re-tapping the selected row does nothing. With selectedPosition 2, a tap on row
                // 5 stores 5, sends 5 to the listener and redraws; a second tap on row 5 returns
                // at once.
                if (tagImageListAdapter.selectedPosition != absoluteAdapterPosition) {
                    tagImageListAdapter.selectedPosition = absoluteAdapterPosition;
                    Function1 function14 = tagImageListAdapter.listener;
                    if (function14 != null) {
                        function14.invoke(Integer.valueOf(absoluteAdapterPosition));
                    }
                    // A full refresh redraws both the previously and the newly selected rows,
                    // since only the stored index changed.
                    tagImageListAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
