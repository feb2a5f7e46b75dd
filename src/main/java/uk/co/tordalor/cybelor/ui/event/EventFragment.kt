/*
 * Shows an event in read-only form: a toolbar, a pager that cannot be swiped with a single Details
 * tab, and an edit menu item. onCreate copies the event and garden uids from the arguments into a
 * fragment-scoped EventViewModel. onCreateView binds the layout by hand, and onViewCreated sets up
 * the pager, the tabs and the menu. The edit item's visibility follows the view model's
 * userCanEdit LiveData, and choosing it opens the editor for the same two uids. onDestroyView
 * tears down the mediator, the adapter and the binding, in that order.
 */
package uk.co.tordalor.cybelor.ui.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.EventFragmentBinding
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor

/**
 * The main Fragment of the Event section
 */
class EventFragment : Fragment() {
  private lateinit var viewModel: EventViewModel
  private var pagerAdapter: EventPagerAdapter? = null
  private var binding: EventFragmentBinding? = null
  private var tabLayoutMediator: TabLayoutMediator? = null

  private val menuProvider = object : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
      menuInflater.inflate(R.menu.item_menu, menu)
      val itemEdit = menu.findItem(R.id.action_edit)
      // A null userCanEdit value hides the item.
      itemEdit.isVisible = viewModel.userCanEdit.value ?: false
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
      when (menuItem.itemId) {
        R.id.action_edit -> {
          // If coordinator or navigator is null nothing opens, but the click is still reported as
          // handled.
          viewModel.coordinator?.navigator?.apply {
            val eventUid = viewModel.eventUid
            val gardenUid = viewModel.gardenUid
            openEditEvent(eventUid, gardenUid)
          }
        }
        else -> return false
      }
      return true
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    eventUid = requireArguments().getString(ARG_EVENT_UID)!!
    gardenUid = requireArguments().getString(ARG_GARDEN_UID)!!
    viewModel = ViewModelProvider(this, getCybeLor().viewModelFactory)
      .get(EventViewModel::class.java)
    viewModel.eventUid = eventUid
    viewModel.gardenUid = gardenUid
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val root: View = inflater.inflate(R.layout.event_fragment, container, false)
    // id of the view that is looked up, reported if it is missing
    var missingId = R.id.event_toolbar
    // The views are looked up one after another, and missingId moves on before each lookup, so the
    // exception names the first view that was not found.
    val toolbar = ViewBindings.findChildViewById<Toolbar>(root, R.id.event_toolbar)
    if (toolbar != null) {
      missingId = R.id.tab_layout_event
      val tabLayout = ViewBindings.findChildViewById<TabLayout>(root, R.id.tab_layout_event)
      if (tabLayout != null) {
        missingId = R.id.view_pager_event
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(root, R.id.view_pager_event)
        if (viewPager != null) {
          // Built only when all three views exist; the root is cast to ConstraintLayout, so any
          // other root type throws ClassCastException.
          binding = EventFragmentBinding(toolbar, root as ConstraintLayout, viewPager, tabLayout)
          return binding!!.root
        }
      }
    }
    val resourceName = root.resources.getResourceName(missingId)
    // Example: with no tab layout in the inflated view, missingId is still tab_layout_event and
    // the message names that resource.
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    (activity as AppCompatActivity).also {
      it.setSupportActionBar(binding!!.toolbar)
      it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
      it.supportActionBar?.setDisplayShowTitleEnabled(false)
      binding!!.toolbar.setNavigationOnClickListener {
        activity?.onBackPressed()
      }
    }
    pagerAdapter = EventPagerAdapter(this)
    binding!!.viewPager.adapter = pagerAdapter
    binding!!.viewPager.isUserInputEnabled = false
    // set background colour on TabLayout
    context?.apply {
      val color: Int = ContextCompat.getColor(this, R.color.tablayout_background)
      binding!!.tabLayout.setBackgroundColor(color)
    }
    // pagerAdapter was assigned just above, so let always runs; only the overview index gets a
    // label.
    tabLayoutMediator = pagerAdapter?.let {
      TabLayoutMediator(
        binding!!.tabLayout, binding!!.viewPager, false
      ) { tab, position ->
        tab.text = getString(
          when (position) {
            EventPagerAdapter.OVERVIEW_PAGE_INDEX -> R.string.details
            else -> return@TabLayoutMediator
          }
        )
      }
    }
    tabLayoutMediator?.attach()
    viewModel.apply {
      // Each change to userCanEdit invalidates the options menu, so onCreateMenu runs again and
      // reads the new value.
      userCanEdit.observe(viewLifecycleOwner) {
        requireActivity().invalidateOptionsMenu()
      }
    }

    requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
  }

  override fun onResume() {
    super.onResume()
    viewModel.analytics?.logScreenView(AnalyticsScreen.eventScreen, null)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The mediator is detached before the adapter is cleared, so it stops listening to the pager
    // and the adapter it was registered with.
    tabLayoutMediator?.detach()
    tabLayoutMediator = null
    // The adapter was built with this fragment; clearing it from both the pager and the field lets
    // it be released along with the view.
    binding!!.viewPager.adapter = null
    pagerAdapter = null
    binding = null
  }

  companion object {

    const val ARG_EVENT_UID = "event_uid"
    const val ARG_GARDEN_UID = "garden_uid"
    private  lateinit var eventUid: String
    private  lateinit var gardenUid: String
  }
}
