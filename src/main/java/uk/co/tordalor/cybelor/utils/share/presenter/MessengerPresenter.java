/*
 * Share option that opens Facebook Messenger through fb-messenger URIs. It keeps no intent field:
 * buildIntent makes a fresh intent from the current content on every isAvailable and share call.
 * As a result, share builds it twice, once to check that it resolves and once to launch it inside
 * a chooser after logging a sharedApp event.
 */
package uk.co.tordalor.cybelor.utils.share.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import uk.co.tordalor.cybelor.CybeLor;
import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsEvent;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsProperty;
import uk.co.tordalor.cybelor.utils.share.model.ShareContent;

public final class MessengerPresenter extends SharePresenter {
    public MessengerPresenter(ShareContent content, Analytics analytics) {
        super("Messenger", R.drawable.ic_messenger_logo_color, false, content, analytics);
    }

    public final Intent buildIntent() {
        ShareContent content = this.content;
        String toAddress = content.toAddress;
        if (toAddress != null) {
            return new Intent("android.intent.action.VIEW", Uri.parse("fb-messenger://user-thread/" + toAddress));
        }
        // The app id is read from string resources, and the link is appended as its toString text,
        // so a null link yields link=null.
        return new Intent("android.intent.action.VIEW", Uri.parse("fb-messenger://share?app_id=" + CybeLor.Companion.getAppContext().getString(R.string.facebook_app_id) + "&link=" + content.link));
    }

    @Override
    public boolean isAvailable(Context context) {
        return buildIntent().resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    public void share(Context context) {
        if (isAvailable(context)) {
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsProperty.share_method.getValue(), "messenger");
            Analytics analytics = this.analytics;
            if (analytics != null) {
                ((AnalyticsFirebaseImpl) analytics).logEvent(AnalyticsEvent.sharedApp, bundle);
            }
            context.startActivity(Intent.createChooser(buildIntent(), "Contact Us via"));
            return;
        }
        Toast.makeText(context, label + " App not found", 0).show();
    }
}
