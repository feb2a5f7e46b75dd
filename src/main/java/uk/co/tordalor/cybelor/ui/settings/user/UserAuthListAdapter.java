/*
 * Shows the user's sign-in providers in a RecyclerView: the first ProviderData in items is drawn
 * as the primary row and every later one as a linked row. The primary row carries the
 * no-linked-accounts hint and a link button that calls onLinkAccountClick, enabled only while some
 * SignInMethod is not yet in the list. Each linked row has an unlink button instead. Both kinds
 * show name, email, provider name and icon, and load the user photo through the app's shared Coil
 * image loader. Assigning items does not by itself notify the adapter.
 */
package uk.co.tordalor.cybelor.ui.settings.user;

import coil.ImageLoader;

import app.assistant.clipboard.ActionClickListener;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemUserAuthLinkedBinding;
import uk.co.tordalor.cybelor.databinding.ItemUserAuthPrimaryBinding;
import uk.co.tordalor.cybelor.imageManager.RealImageManager;
import uk.co.tordalor.cybelor.ui.auth.SignInMethod;
import uk.co.tordalor.cybelor.utils.user.ProviderData;
import uk.co.tordalor.cybelor.utils.user.UserManager;

public final class UserAuthListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final Context context;
   public final Function0 onLinkAccountClick;
   public final Function1 onUnlinkAccountClick;
   /**
    * Holds ProviderData entries, with position 0 as the primary sign-in method; it starts empty,
    * so the list shows no rows until it is replaced.
    */
   public List items;

   public UserAuthListAdapter(Context context, Function0 onLinkAccountClick, Function1 onUnlinkAccountClick) {
      this.context = context;
      this.onLinkAccountClick = onLinkAccountClick;
      this.onUnlinkAccountClick = onUnlinkAccountClick;
      this.items = CollectionsKt.emptyList();
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   /**
    * The type depends only on position: for three items the types are 0, 1, 1, so only the first
    * row uses the primary layout.
    */
   @Override
   public final int getItemViewType(int position) {
      byte viewType;
      if (position == 0) {
         viewType = 0;
      } else {
         viewType = 1;
      }

      return viewType;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // The same drawable ID is the loading placeholder when a photo exists and the image itself
      // when none does.
      Integer placeholder = R.drawable.ic_outline_person_24;
      switch (viewHolder.getItemViewType()) {
         case 0: {
            // The holder keeps no binding, so each bind looks the child views up again on the
            // recycled itemView.
            ItemUserAuthPrimaryBinding binding = ItemUserAuthPrimaryBinding.bind(viewHolder.itemView);
            ProviderData data = (ProviderData)this.items.get(position);
            binding.userNameText.setText(data.displayName);
            binding.emailText.setText(data.email);
            SignInMethod provider = data.provider;
            binding.providerText.setText("Signed in with " + provider.getProviderName());
            binding.providerImage.setImageResource(provider.getProviderIcon());
            ImageView userImage = binding.userImage;
            Uri photoUrl = data.photoUrl;
            // A photo URL is loaded circle-cropped, with the person icon shown while loading;
            // without a URL, the icon itself is loaded with no crop.
            if (photoUrl != null) {
               Context context = userImage.getContext();
               ImageLoader imageLoader = RealImageManager.getImageLoader(context);
               Context builderContext = userImage.getContext();
               ImageRequest.Builder builder = new ImageRequest.Builder(builderContext);
               builder.data(photoUrl);
               builder.target(userImage);
               builder.transformations(new CircleCropTransformation());
               builder.placeholder(placeholder);
               ImageRequest request = builder.build();
               imageLoader.enqueue(request);
            } else {
               Context context = userImage.getContext();
               ImageLoader imageLoader = RealImageManager.getImageLoader(context);
               Context builderContext = userImage.getContext();
               ImageRequest.Builder builder = new ImageRequest.Builder(builderContext);
               builder.data(placeholder);
               builder.target(userImage);
               ImageRequest request = builder.build();
               imageLoader.enqueue(request);
            }

            // The hint shows only while the primary sign-in method is the only one
            View noLinkedAccountsText = binding.noLinkedAccountsText;
            boolean onlyPrimary;
            // With one item (only the primary), visibility becomes 0 (View.VISIBLE); with two or
            // more, it becomes 8 (View.GONE).
            if (this.items.size() <= 1) {
               onlyPrimary = true;
            } else {
               onlyPrimary = false;
            }

            int visibility;
            if (!onlyPrimary) {
               visibility = 8;
            } else {
               visibility = 0;
            }

            noLinkedAccountsText.setVisibility(visibility);
            Iterable providers = (Iterable)this.items;
            // Every item's provider is collected, the primary one included, so getMethodsExcept
            // receives all methods already in use.
            ArrayList usedMethods = new ArrayList(this.items.size());
            for (Object item : providers) {
               usedMethods.add(((ProviderData)item).provider);
            }

            // Linking stays possible while some sign-in method is still unused
            boolean canLinkMore = !UserManager.Companion.getMethodsExcept(usedMethods).isEmpty();
            // For example, if every method getMethodsExcept knows is already in the list, it
            // returns an empty list and the button is disabled.
            View linkAccountButton = binding.linkAccountButton;
            linkAccountButton.setEnabled(canLinkMore);
            // The click listener is set again on every bind and null-checks the callback before
            // invoking it.
            linkAccountButton.setOnClickListener(v -> { if (onLinkAccountClick != null) onLinkAccountClick.invoke(); });
            break;
         }
         case 1: {
            ItemUserAuthLinkedBinding binding = ItemUserAuthLinkedBinding.bind(viewHolder.itemView);
            ProviderData data = (ProviderData)this.items.get(position);
            binding.userNameText.setText(data.displayName);
            binding.emailText.setText(data.email);
            SignInMethod provider = data.provider;
            binding.providerText.setText("Signed in with " + provider.getProviderName());
            binding.providerImage.setImageResource(provider.getProviderIcon());
            ImageView userImage = binding.userImage;
            Uri photoUrl = data.photoUrl;
            if (photoUrl != null) {
               Context context = userImage.getContext();
               ImageLoader imageLoader = RealImageManager.getImageLoader(context);
               Context builderContext = userImage.getContext();
               ImageRequest.Builder builder = new ImageRequest.Builder(builderContext);
               builder.data(photoUrl);
               builder.target(userImage);
               builder.transformations(new CircleCropTransformation());
               builder.placeholder(placeholder);
               ImageRequest request = builder.build();
               imageLoader.enqueue(request);
            } else {
               Context context = userImage.getContext();
               ImageLoader imageLoader = RealImageManager.getImageLoader(context);
               Context builderContext = userImage.getContext();
               ImageRequest.Builder builder = new ImageRequest.Builder(builderContext);
               builder.data(placeholder);
               builder.target(userImage);
               ImageRequest request = builder.build();
               imageLoader.enqueue(request);
            }

            // The listener is built from this adapter and this row's ProviderData; it is replaced
            // on each bind, so a recycled row does not keep a previous entry's listener.
            ActionClickListener unlinkListener = new ActionClickListener(5, this, data);
            binding.unlinkAccountButton.setOnClickListener(unlinkListener);
            break;
         }
         default:
            // getItemViewType yields only 0 or 1; any other type is rejected with an exception.
            String message = "view type not handled: " + viewHolder.getItemViewType();
            throw new IllegalArgumentException(message);
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Context context = this.context;
      switch (viewType) {
         case 0: {
            // Inflating with attachToRoot false is required because RecyclerView attaches row
            // views itself.
            ConstraintLayout root = ItemUserAuthPrimaryBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_user_auth_primary, viewGroup, false)).rootView;
            return new UserAuthListAdapter.UserAuthViewHolder(root);
         }
         case 1: {
            ConstraintLayout root = ItemUserAuthLinkedBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_user_auth_linked, viewGroup, false)).rootView;
            return new UserAuthListAdapter.UserAuthViewHolder(root);
         }
         default:
            String message = "view type not handled: " + viewType;
            throw new IllegalArgumentException(message);
      }
   }

   /**
    * A plain holder with no cached views; onBindViewHolder rebinds the layout from itemView each
    * time.
    */
   public static final class UserAuthViewHolder extends RecyclerView.ViewHolder {
      public UserAuthViewHolder(ConstraintLayout layout) {
         super(layout);
      }
   }
}
