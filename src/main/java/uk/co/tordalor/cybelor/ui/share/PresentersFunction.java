/*
 * Builds the list of share presenters for a ShareViewModel, chosen by the model's shareFlow.
 * ShareViewModel wraps it in a Kotlin lazy, so invoke runs on the first read of
 * presenters$delegate and the result is then cached. The flow must already be set by then, which
 * ShareFragment.onCreate does before onViewCreated reads the list.
 */
package uk.co.tordalor.cybelor.ui.share;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.link.DeepLinkHelper;
import uk.co.tordalor.cybelor.utils.share.model.ShareContent;
import uk.co.tordalor.cybelor.utils.share.presenter.CopyPresenter;
import uk.co.tordalor.cybelor.utils.share.presenter.MessengerPresenter;
import uk.co.tordalor.cybelor.utils.share.presenter.SharePresenter;
import uk.co.tordalor.cybelor.utils.share.presenter.WhatsAppPresenter;

final class PresentersFunction extends Lambda implements Function0 {
    public final ShareViewModel receiver;

    PresentersFunction(ShareViewModel shareViewModel) {
        super(0);
        this.receiver = shareViewModel;
    }

    @Override
    public final Object invoke() {
        ShareViewModel model = this.receiver;
        ShareFlow flow = model.shareFlow;
        // Reading the flow before ShareFragment has set it raises
        // UninitializedPropertyAccessException rather than building an empty list.
        if(flow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareFlow");
            throw null;
        }

        switch(flow) {
            case app: {
                SharePresenter[] presenters = new SharePresenter[3];
                Uri link = DeepLinkHelper.inAppShareLink;
                // Only the Messenger entry carries message text. WhatsApp and copy get the same
                // link with no text, and all three are given the model's Analytics.
                ShareContent messengerContent = new ShareContent(null, null, "I'm using CybeLor, you should try it too!", link);
                Analytics analytics = model.analytics;
                presenters[0] = new MessengerPresenter(messengerContent, analytics);
                presenters[1] = new WhatsAppPresenter(new ShareContent(null, null, null, link), analytics);
                presenters[2] = new CopyPresenter(new ShareContent(null, null, null, link), model.analytics);
                return CollectionsKt.listOf(presenters);
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }
}
