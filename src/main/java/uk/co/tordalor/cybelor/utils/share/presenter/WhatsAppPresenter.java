/*
 * Share option that opens WhatsApp through an https api.whatsapp.com/send URI, limited to the
 * WhatsApp package named in resources. The intent is built once in the constructor from the
 * content's address, link and body. isAvailable checks that it resolves. share logs a sharedApp
 * event and launches the intent through a chooser, or shows a not-found toast when it does not
 * resolve.
 */
package uk.co.tordalor.cybelor.utils.share.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;


import java.util.ArrayList;

import uk.co.tordalor.cybelor.CybeLor;
import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsEvent;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsProperty;
import uk.co.tordalor.cybelor.utils.share.model.ShareContent;

public final class WhatsAppPresenter extends SharePresenter {
    public final Intent intent;

    public WhatsAppPresenter(ShareContent content, Analytics analytics) {
        super("WhatsApp", R.drawable.ic_whatsapp_logo_color, false, content, analytics);
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri.Builder appendPath = new Uri.Builder().scheme("https").authority("api.whatsapp.com").appendPath("send");
        // The phone query parameter is added only when an address exists, and Uri.Builder
        // percent-encodes it.
        if (content.toAddress != null) {
            appendPath.appendQueryParameter("phone", content.toAddress);
        }
        // The link comes before the body in the message text. A link L and body B give text L, a
        // newline, then B; when only one of them is present, it is sent alone.
        ArrayList arrayList = new ArrayList();
        Uri link = content.link;
        if (link != null) {
            arrayList.add(String.valueOf(link));
        }
        String body = content.body;
        if (body != null) {
            arrayList.add(body);
        }
        // When both link and body are null, the text parameter is left out entirely rather than
        // sent empty.
        if (!arrayList.isEmpty()) {
            appendPath.appendQueryParameter("text", String.join("\n", arrayList));
        }
        intent.setData(appendPath.build());
        Context appContext = CybeLor.Companion.getAppContext();
        // setPackage stops other apps that handle https links from resolving the intent, so
        // isAvailable returns false when that package is not installed.
        intent.setPackage(appContext.getString(R.string.package_whatsapp));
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
            bundle.putString(AnalyticsProperty.share_method.getValue(), "whatsApp");
            Analytics analytics = this.analytics;
            if (analytics != null) {
                ((AnalyticsFirebaseImpl) analytics).logEvent(AnalyticsEvent.sharedApp, bundle);
            }
            context.startActivity(Intent.createChooser(this.intent, "Contact Us via"));
            return;
        }
        Toast.makeText(context, label + " App not found", 0).show();
    }
}
