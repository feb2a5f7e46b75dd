/*
 * Hosts a garden screen: it reads the garden id from the arguments, binds a fragment-scoped view
 * model, and shows the garden pages in a ViewPager2 that the user cannot swipe, linked to a tab
 * layout. The toolbar menu is rebuilt whenever the selected page, the editing flag or the edit
 * permission changes, because the menu provider reads the current page and view-model state each
 * time it builds. Menu actions switch the map into editing, save it, change the map orientation,
 * or navigate through the coordinator. The binding and pager references exist only between
 * onCreateView and onDestroyView, and view-model hints are shown after a delay.
 */
package uk.co.tordalor.cybelor.ui.garden

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import uk.co.tordalor.cybelor.utils.log.LogTags
import androidx.core.view.MenuProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.google.android.material.tabs.TabLayoutMediator
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.databinding.GardenFragmentBinding
import uk.co.tordalor.cybelor.extension.MenuItemKt.tintIcon
import uk.co.tordalor.cybelor.ui.garden.GardenPagerAdapter.Page
import uk.co.tordalor.cybelor.ui.garden.map.RealScaler
import uk.co.tordalor.cybelor.ui.garden.map.Scaler
import uk.co.tordalor.cybelor.ui.settings.SettingsPagerAdapter
import uk.co.tordalor.cybelor.utils.FragmentUtil
import uk.co.tordalor.cybelor.utils.getCybeLor
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.help.HelpTopic
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import androidx.viewpager2.widget.ViewPager2
import androidx.appcompat.view.menu.MenuBuilder

class GardenFragment: Fragment() {
    companion object {
        /**
         * Shared by every instance and assigned in onCreate, so reading it before any
         * GardenFragment has been created throws UninitializedPropertyAccessException.
         */
        lateinit var gardenUid: String
    }

    private lateinit var viewModel: GardenViewModel
    /**
     * Non-null only from onCreateView until onDestroyView; the many !! accesses throw outside that
     * window.
     */
    private var binding: GardenFragmentBinding? = null
    private var pagerAdapter: GardenPagerAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing arguments bundle makes requireArguments throw IllegalStateException, and a
        // missing "garden_uid" key makes !! throw NullPointerException.
        gardenUid = requireArguments().getString("garden_uid")!!

        // Scoped to this fragment, so the same view model, and its gardenUid, is kept across view
        // recreation.
        val factory = ViewModelProvider(this, getCybeLor().viewModelFactory)
        viewModel = factory.get(GardenViewModel::class.java)
        viewModel.gardenUid = gardenUid
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Skip the transition animation when FragmentUtil.enabled is set
        return if (FragmentUtil.enabled) {
            // An anonymous Animation with zero duration applies no transformation, so the
            // transition ends at once.
            object : Animation() {}.apply { duration = 0 }
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = GardenFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator is detached and the adapter cleared together with the binding, so that no
        // pager or tab state outlives the destroyed view.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding!!.viewPagerGarden.adapter = null
        pagerAdapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on first display; skipped when analytics is null.
        viewModel.analytics?.logScreenView(AnalyticsScreen.gardenScreen, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding!!.gardenToolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        // The navigation icon calls the view model's back-stack handler instead of the default up
        // behaviour.
        binding!!.gardenToolbar.setNavigationOnClickListener { viewModel.fragmentBackStackInvoked() }

        pagerAdapter = GardenPagerAdapter(this)
        binding!!.viewPagerGarden.adapter = pagerAdapter
        // With swiping off, pages change only when code sets the item or the user taps a tab
        // through the mediator.
        binding!!.viewPagerGarden.setUserInputEnabled(false)

        // Page changes invalidate the menu, so menuProvider inflates the menu of the newly
        // selected page.
        binding!!.viewPagerGarden.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@GardenFragment.activity?.invalidateOptionsMenu() // onPrepareOptionsMenu will be called
            }
        })

        // Skipped when the fragment has no context.
        context?.let{ it ->
            binding!!.tabLayoutGarden.setBackgroundColor(ContextCompat.getColor(it, R.color.tablayout_background))
        }

        // Link tab layout with pager
        if (pagerAdapter != null) {
            // autoRefresh is false, so tabs are not rebuilt on adapter data changes; labels come
            // from Page by ordinal, so Page order must match the adapter's page order.
            tabLayoutMediator = TabLayoutMediator(
                binding!!.tabLayoutGarden,
                binding!!.viewPagerGarden,
                false
            ) { tab, position -> tab.text = getString(Page.fromOrdinal(position).labelResId) }
            tabLayoutMediator!!.attach()
        }

        // While editing the tabs are removed from layout (GONE), and the menu is rebuilt because
        // edit and done visibility depend on isEditing.
        viewModel.isEditing.observe(viewLifecycleOwner) {
            if (it) {
                binding!!.tabLayoutGarden.visibility = View.GONE
            } else {
                binding!!.tabLayoutGarden.visibility = View.VISIBLE
            }
            this@GardenFragment.activity?.invalidateOptionsMenu()
        }
        viewModel.userCanEdit.observe(viewLifecycleOwner) {
            this@GardenFragment.activity?.invalidateOptionsMenu()
        }

        // Tied to the view lifecycle and active only while RESUMED, so the provider is removed
        // with the view.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Hint observers
        viewModel.hintsToShow.observe(viewLifecycleOwner) { hints ->
            val hint = hints.firstOrNull()
            // Only the first hint in the list is shown; an empty list resets the hint view.
            if (hint != null) {
                // Runs in the fragment's lifecycleScope, which outlives the view, so the safe call
                // on binding skips the bind if the view was destroyed during the five-second
                // delay.
                lifecycleScope.launch {
                    // Delay hint view being displayed
                    delay(5000)

                    // Bind and handle events from the hint view
                    binding?.hintView?.bind(
                        hint,
                        viewModel::hintDismissed,
                        viewModel::hintAction
                    )
                }
            } else {
                binding!!.hintView.reset()
            }
        }

    }

    /**
     * Each build starts from the current page's own menu resource, then adjusts items from
     * view-model state.
     */
    val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

            // Add relevant menu options based on the current page
            val menuResource = currentPage.menu
            menuInflater.inflate(menuResource, menu)

            // Fix menu dividers
            if (menu is MenuBuilder) {
                // MenuBuilder is the appcompat menu implementation; this shows icons in the
                // overflow list and draws dividers between item groups.
                menu.setOptionalIconsVisible(true)
                menu.setGroupDividerEnabled(true)
            }

            if (menuResource == R.menu.garden_map_menu) {
                // The cast throws ClassCastException if the scaler is another Scaler type; any
                // orientation other than north checks the best-fit item.
                if ((viewModel.scaler as RealScaler).orientation == Scaler.MapOrientation.north) {
                    menu.findItem(R.id.action_orientation_north).isChecked = true
                } else {
                    menu.findItem(R.id.action_orientation_best_fit).isChecked = true
                }
            }

            // Example: with permission and isEditing false, edit shows and done hides; with
            // isEditing true, edit hides and done shows; without permission edit, help and done
            // all hide. A null isEditing counts as not editing, and the safe calls cover menus
            // that lack these items.
            val gardenIsEditable = canEdit() && viewModel.isEditing.value != true
            menu.findItem(R.id.action_edit)?.isVisible = gardenIsEditable
            menu.findItem(R.id.help)?.isVisible = canEdit()
            menu.findItem(R.id.action_done)?.isVisible = canEdit() && viewModel.isEditing.value == true

            // Tint icons in menu and submenus
            binding!!.gardenToolbar.post { tintMenuItems(menu) }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Stays true for every listed id; only unknown ids return false so other handlers can
            // take them.
            var handled = true
            when (menuItem.itemId) {
                R.id.action_edit -> {
                    when (currentPage) {
                        Page.map -> {
                            val garden = viewModel.gardenHolder.value
                            // A garden with no position cannot be edited on the map; the user gets
                            // an explanatory dialog and editing stays off.
                            if (garden == null || garden.position == null) {
                                val builder = AlertDialog.Builder(requireContext())
                                builder.setTitle(getString(R.string.add_garden_position_title))
                                builder.setMessage(getString(R.string.add_garden_position_detail))
                                builder.setPositiveButton(android.R.string.ok, null)
                                builder.create()
                                builder.show()
                            } else {
                                viewModel.setEditing(true)
                            }
                        }
                        // Areas, plants and events have no edit action here; choosing action_edit
                        // on them throws, so the menu must keep it hidden on those pages.
                        Page.areas -> throw IllegalArgumentException()
                        Page.plants -> throw IllegalArgumentException()
                        Page.detail -> {
                            // Does nothing when coordinatorRef is null; the cast throws if it is
                            // another coordinator type.
                            viewModel.coordinatorRef?.let {
                                (it as MainFlowCoordinator).navigator.openEditGarden(viewModel.gardenUid)
                            }
                        }
                        Page.events -> throw IllegalArgumentException()
                    }
                }
                R.id.action_done -> {
                    when (currentPage) {
                        Page.map -> {
                            // Saves first, then leaves editing, which also rebuilds the menu
                            // through the isEditing observer.
                            viewModel.saveChanges()
                            viewModel.setEditing(false)
                        }
                        else -> {
                            // Done outside the map page is logged as an error with the expected
                            // and actual page names; the item still counts as handled.
                            viewModel.logger?.logEvent(
                                LogTags.tag(GardenFragment::class.java),
                                Error(CrashlyticsLogger.unexpectedFragment),
                                null,
                                EventLevel.error,
                                mapOf(
                                    CrashlyticsKey.expectedValue to "map",
                                    CrashlyticsKey.actualValue to currentPage.name
                                )
                            )
                        }
                    }
                }
                R.id.action_orientation_best_fit -> {
                    // Checked at once so the radio state is right before the orientation change
                    // takes effect.
                    menuItem.isChecked = true
                    viewModel.setMapOrientation(Scaler.MapOrientation.bestFit)
                }
                R.id.action_orientation_north -> {
                    menuItem.isChecked = true
                    viewModel.setMapOrientation(Scaler.MapOrientation.north)
                }
                R.id.action_help_create_garden_map -> {
                    // Opens the topic's web link along with its YouTube id.
                    val helpTopic = HelpTopic.createCybeLor
                    viewModel.coordinatorRef?.let {
                        (it as MainFlowCoordinator).navigator.openWeb(helpTopic.link.toString(), helpTopic.youtubeId)
                    }
                }
                R.id.action_help_help_centre -> {
                    viewModel.coordinatorRef?.let {
                        (it as MainFlowCoordinator).navigator.openSettings(SettingsPagerAdapter.Page.support)
                    }
                }
                else -> {
                    handled = false
                }
            }
            return handled
        }
    }

    private val currentPage: Page
        get() {
            // Reads the pager position and maps it by ordinal, so it throws when called without a
            // view binding.
            val position = binding!!.viewPagerGarden.currentItem
            return Page.fromOrdinal(position)
        }

    private fun tintMenuItems(menu: Menu) {

        // Recurses into submenus; items found as views in the toolbar are tinted white, and
        // overflow and submenu items, which have no toolbar view, get colorPrimary.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)

            val colorResId =
                // Items in the toolbar
                if (binding!!.gardenToolbar.findViewById<View?>(item.itemId) != null) {
                    R.color.white
                } else {
                    R.color.colorPrimary
                }

            tintIcon(colorResId, item)

            // Expand and tint items in the "more options" sub menu
            item.subMenu?.let { tintMenuItems(it) }
        }
    }

    private fun canEdit(): Boolean {
        // A null permission value counts as false; both the user's permission and the current
        // page's canEdit flag are required.
        return (viewModel.userCanEdit.value ?: false) && currentPage.canEdit
    }
}
