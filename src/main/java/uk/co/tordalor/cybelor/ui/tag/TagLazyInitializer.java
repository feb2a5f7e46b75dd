package uk.co.tordalor.cybelor.ui.tag;

import functions.ZeroArgFunction;

import app.util.LambdaBase;

import livedata.LiveDataConversions;

import uk.co.tordalor.cybelor.data.Repository;
import uk.co.tordalor.cybelor.data.TagDataSource;

final class TagLazyInitializer extends LambdaBase implements ZeroArgFunction {
    public final TagViewModel viewModel;

    @Override
    public final Object invoke() {
        TagDataSource dataSource = this.viewModel.tagDataSource;
        String tagUid = this.viewModel.tagUid;
        // Needs tagDataSource to be a Repository and tagUid to be set. This runs once, on first
        // access of the lazy.
        return LiveDataConversions.asLiveData(((Repository) dataSource).observeTag(tagUid));
    }

    public TagLazyInitializer(TagViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }
}
