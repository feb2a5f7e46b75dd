/*
 * Share option that opens an email composer through a SENDTO intent with mailto: data, addressed
 * to the content's toAddress and carrying its subject and optional body. The intent is built once
 * in the constructor. share first checks that some app can handle it, then offers a chooser. This
 * constructor passes null analytics to the superclass.
 */
package uk.co.tordalor.cybelor.utils.share.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsEvent;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsProperty;
import uk.co.tordalor.cybelor.utils.share.model.ShareContent;

public final class EmailPresenter extends SharePresenter {
    public final Intent intent;

    public EmailPresenter(ShareContent content) {
        super("Email", R.drawable.ic_email_white_24, true, content, null);
        Intent intent = new Intent("android.intent.action.SENDTO");
        // A bare mailto: URI limits resolution to email apps, so the recipient goes in EXTRA_EMAIL
        // instead. That extra is a String array, so a null toAddress becomes a one-element array
        // holding null.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{content.toAddress});
        intent.putExtra("android.intent.extra.SUBJECT", content.subject);
        String body = content.body;
        // The body extra is set only when a body exists; otherwise it is absent from the intent.
        if (body != null) {
            intent.putExtra("android.intent.extra.TEXT", body);
        }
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
            bundle.putString(AnalyticsProperty.share_method.getValue(), "email");
            Analytics analytics = this.analytics;
            if (analytics != null) {
                ((AnalyticsFirebaseImpl) analytics).logEvent(AnalyticsEvent.sharedApp, bundle);
            }
            context.startActivity(Intent.createChooser(this.intent, "Contact Us via"));
            return;
        }
        // Shown when no installed app resolves the mailto intent.
        Toast.makeText(context, label + " App not found", 0).show();
    }
}
