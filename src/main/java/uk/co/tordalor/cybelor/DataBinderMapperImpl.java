/*
 * Turns an inflated layout view into its generated data-binding class. A static table maps each
 * supported layout resource id to a small number from 1 to 15. getDataBinder switches on that
 * number, and before it builds a binding it checks that the root view's tag equals the expected
 * "layout/<name>_0" string. Layouts that are not in the table return null, and collectDependencies
 * hands the binding framework one other mapper as well. The View[] overload looks up the layout
 * and checks the first view's tag in the same way.
 */
package uk.co.tordalor.cybelor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import uk.co.tordalor.cybelor.databinding.BlockSetLocationBindingImpl;
import uk.co.tordalor.cybelor.databinding.CreateGardenPageImageFragmentBindingImpl;
import uk.co.tordalor.cybelor.databinding.CreateGardenPageLocationFragmentBindingImpl;
import uk.co.tordalor.cybelor.databinding.CreateGardenPageNameFragmentBindingImpl;
import uk.co.tordalor.cybelor.databinding.EditAreaDetailFragmentBindingImpl;
import uk.co.tordalor.cybelor.databinding.EditAreaImageFragmentBindingImpl;
import uk.co.tordalor.cybelor.databinding.EditEventDetailFragmentBindingImpl;
import uk.co.tordalor.cybelor.databinding.EditEventImageFragmentBindingImpl;
import uk.co.tordalor.cybelor.databinding.EditGardenDetailFragmentBindingImpl;
import uk.co.tordalor.cybelor.databinding.EditGardenImageFragmentBindingImpl;
import uk.co.tordalor.cybelor.databinding.EditGardenLocationFragmentBindingImpl;
import uk.co.tordalor.cybelor.databinding.EditGardenSharingFragmentBindingImpl;
import uk.co.tordalor.cybelor.databinding.EditPlantDetailFragmentBindingImpl;
import uk.co.tordalor.cybelor.databinding.EditPlantImageFragmentBindingImpl;
import uk.co.tordalor.cybelor.databinding.ItemEditImageSliderBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Values 1 to 15 must equal the numbers put into layoutIds for the matching layout. Zero stays
     * unused because SparseIntArray.get returns 0 for a missing key, and 0 is read as "not a
     * layout of this app".
     */
    private static final int LAYOUT_BLOCKSETLOCATION = 1;
    private static final int LAYOUT_CREATEGARDENPAGEIMAGEFRAGMENT = 2;
    private static final int LAYOUT_CREATEGARDENPAGELOCATIONFRAGMENT = 3;
    private static final int LAYOUT_CREATEGARDENPAGENAMEFRAGMENT = 4;
    private static final int LAYOUT_EDITAREADETAILFRAGMENT = 5;
    private static final int LAYOUT_EDITAREAIMAGEFRAGMENT = 6;
    private static final int LAYOUT_EDITEVENTDETAILFRAGMENT = 7;
    private static final int LAYOUT_EDITEVENTIMAGEFRAGMENT = 8;
    private static final int LAYOUT_EDITGARDENDETAILFRAGMENT = 9;
    private static final int LAYOUT_EDITGARDENIMAGEFRAGMENT = 10;
    private static final int LAYOUT_EDITGARDENLOCATIONFRAGMENT = 11;
    private static final int LAYOUT_EDITGARDENSHARINGFRAGMENT = 12;
    private static final int LAYOUT_EDITPLANTDETAILFRAGMENT = 13;
    private static final int LAYOUT_EDITPLANTIMAGEFRAGMENT = 14;
    /**
     * The highest constant equals the table size of 15, so a new layout needs a new constant, a
     * new put below and a new switch case, all kept in step.
     */
    private static final int LAYOUT_ITEMEDITIMAGESLIDER = 15;

    // Maps each layout resource to its binding id
    public static final SparseIntArray layoutIds;
    static {
        // Initial capacity 15 gives one slot per supported layout, so the puts below never grow
        // the array.
        SparseIntArray sparseIntArray = new SparseIntArray(0xf);
        layoutIds = sparseIntArray;
        // Each put pairs an R.layout id with the number of its LAYOUT_ constant; for example,
        // R.layout.block_set_location maps to 1, which is LAYOUT_BLOCKSETLOCATION.
        sparseIntArray.put(R.layout.block_set_location, 0x1);
        sparseIntArray.put(R.layout.create_garden_page_image_fragment, 0x2);
        sparseIntArray.put(R.layout.create_garden_page_location_fragment, 0x3);
        sparseIntArray.put(R.layout.create_garden_page_name_fragment, 0x4);
        sparseIntArray.put(R.layout.edit_area_detail_fragment, 0x5);
        sparseIntArray.put(R.layout.edit_area_image_fragment, 0x6);
        sparseIntArray.put(R.layout.edit_event_detail_fragment, 0x7);
        sparseIntArray.put(R.layout.edit_event_image_fragment, 0x8);
        sparseIntArray.put(R.layout.edit_garden_detail_fragment, 0x9);
        sparseIntArray.put(R.layout.edit_garden_image_fragment, 0xa);
        sparseIntArray.put(R.layout.edit_garden_location_fragment, 0xb);
        sparseIntArray.put(R.layout.edit_garden_sharing_fragment, 0xc);
        sparseIntArray.put(R.layout.edit_plant_detail_fragment, 0xd);
        sparseIntArray.put(R.layout.edit_plant_image_fragment, 0xe);
        // The table is filled only here, once, when the class loads, and nothing in the class
        // changes it later.
        sparseIntArray.put(R.layout.item_edit_image_slider, 0xf);
    }
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper that is added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The androidx base adapters mapper is returned here so the framework can consult it as
        // well as this one.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id missing from the table yields 0, so control skips straight to the final
        // return null without reading the tag.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts. A null tag is treated as an error and throws
            // rather than returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Example trace: R.layout.edit_garden_image_fragment gives 10, which selects
            // LAYOUT_EDITGARDENIMAGEFRAGMENT. A tag of "layout/edit_garden_image_fragment_0" then
            // builds EditGardenImageFragmentBindingImpl, while any other tag, such as the same
            // name ending in _1, throws IllegalArgumentException.
            switch(localizedLayoutId) {
                case  LAYOUT_BLOCKSETLOCATION: {
                    // equals is called on the literal, so a tag that is not a String simply
                    // compares false and reaches the throw instead of failing with a cast error.
                    if ("layout/block_set_location_0".equals(tag)) {
                        return new BlockSetLocationBindingImpl(view);
                    }
                    // The message includes the received tag, which shows which layout the view
                    // really came from when the two do not match.
                    throw new IllegalArgumentException("The tag for block_set_location is invalid. Received: " + tag);
                }
                case  LAYOUT_CREATEGARDENPAGEIMAGEFRAGMENT: {
                    if ("layout/create_garden_page_image_fragment_0".equals(tag)) {
                        return new CreateGardenPageImageFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for create_garden_page_image_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_CREATEGARDENPAGELOCATIONFRAGMENT: {
                    if ("layout/create_garden_page_location_fragment_0".equals(tag)) {
                        return new CreateGardenPageLocationFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for create_garden_page_location_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_CREATEGARDENPAGENAMEFRAGMENT: {
                    if ("layout/create_garden_page_name_fragment_0".equals(tag)) {
                        return new CreateGardenPageNameFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for create_garden_page_name_fragment is invalid. Received: " + tag);
                }
                // The edit screens follow the same pattern: there is exactly one accepted tag per
                // layout, and any mismatch throws instead of falling through to null.
                case  LAYOUT_EDITAREADETAILFRAGMENT: {
                    if ("layout/edit_area_detail_fragment_0".equals(tag)) {
                        return new EditAreaDetailFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for edit_area_detail_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_EDITAREAIMAGEFRAGMENT: {
                    if ("layout/edit_area_image_fragment_0".equals(tag)) {
                        return new EditAreaImageFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for edit_area_image_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_EDITEVENTDETAILFRAGMENT: {
                    if ("layout/edit_event_detail_fragment_0".equals(tag)) {
                        return new EditEventDetailFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for edit_event_detail_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_EDITEVENTIMAGEFRAGMENT: {
                    if ("layout/edit_event_image_fragment_0".equals(tag)) {
                        return new EditEventImageFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for edit_event_image_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_EDITGARDENDETAILFRAGMENT: {
                    if ("layout/edit_garden_detail_fragment_0".equals(tag)) {
                        return new EditGardenDetailFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for edit_garden_detail_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_EDITGARDENIMAGEFRAGMENT: {
                    if ("layout/edit_garden_image_fragment_0".equals(tag)) {
                        return new EditGardenImageFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for edit_garden_image_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_EDITGARDENLOCATIONFRAGMENT: {
                    if ("layout/edit_garden_location_fragment_0".equals(tag)) {
                        return new EditGardenLocationFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for edit_garden_location_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_EDITGARDENSHARINGFRAGMENT: {
                    if ("layout/edit_garden_sharing_fragment_0".equals(tag)) {
                        return new EditGardenSharingFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for edit_garden_sharing_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_EDITPLANTDETAILFRAGMENT: {
                    if ("layout/edit_plant_detail_fragment_0".equals(tag)) {
                        return new EditPlantDetailFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for edit_plant_detail_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_EDITPLANTIMAGEFRAGMENT: {
                    if ("layout/edit_plant_image_fragment_0".equals(tag)) {
                        return new EditPlantImageFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for edit_plant_image_fragment is invalid. Received: " + tag);
                }
                // This is the last case; every number from 1 to 15 has a case, so a table hit
                // always either returns a binding or throws.
                case  LAYOUT_ITEMEDITIMAGESLIDER: {
                    if ("layout/item_edit_image_slider_0".equals(tag)) {
                        return new ItemEditImageSliderBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for item_edit_image_slider is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from layoutIds, because every number stored in the
        // table has a case above.
        return null;
    }
    /**
     * Overload for layouts whose root is several views; the views array must be non-null because
     * its length is read first.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before the table is consulted.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and a null tag throws just as in the
            // single-view overload; after the check, control goes on to the return null below.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
