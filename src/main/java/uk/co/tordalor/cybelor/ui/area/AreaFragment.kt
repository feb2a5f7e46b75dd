/*
 * Shows an area as a tabbed pager whose tabs and toolbar menu depend on the visible page and on
 * whether the user may edit. onCreate reads the area and garden uids from the arguments and passes
 * them to an AreaViewModel before any view exists. onViewCreated then wires the toolbar, a
 * ViewPager2 with swiping turned off, a TabLayoutMediator and a menu provider tied to the view
 * lifecycle. Page changes and changes in userCanEdit both invalidate the options menu, so
 * onCreateMenu inflates the menu of the visible page again. onDestroyView detaches the mediator
 * and clears the adapter and binding, which the view callbacks dereference with !!.
 */
package uk.co.tordalor.cybelor.ui.area

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.AreaFragmentBinding
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor

class AreaFragment : Fragment() {

    companion object {
        private lateinit var areaUid: String
        private lateinit var gardenUid: String
        const val ARG_AREA_UID = "area_uid"
        const val ARG_GARDEN_UID = "garden_uid"
    }

    private var binding: AreaFragmentBinding? = null
    private lateinit var viewModel: AreaViewModel

    private var pagerAdapter: AreaPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a missing argument throw during creation; both uids must be on the view
        // model before anything reads them.
        areaUid = requireArguments().getString(ARG_AREA_UID)!!
        gardenUid = requireArguments().getString(ARG_GARDEN_UID)!!
        viewModel = obtainViewModel()
        viewModel.areaUid = areaUid
        viewModel.gardenUid = gardenUid
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.area_fragment, container, false)
        binding = AreaFragmentBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The mediator is detached and the pager's adapter removed before the binding is dropped,
        // so neither keeps a reference to a destroyed view.
        tabMediator?.detach()
        tabMediator = null
        binding!!.viewPagerArea.adapter = null
        pagerAdapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.analytics?.logScreenView(AnalyticsScreen.areaScreen, null)
    }

    /**
     * The view model comes from the app-wide factory and is scoped to this fragment, so it
     * survives configuration changes but is not shared with other fragments.
     */
    private fun obtainViewModel(): AreaViewModel {
        return ViewModelProvider(this, getCybeLor().viewModelFactory).get(
            AreaViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set the toolbar
        (activity as AppCompatActivity).run {
            setSupportActionBar(binding!!.areaToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        binding!!.areaToolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        pagerAdapter = AreaPagerAdapter(this)
        binding!!.viewPagerArea.run {
            adapter = pagerAdapter
            // With swiping off, pages change only through the tab layout or from code.
            isUserInputEnabled = false
            registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Each page supplies its own menu resource, so a page switch must make
                // onCreateMenu run again.
                override fun onPageSelected(position: Int) {
                    activity?.invalidateOptionsMenu()
                }
            })
        }
        context?.run {
            val color = ContextCompat.getColor(this, R.color.tablayout_background)
            binding!!.tabLayoutArea.setBackgroundColor(color)
        }
        if (pagerAdapter != null) {
            tabMediator = TabLayoutMediator(
                binding!!.tabLayoutArea, binding!!.viewPagerArea, false,
                ) { tab, position ->
                    val page = AreaPagerAdapter.Page.Companion.fromOrdinal(position)
                    tab.text = requireActivity().applicationContext.getString(page.tabTitle)
                    tab.view.isVisible = !page.editorOnly
                }
            tabMediator!!.attach()
        }

        // When edit permission arrives or changes, the menu is rebuilt and each tab is shown or
        // hidden. This relies on Page.values() order matching tab positions, the same ordinal
        // mapping that fromOrdinal uses.
        viewModel.userCanEdit.observe(viewLifecycleOwner) { editAllowed ->
            activity?.invalidateOptionsMenu()
            for ((position, page) in AreaPagerAdapter.Page.values().withIndex()) {
                binding!!.tabLayoutArea.getTabAt(position)?.view?.let { tabView ->
                    updateVisibility(tabView, page)
                }
            }
        }

        // Binding to viewLifecycleOwner at RESUMED adds the menu only while the fragment is
        // resumed and removes it together with the view.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Editor-only pages are hidden unless userCanEdit is exactly true, so a null value that is not
     * yet loaded counts as no: editorOnly with null gives GONE. Visibility is written only when it
     * differs from the current value.
     */
    private fun updateVisibility(tabView: View, page: AreaPagerAdapter.Page) {
        val visibility = if (page.editorOnly) {
            if (viewModel.userCanEdit.value != true) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            View.VISIBLE
        }
        if (tabView.visibility != visibility) {
            tabView.visibility = visibility
        }
    }

    private val menuProvider = object :
        MenuProvider {
        // This reads the pager's current item, so it needs a live binding. The edit action is
        // shown only when userCanEdit is true and the current page's canEdit is set; if either is
        // false, it is hidden.
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(
                AreaPagerAdapter.Page.Companion.fromOrdinal(binding!!.viewPagerArea.currentItem).menu,
                menu
            )
            val editItem = menu.findItem(R.id.action_edit)
            val editVisibility = (viewModel.userCanEdit.value ?: false) &&
                    AreaPagerAdapter.Page.Companion.fromOrdinal(binding!!.viewPagerArea.currentItem).canEdit
            editItem.isVisible = editVisibility
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                R.id.action_edit -> {
                    // Editing goes through the coordinator with the uids already held by the view
                    // model. If the coordinator is null, nothing happens, but the item is still
                    // reported as handled.
                    viewModel.mainFlowCoordinator?.editArea(viewModel.areaUid, viewModel.gardenUid)
                    true
                }
                else -> false
            }
        }
    }
}
