/*
 * Supplies the four fragments of a ViewPager2 that edits a garden: details, location, sharing and
 * images. The Page enum is the one map from tab position to fragment, tab title and tab icon.
 * Declaration order is tab order, because createFragment looks pages up by ordinal and
 * getItemCount returns the number of constants.
 */
package uk.co.tordalor.cybelor.ui.garden;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.garden.detail.EditGardenDetailFragment;
import uk.co.tordalor.cybelor.ui.garden.image.EditGardenImageFragment;
import uk.co.tordalor.cybelor.ui.garden.location.EditGardenLocationFragment;
import uk.co.tordalor.cybelor.ui.garden.sharing.EditGardenSharingFragment;

public final class EditGardenPagerAdapter
  extends FragmentStateAdapter
{

  public EditGardenPagerAdapter(Fragment fragment)
  {
    super(fragment);
  }

  @Override
  public Fragment createFragment(int position)
  {
    // Positions run from 0 to getItemCount()-1, here 0 to 3, so the lookup always finds a page.
    // Each call builds a new fragment instance, as FragmentStateAdapter expects.
    return Page.Companion.fromOrdinal(position).getFragment();
  }

  public enum Page
  {
    detail,
    location,
    share,
    image;

    public static final Companion Companion = new Companion();
    private static final Page default_ = values()[0];


    /**
     * The page shown at a tab position, as Companion.fromOrdinal gives it.
     */
    public static Page fromOrdinal(int ordinal)
    {
      return Companion.fromOrdinal(ordinal);
    }

    /**
     * The tab label's string resource.
     */
    public final int getLabelResId()
    {
      return getTabTitle();
    }

    public final Fragment getFragment()
    {
      Fragment fragment;
      switch (this)
      {
        case detail:
          fragment = new EditGardenDetailFragment();
          break;
        case share:
          fragment = new EditGardenSharingFragment();
          break;
        case location:
          fragment = new EditGardenLocationFragment();
          break;
        case image:
          fragment = new EditGardenImageFragment();
          break;
        default:
          // Unreachable while every constant has a case; a constant added without one throws here
          // when its tab is first created.
          throw new NoWhenBranchMatchedException();
      }
      return fragment;
    }

    public static final class Companion
    {

      private Companion() {}

      /**
       * Scans values() for the constant whose ordinal matches, so 2 gives share. Any value outside
       * 0 to 3 leaves page null and throws IllegalArgumentException.
       */
      public static Page fromOrdinal(int ordinal)
      {
        Page page = null;
        Page[] pageArr = values();
        int length = pageArr.length;
        int i = 0;
        while (true)
        {
          if (i >= length)
          {
            break;
          }
          Page it = pageArr[i];
          if ((it.ordinal() == ordinal ? 1 : 0) != 0)
          {
            page = it;
            break;
          }
          i++;
        }

        Page page2 = page;
        if (page2 == null)
        {
          throw new IllegalArgumentException();
        }
        return page2;
      }
    }

    /**
     * Each case returns a string resource id for the tab label; getLabelResId returns the same
     * value.
     */
    public final int getTabTitle()
    {
      int i;
      switch (this)
      {
        case detail:
          i = R.string.title_details;
          break;
        case share:
          i = R.string.title_sharing;
          break;
        case location:
          i = R.string.title_location;
          break;
        case image:
          i = R.string.title_images;
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
      return i;
    }

    /**
     * Drawable resource id for the tab icon, chosen for each page the same way getTabTitle chooses
     * its label.
     */
    public final int getTabIcon()
    {
      int i;
      switch (this)
      {
        case detail:
          i = R.drawable.ic_outline_description_24;
          break;
        case share:
          i = R.drawable.ic_share_white_24;
          break;
        case location:
          i = R.drawable.ic_outline_map_24;
          break;
        case image:
          i = R.drawable.ic_photo_white_24;
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
      return i;
    }

  }

  @Override
  public int getItemCount()
  {
    // Counting the constants keeps the page count in step with the enum when a page is added or
    // removed.
    return Page.values().length;
  }
}
