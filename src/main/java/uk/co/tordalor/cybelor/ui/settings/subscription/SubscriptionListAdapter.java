/*
 * Fills one card per product from a list the caller assigns and then notifies the adapter about.
 * onCreateViewHolder inflates the item layout into a binding held by the view holder;
 * onBindViewHolder writes the product's texts, the price of its first offer, the status and
 * spinner from the subscription's state, a terms line with two links and the button that the
 * formatter describes. Clicks only invoke the callbacks given to the constructor; the adapter
 * itself neither buys nor opens anything.
 */
package uk.co.tordalor.cybelor.ui.settings.subscription;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemSubscriptionBinding;
import uk.co.tordalor.cybelor.extension.StringKt;
import uk.co.tordalor.cybelor.model.Subscription;
import uk.co.tordalor.cybelor.utils.billing.BillingFormatter;
import uk.co.tordalor.cybelor.utils.billing.Product;

/**
 * Lists the subscriptions the store offers, one card each: what it is, its price and benefits, the
 * person's current state and the button to subscribe or to manage it in the store.
 */
public final class SubscriptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final BillingFormatter formatter;
    /**
     * Called with the product id and the offer token of the offer shown.
     */
    public final Function2 onBuySubscription;
    /**
     * Called with the product id.
     */
    public final Function1 onViewSubscription;
    /**
     * Invoked by the terms and privacy links on each card's terms line.
     */
    public final Function0 onShowTerms;
    public final Function0 onShowPrivacy;
    /**
     * Products to show, in order. Assigning it does not notify the adapter.
     */
    public List subscriptions;

    public SubscriptionListAdapter(Context context, BillingFormatter formatter, Function2 onBuySubscription,
                                   Function1 onViewSubscription, Function0 onShowTerms, Function0 onShowPrivacy) {
        this.context = context;
        this.formatter = formatter;
        this.onBuySubscription = onBuySubscription;
        this.onViewSubscription = onViewSubscription;
        this.onShowTerms = onShowTerms;
        this.onShowPrivacy = onShowPrivacy;
        // Starts empty, so the list shows no cards until products are assigned.
        this.subscriptions = CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return subscriptions.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_subscription, parent, false);
        return new SubscriptionViewHolder(ItemSubscriptionBinding.bind(view));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemSubscriptionBinding binding = ((SubscriptionViewHolder) viewHolder).binding;
        // Elements must be Product; the raw list is cast on each bind.
        Product product = (Product) subscriptions.get(position);
        // The products on show always carry at least one offer; the first is the one offered.
        ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) product.extras.get(0);
        // The product id and offer are captured by the button's click listener below.
        String productId = product.details.getProductId();
        Subscription subscription = product.subscription;

        binding.textTitle.setText(product.meta.title);
        binding.textSubtitle.setText(product.meta.description);
        binding.textPrice.setText(formatter.formatPrice(offer));
        binding.textBenefits.setText(StringKt.toBulletList(product.meta.benefits,
                ContextCompat.getColor(context, R.color.colorPrimary)));

        Subscription.SubscriptionState state = subscription.getState();
        // The spinner shows while the store's purchase is being registered.
        boolean confirming = state == Subscription.SubscriptionState.purchasedNotRegistered
                || state == Subscription.SubscriptionState.purchasedNotAcknowledged;
        binding.progressStatus.setVisibility(confirming ? View.VISIBLE : View.GONE);
        binding.textStatus.setText(formatter.formatStatus(subscription));

        // Builds the label, a space, the terms link, " · " and the privacy link, each link calling
        // its own callback.
        SpannableStringBuilder terms = new SpannableStringBuilder(context.getString(R.string.label_subscription_terms));
        terms.append(' ');
        appendLink(terms, context.getString(R.string.clickable_terms), onShowTerms);
        terms.append(" · ");
        appendLink(terms, context.getString(R.string.clickable_privacy), onShowPrivacy);
        binding.textTerms.setText(terms);
        // Without LinkMovementMethod the ClickableSpans get no taps.
        binding.textTerms.setMovementMethod(LinkMovementMethod.getInstance());

        BillingFormatter.SubscriptionAction action = formatter.subscriptionAction(subscription);
        binding.textChangeSubscription.setText(action.description);
        binding.changeSubscriptionButton.setText(action.title);
        // The listener below is set whatever the enabled flag; a disabled button does not fire it.
        binding.changeSubscriptionButton.setEnabled(action.enabled);
        // Without a subscription the button buys the offer shown; with one it opens the store's
        // page for it, where it is changed or cancelled.
        boolean canBuy = state == Subscription.SubscriptionState.notPurchased
                || state == Subscription.SubscriptionState.expired;
        // Replaced on each bind, so a recycled card never acts on the product it showed before.
        binding.changeSubscriptionButton.setOnClickListener(view -> {
            if (canBuy) {
                onBuySubscription.invoke(productId, offer.getOfferToken());
            } else {
                onViewSubscription.invoke(productId);
            }
        });
    }

    private static void appendLink(SpannableStringBuilder text, String label, Function0 onClick) {
        // Taken before appending so the span covers only the label; SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text appended after it, such as " · ", out of the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.invoke();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Keeps the binding so each bind reaches the card's views without looking them up again.
     */
    public static final class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public final ItemSubscriptionBinding binding;

        public SubscriptionViewHolder(ItemSubscriptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
