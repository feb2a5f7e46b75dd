package uk.co.tordalor.cybelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import uk.co.tordalor.cybelor.R;

/**
 * Holds the tag screen: add button, page pager, thumbnail list and toolbar.
 */
public final class TagFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton addFab;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final RecyclerView recyclerViewTagPages;

    @NonNull
    public final Toolbar tagToolbar;

    public TagFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton addFab,
            @NonNull ViewPager2 pager, @NonNull RecyclerView recyclerViewTagPages,
            @NonNull Toolbar tagToolbar) {
        this.rootView = rootView;
        this.addFab = addFab;
        this.pager = pager;
        this.recyclerViewTagPages = recyclerViewTagPages;
        this.tagToolbar = tagToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates tag_fragment; parent only supplies the layout params unless attachToParent is true.
     */
    @NonNull
    public static TagFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tag_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child by id and throws NullPointerException naming the first id that
     * is not found.
     */
    @NonNull
    public static TagFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.add_fab;
            FloatingActionButton addFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (addFab == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.recycler_view_tag_pages;
            RecyclerView recyclerViewTagPages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewTagPages == null) {
                break missingId;
            }

            id = R.id.tag_toolbar;
            Toolbar tagToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (tagToolbar == null) {
                break missingId;
            }

            return new TagFragmentBinding((ConstraintLayout) rootView, addFab, pager, recyclerViewTagPages,
                    tagToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
