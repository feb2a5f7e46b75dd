/*
 * Lazily builds the LiveData for one tag. On first invoke it reads the view model's tagDataSource
 * and tagUid, casts the source to Repository and converts its observeTag flow to LiveData. Because
 * both fields are read at that moment, tagUid must already be set.
 */
package uk.co.tordalor.cybelor.ui.tag;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.FlowLiveDataConversions;

import uk.co.tordalor.cybelor.data.Repository;
import uk.co.tordalor.cybelor.data.TagDataSource;

final class TagLazyInitializer extends Lambda implements Function0 {
    public final TagViewModel viewModel;

    @Override
    public final Object invoke() {
        TagDataSource dataSource = this.viewModel.tagDataSource;
        String tagUid = this.viewModel.tagUid;
        return FlowLiveDataConversions.asLiveData(((Repository) dataSource).observeTag(tagUid));
    }

    public TagLazyInitializer(TagViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }
}
