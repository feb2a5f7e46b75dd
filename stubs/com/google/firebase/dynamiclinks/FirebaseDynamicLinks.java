// Replacement for Firebase Dynamic Links' FirebaseDynamicLinks (com.google.firebase.dynamiclinks), which the registry
// doesn't serve: it reads the link from the intent that opened the app, with no request to any server. A long
// dynamic link carries its deep link in the "link" query parameter; any other link is taken as the deep link itself.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    // As in the library, an intent without a link gives a successful task whose result is null.
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        if (data == null) {
            return Tasks.forResult(null);
        }
        String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Tasks.forResult(new PendingDynamicLinkData(link != null ? Uri.parse(link) : data));
    }
}
