/*
 * Share option that copies the content's link to the clipboard by launching
 * ShareToClipboardActivity with the link as text. The intent is built once in the constructor and
 * reused. isAvailable checks that the intent resolves on the device. share logs a sharedApp
 * analytics event, starts the activity and shows a confirmation toast, or shows a failure toast
 * when the intent does not resolve.
 */
package uk.co.tordalor.cybelor.utils.share.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import uk.co.tordalor.cybelor.CybeLor;
import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ShareToClipboardActivity;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsEvent;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsProperty;
import uk.co.tordalor.cybelor.utils.share.model.ShareContent;

public final class CopyPresenter extends SharePresenter {
    public final Intent intent;

    public CopyPresenter(ShareContent content, Analytics analytics) {
        super("Copy Link", R.drawable.ic_content_copy_white_24, true, content, analytics);
        Context appContext = CybeLor.Companion.getAppContext();
        Intent intent = new Intent(appContext, ShareToClipboardActivity.class);
        // String.valueOf turns a null link into the text "null" rather than throwing.
        intent.putExtra("android.intent.extra.TEXT", String.valueOf(content.link));
        this.intent = intent;
    }

    @Override
    public boolean isAvailable(Context context) {
        return this.intent.resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    public void share(Context context) {
        if (isAvailable(context)) {
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsProperty.share_method.getValue(), "copy");
            Analytics analytics = this.analytics;
            // When analytics is null the event is skipped, but the copy still runs.
            if (analytics != null) {
                ((AnalyticsFirebaseImpl) analytics).logEvent(AnalyticsEvent.sharedApp, bundle);
            }
            context.startActivity(this.intent);
            // The toast is shown as soon as startActivity returns; 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, "Link copied!", 0).show();
            return;
        }
        Toast.makeText(context, label + " failed", 0).show();
    }
}
