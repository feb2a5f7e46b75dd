/*
 * Supplies the five fragments of a ViewPager2 that shows a garden: details, plants, map, areas and
 * events. As in the edit pager, the Page enum ties each tab position, by ordinal, to its fragment,
 * title and icon, and getItemCount is the number of constants. Each page also carries its own
 * settings: whether it can be edited, which menu resource it uses, and a showNew flag.
 */
package uk.co.tordalor.cybelor.ui.garden;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.garden.areas.AreasFragment;
import uk.co.tordalor.cybelor.ui.garden.detail.GardenDetailFragment;
import uk.co.tordalor.cybelor.ui.garden.events.EventsFragment;
import uk.co.tordalor.cybelor.ui.garden.map.CybeLorFragment;
import uk.co.tordalor.cybelor.ui.garden.plants.PlantsFragment;

public final class GardenPagerAdapter
  extends FragmentStateAdapter
{

  public GardenPagerAdapter(Fragment fragment)
  {
    super(fragment);
  }

  @Override
  public Fragment createFragment(int position)
  {
    // Positions 0 to 4 map to detail, plants, map, areas and events in that order, and a fresh
    // fragment is built on every call.
    return Page.Companion.fromOrdinal(position).getFragment();
  }

  public enum Page
  {
    detail,
    plants,
    map,
    areas,
    events;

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
          fragment = new GardenDetailFragment();
          break;
        case plants:
          fragment = new PlantsFragment();
          break;
        case map:
          fragment = new CybeLorFragment();
          break;
        case areas:
          fragment = new AreasFragment();
          break;
        case events:
          fragment = new EventsFragment();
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
       * Linear search over values() for the matching ordinal, so 3 gives areas. A value such as -1
       * or 5 finds nothing and throws IllegalArgumentException.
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

    public final int getTabTitle()
    {
      int i;
      switch (this)
      {
        case detail:
          i = R.string.title_details;
          break;
        case plants:
          i = R.string.title_plants;
          break;
        case map:
          i = R.string.title_map;
          break;
        case areas:
          i = R.string.title_areas;
          break;
        case events:
          // The events page takes its label from the title_timeline string, not a string named
          // after events.
          i = R.string.title_timeline;
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
      return i;
    }

    public final int getTabIcon()
    {
      int i;
      switch (this)
      {
        case detail:
          i = R.drawable.ic_outline_description_24;
          break;
        case plants:
          i = R.drawable.ic_outline_flower_white_24;
          break;
        case map:
          i = R.drawable.ic_outline_map_24;
          break;
        case areas:
          i = R.drawable.ic_outline_area_white_24;
          break;
        case events:
          i = R.drawable.ic_outline_event_note_24;
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
      return i;
    }

    /**
     * True only for detail and map; plants, areas and events return false.
     */
    public final boolean getCanEdit()
    {
      boolean z;
      switch (this)
      {
        case detail:
        case map:
          z = true;
          break;
        case plants:
        case areas:
        case events:
          z = false;
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
      return z;
    }

    /**
     * map is the only page that uses garden_map_menu; the other four pages share item_menu.
     */
    public final int getMenu()
    {
      int i;
      switch (this)
      {
        case detail:
        case areas:
        case plants:
        case events:
          i = R.menu.item_menu;
          break;
        case map:
          i = R.menu.garden_map_menu;
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
      return i;
    }

    /**
     * Only areas returns true; the case-by-case branches give false for all four other pages.
     */
    public final boolean getShowNew()
    {
      boolean z;
      switch (this)
      {
        case detail:
          z = false;
          break;
        case plants:
          z = false;
          break;
        case map:
          z = false;
          break;
        case areas:
          z = true;
          break;
        case events:
          z = false;
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
      return z;
    }

  }

  @Override
  public int getItemCount()
  {
    // Counting the constants keeps the page count in step with the enum, so every position passed
    // to createFragment resolves to a page.
    return Page.values().length;
  }
}
