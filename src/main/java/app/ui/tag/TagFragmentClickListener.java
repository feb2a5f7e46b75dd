/*
 * Handles the two click actions of the tag screen, picked by the index given at construction.
 * Index 0 leaves the screen: if the loaded tag is a draft, its changes are discarded in the
 * repository with flag true, and then the coordinator goes back. Any other index adds a page: it
 * builds a Tag from the current one and appends a new TagPage with a random uid. It writes that
 * tag through updateTag and then opens the page editor for the new page. Both branches need the
 * fragment's viewModel to be initialized, and the add branch also needs tagUid and gardenUid once
 * navigation is reached.
 */
package app.ui.tag;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.data.DataUtil;
import uk.co.tordalor.cybelor.data.Repository;
import uk.co.tordalor.cybelor.data.TagDataSource;
import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.model.Tag;
import uk.co.tordalor.cybelor.model.TagPage;
import uk.co.tordalor.cybelor.ui.tag.TagFragment;
import uk.co.tordalor.cybelor.ui.tag.TagViewModel;

public final class TagFragmentClickListener implements View.OnClickListener {
    public final int index;
    public final TagFragment fragment;

    public TagFragmentClickListener(TagFragment tagFragment, int i) {
            this.index = i;
            this.fragment = tagFragment;
        }

    @Override
    public final void onClick(View view) {
        // The clicked View is ignored; 0 means back, every other index means add page.
        int action = this.index;
        TagFragment fragment = this.fragment;
        switch (action) {
            case 0:
                TagFragment.Companion companion = TagFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TagViewModel tagViewModel = fragment.viewModel;
                if (tagViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Document document = (Tag) tagViewModel.getTag().getValue();
                // Only draft tags have their changes discarded; a missing tag or any other status
                // goes straight to navigation.
                if (document != null && document.getStatus() == Status.draft) {
                    TagDataSource tagDataSource = tagViewModel.tagDataSource;
                    if (tagDataSource != null) {
                        ((Repository) tagDataSource).discardChangesToItem(document, true);
                    }
                }
                // Navigation runs whether or not a discard happened, so back always leaves when a
                // coordinator exists.
                MainFlowCoordinator coordinator = tagViewModel.mainFlowCoordinator;
                if (coordinator != null) {
                    coordinator.goBack();
                }
                return;
            default:
                TagFragment.Companion companion2 = TagFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TagViewModel tagViewModel2 = fragment.viewModel;
                if (tagViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Tag tag = (Tag) tagViewModel2.getTag().getValue();
                // With no loaded tag the click does nothing at all.
                if (tag != null) {
                    // The page is appended to tag2, built from the current tag, and tag2 is what
                    // gets written.
                    Tag tag2 = new Tag(tag);
                    TagDataSource tagDataSource = tagViewModel2.tagDataSource;
                    // Without a data source nothing is written and no navigation happens.
                    if (tagDataSource != null) {
                        TagPage.Companion companion3 = TagPage.Companion;
                        // The random uid given here is the one later passed to editTagPage, so the
                        // editor opens exactly the page just added.
                        TagPage tagPage = new TagPage(DataUtil.generateRandomString());
                        tag2.getTagPages().add(tagPage);
                        String gardenUid = tag2.getGardenUid();
                        // updateTag receives the garden uid stored on tag2, an empty metadata list
                        // and flag false.
                        java.util.List metadata = CollectionsKt.emptyList();
                        ((Repository) tagDataSource).updateTag(gardenUid, tag2, metadata, false);
                        // The update has already been issued, so a missing coordinator leaves the
                        // new page saved but not opened.
                        MainFlowCoordinator mainFlowCoordinator = tagViewModel2.mainFlowCoordinator;
                        if (mainFlowCoordinator != null) {
                            String uid = tagPage.getUid();
                            String str = tagViewModel2.tagUid;
                            // These checks run after the update, so an uninitialized tagUid or
                            // gardenUid throws with the new page already written.
                            if (str == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tagUid");
                                throw null;
                            }
                            String str2 = tagViewModel2.gardenUid;
                            if (str2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("gardenUid");
                                throw null;
                            }
                            // Arguments go in the order page uid, tag uid, garden uid; the garden
                            // uid here comes from the view model, not from tag2.
                            mainFlowCoordinator.editTagPage(uid, str, str2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
