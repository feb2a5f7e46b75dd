/*
 * Hosts the settings screen: a toolbar, and tabs backed by a ViewPager2 whose pages come from
 * SettingsPagerAdapter. onCreate reads the requested tab into pendingPage, and onViewCreated
 * applies it once the adapter and tab mediator are attached. Pager positions count only the pages
 * marked visible, so the tab mediator and the menu provider both index the filtered tabPages list.
 * shouldShowSubscriptions toggles the subscription page, and each page selection rebuilds the
 * options menu from that page's menu resource.
 */
package uk.co.tordalor.cybelor.ui.settings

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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.MenuProvider
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayoutMediator
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.SettingsFragmentBinding
import uk.co.tordalor.cybelor.ui.settings.SettingsPagerAdapter.Page
import uk.co.tordalor.cybelor.utils.FragmentUtil
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor
import androidx.viewpager2.widget.ViewPager2

class SettingsFragment: Fragment() {
    private var binding: SettingsFragmentBinding? = null
    private lateinit var viewModel: SettingsViewModel
    private var pagerAdapter: SettingsPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the view model lives as long as this settings screen.
        viewModel = ViewModelProvider(this, getCybeLor().viewModelFactory).get(SettingsViewModel::class.java)
        
        // requireArguments() throws if no bundle was supplied; a missing key reads as 0.
        val startPage = requireArguments().getInt(initialTabKey)
        pendingPage = Page.fromOrdinal(startPage)
    }

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int,
    ): Animation? {
        // While FragmentUtil.enabled is set, an empty zero-length Animation makes fragment
        // transitions complete at once; otherwise the default animation is used.
        return if (FragmentUtil.enabled) {
            object: Animation() {}.apply {
                duration = 0L
            }
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.settings_fragment, container, false).also {
            binding = SettingsFragmentBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator and the pager's adapter are released while binding is still set, because
        // binding!! would throw once it is null.
        tabMediator?.detach()
        tabMediator = null
        binding!!.viewPagerSettings.adapter = null
        pagerAdapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()

        viewModel.analytics?.logScreenView(AnalyticsScreen.settingsScreen, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).apply {
            // The fragment's toolbar becomes the activity's action bar, showing the up arrow and
            // no title.
            setSupportActionBar(binding!!.settingsToolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
        }

        binding!!.settingsToolbar.setNavigationOnClickListener { viewModel.coordinator?.navigator?.popBackStack() }

        pagerAdapter = SettingsPagerAdapter(this)
        
        binding!!.viewPagerSettings.apply {
            adapter = pagerAdapter
            // Swiping is off, so pages change only through the tabs or setCurrentItem.
            isUserInputEnabled = false

            registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Menus differ per page, so a page change invalidates the menu and
                    // onCreateMenu inflates the new page's menu.
                    activity?.invalidateOptionsMenu()
                }
            })
        }

        context?.let { context ->
            binding!!.tabLayoutSettings.setBackgroundColor(ContextCompat.getColor(context, R.color.tablayout_background))
        }

        pagerAdapter?.let { pagerAdapter ->
            tabMediator = TabLayoutMediator(binding!!.tabLayoutSettings, binding!!.viewPagerSettings, true) { tab, position -> pagerAdapter.tabPages.filter { it.isVisible }[position].page.let { tab.setText(it.tabTitle); tab.setIcon(it.tabIcon) } }
            tabMediator?.attach()
        }

        pendingPage?.let {
            // The page's ordinal is used as the pager position, with no scroll animation.
            binding!!.viewPagerSettings.setCurrentItem(it.ordinal, false)
        }

        pendingPage = null

        // Showing or hiding the subscription page alters the visible page list;
        // notifyDataSetChanged refreshes the pager and, through the mediator, the tabs.
        viewModel.shouldShowSubscriptions.observe(viewLifecycleOwner) { shouldShowSubscriptions ->
            pagerAdapter?.let { pagerAdapter ->
                pagerAdapter.tabPages.find { it.page == Page.subscription }?.let {
                    it.isVisible = shouldShowSubscriptions
                    pagerAdapter.notifyDataSetChanged()
                }
            }
        }

        // The menu is added only while the view is resumed and is removed when the view lifecycle
        // is destroyed.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private val menuProvider = object: MenuProvider {
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Restore subscriptions is handled here; returning false leaves other items to other
            // handlers.
            return if (menuItem.itemId == R.id.action_restore_subscriptions) {
                viewModel.billingManager?.restoreSubscriptions()
                true
            } else false
        }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // The pager position counts only the visible pages, as the adapter's positions do,
            // so the page is looked up among them.
            val page = pagerAdapter!!.tabPages.filter { it.isVisible }[binding!!.viewPagerSettings.currentItem].page
            // Each page supplies its own menu resource.
            menuInflater.inflate(page.menu, menu)
        }
    }

    companion object {
        const val initialTabKey = "initial_tab"
        // Page requested through the arguments; applied once in onViewCreated and then cleared.
        private var pendingPage: Page? = null
    }
}
