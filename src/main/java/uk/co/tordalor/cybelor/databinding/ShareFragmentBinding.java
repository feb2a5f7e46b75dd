package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the share dialog: header, title, description, the list of share methods and the close
 * button. The root is passed twice, as rootView and as root (the id the layout gives it).
 */
public final class ShareFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageButton buttonClose;

    public final ConstraintLayout root;

    public final RecyclerView shareRecyclerView;

    public final TextView textViewDescription;

    public final TextView textViewTitle;

    public final View viewHeader;

    public ShareFragmentBinding(ConstraintLayout rootView, ImageButton buttonClose,
            ConstraintLayout root, RecyclerView shareRecyclerView, TextView textViewDescription,
            TextView textViewTitle, View viewHeader) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.root = root;
        this.shareRecyclerView = shareRecyclerView;
        this.textViewDescription = textViewDescription;
        this.textViewTitle = textViewTitle;
        this.viewHeader = viewHeader;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
