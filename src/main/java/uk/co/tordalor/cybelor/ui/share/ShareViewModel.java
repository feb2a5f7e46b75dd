/*
 * Holds one share dialog's state: its flow, which ShareFragment sets after creation; its
 * Analytics; and a lazily built presenter list that PresentersFunction derives from the flow on
 * first read.
 */
package uk.co.tordalor.cybelor.ui.share;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;

import kotlin.LazyKt;

import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;

public final class ShareViewModel extends ViewModel {
    public ShareFlow shareFlow;
    public Analytics analytics;
    public final Lazy presenters$delegate;

    public ShareViewModel(AnalyticsFirebaseImpl analytics) {
        super();
        this.analytics = ((Analytics)analytics);
        // The list is built on the first getValue(), not here, because shareFlow is still unset at
        // construction.
        this.presenters$delegate = LazyKt.lazy(new PresentersFunction(this));
    }

    @Override
    public final void onCleared() {
        this.analytics = null;
    }
}
