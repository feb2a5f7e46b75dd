/*
 * Immutable holder for what a share carries: a recipient address, subject, body and link Uri, any
 * of which may be null. The presenters read these public fields directly to build their intents.
 * Equality, hashing and the string form cover all four fields plus an htmlBody slot that is always
 * null.
 */
package uk.co.tordalor.cybelor.utils.share.model;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class ShareContent {
    public final String body;
    public final Uri link;
    public final String subject;
    public final String toAddress;

    /**
     * The constructor takes its arguments in the order toAddress, subject, body, link, which
     * differs from the order the fields are declared.
     */
    public ShareContent(String toAddress, String subject, String body, Uri link) {
        this.toAddress = toAddress;
        this.subject = subject;
        this.body = body;
        this.link = link;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareContent)) {
            return false;
        }
        ShareContent shareContent = (ShareContent) obj;
        // Two instances are equal when all four fields match, and Intrinsics.areEqual treats two
        // nulls as equal.
        return Intrinsics.areEqual(this.toAddress, shareContent.toAddress) && Intrinsics.areEqual(this.subject, shareContent.subject) && Intrinsics.areEqual(this.body, shareContent.body) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual(this.link, shareContent.link);
    }

    @Override
    public int hashCode() {
        String toAddress = this.toAddress;
        // The hash chains the fields with a multiplier of 31 in the order toAddress, subject,
        // body, htmlBody, link, and each null field adds 0.
        int hashCode = (toAddress != null ? toAddress.hashCode() : 0) * 31;
        String subject = this.subject;
        int hashCode2 = (hashCode + (subject != null ? subject.hashCode() : 0)) * 31;
        String body = this.body;
        // htmlBody is always null and adds 0
        int hashCode3 = ((hashCode2 + (body != null ? body.hashCode() : 0)) * 31 + 0) * 31;
        Uri link = this.link;
        return hashCode3 + (link != null ? link.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ShareContent(toAddress=" + this.toAddress + ", subject=" + this.subject + ", body=" + this.body + ", htmlBody=" + ((Object) null) + ", link=" + this.link + ")";
    }
}
