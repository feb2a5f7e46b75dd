/*
 * Wraps the fragment's viewSubscriptionInPlayStore(productId) as a one-argument function object.
 * Invoking it starts a view intent for the store's subscription page for this app's package, with
 * the product id as the sku query value.
 */
package uk.co.tordalor.cybelor.ui.settings.subscription;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

final class ViewSubscriptionFunction extends FunctionReferenceImpl implements Function1 {
    public ViewSubscriptionFunction(Object receiver) {
        super(1, receiver, SettingsSubscriptionFragment.class, "viewSubscriptionInPlayStore",
                "viewSubscriptionInPlayStore(Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object productIdArg) {
        String productId = (String) productIdArg;
        Intrinsics.checkNotNullParameter(productId, "p0");
        Fragment fragment = (SettingsSubscriptionFragment) this.receiver;
        int defaultValue = SettingsSubscriptionFragment.defaultValue;
        fragment.getClass();

        Intent intent = new Intent("android.intent.action.VIEW");
        // The id is appended as it stands; for a product id of monthly, the address ends in
        // sku=monthly.
        intent.setData(Uri.parse("http://play.google.com/store/account/subscriptions?package=uk.co.tordalor.cybelor&sku=" + productId));
        // Setting the package limits the intent to that one app, so startActivity throws
        // ActivityNotFoundException when that app is not installed.
        intent.setPackage("com.android.vending");
        fragment.startActivity(intent);
        return Unit.INSTANCE;
    }
}
