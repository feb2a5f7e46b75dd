// Replacement for Firebase Dynamic Links' PendingDynamicLinkData (com.google.firebase.dynamiclinks): the deep link
// that FirebaseDynamicLinks read from an intent.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
