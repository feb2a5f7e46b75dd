package uk.co.tordalor.cybelor.utils.share.presenter;

import android.content.Context;

import androidx.annotation.DrawableRes;

import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.share.model.ShareContent;

/**
 * One way of sharing or contacting (copy, email, Messenger, WhatsApp): the row the lists show for
 * it and the intent that carries the content. Analytics may be null, and then nothing is logged.
 */
public abstract class SharePresenter {
    public final String label;
    @DrawableRes
    public final int iconRes;
    /**
     * False for icons drawn in their own colours, which the lists show untinted.
     */
    public final boolean tinted;
    public final ShareContent content;
    public final Analytics analytics;

    protected SharePresenter(String label, @DrawableRes int iconRes, boolean tinted, ShareContent content, Analytics analytics) {
        this.label = label;
        this.iconRes = iconRes;
        this.tinted = tinted;
        this.content = content;
        this.analytics = analytics;
    }

    /**
     * Whether an installed app can take this share on the given context.
     */
    public abstract boolean isAvailable(Context context);

    /**
     * Hands the content to the app, or tells the person that no app can take it.
     */
    public abstract void share(Context context);
}
