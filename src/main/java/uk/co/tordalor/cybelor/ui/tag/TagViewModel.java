/*
 * Holds the dependencies and ids for one tag screen and exposes two lazily built LiveData streams.
 * One is the tag itself, from tagDataSource and tagUid. The other is whether the user can edit,
 * from userManager and gardenUid. Both lazies read those fields on first access, so the ids must
 * be assigned before then and before onCleared nulls the dependencies.
 */
package uk.co.tordalor.cybelor.ui.tag;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;

import kotlin.LazyKt;

import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.data.Repository;
import uk.co.tordalor.cybelor.data.TagDataSource;
import uk.co.tordalor.cybelor.model.Tag;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.Logger;
import uk.co.tordalor.cybelor.utils.user.UserManager;

public final class TagViewModel extends ViewModel {
    /**
     * Kotlin's lazy computes each value once and caches it, so reassigning tagUid or gardenUid
     * afterwards does not change either stream.
     */
    public final Lazy<LiveData<Tag>> tagLazy = LazyKt.lazy(new TagLazyInitializer(this));
    public final Lazy<LiveData<Boolean>> userCanEditLazy = LazyKt.lazy(new UserCanEditLazyInitializer(this));
    public final Logger logger;
    public TagDataSource tagDataSource;
    public UserManager userManager;
    public MainFlowCoordinator mainFlowCoordinator;
    public Analytics analytics;
    public String gardenUid;
    public String tagUid;

    public final LiveData<Tag> getTag() {
        return
                (LiveData) this.tagLazy.getValue();
    }

    @Override
    public final void onCleared() {
        // Only the four dependencies are dropped; the logger, the ids and any LiveData already
        // built stay referenced.
        this.tagDataSource = null;
        this.userManager = null;
        this.mainFlowCoordinator = null;
        this.analytics = null;
    }

    public TagViewModel(Repository tagDataSource,
                        UserManager userManager,
                        MainFlowCoordinator mainFlowCoordinator,
                        AnalyticsFirebaseImpl analytics,
                        CrashlyticsLogger logger) {
        // A Repository is stored here, which is what lets TagLazyInitializer cast this field back
        // to Repository.
        this.tagDataSource = tagDataSource;
        this.userManager = userManager;
        this.mainFlowCoordinator = mainFlowCoordinator;
        this.analytics = analytics;
        this.logger = logger;
    }
}
