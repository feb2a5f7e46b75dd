/*
 * Shows a plant in a ViewPager of tabs, after taking the garden and plant identifiers from the
 * arguments and passing them to a PlantViewModel. Each tab's icon, its menu resource and whether
 * it allows editing come from PlantPagerAdapter.Page.fromPosition for that position. The options
 * menu is rebuilt on every page change and whenever userCanEdit emits, so the edit item appears
 * only when the user may edit and the current page permits it. Choosing edit passes the
 * identifiers to the view model's coordinator. onDestroyView releases the mediator and adapter
 * before dropping the binding.
 */
package uk.co.tordalor.cybelor.ui.plant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat.getDrawable
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.PlantFragmentBinding
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor

class PlantFragment : Fragment() {
    companion object {
        /**
         * Shared through the companion object and overwritten by every onCreate.
         */
        lateinit var plantUid: String
        lateinit var gardenUid: String
        val plantUidKey = "plant_uid"
        val gardenUidKey = "garden_uid"
    }

    lateinit var viewModel: PlantViewModel
    private var binding: PlantFragmentBinding? = null
    /**
     * Nullable so onDestroyView can release it along with the view; onViewCreated creates a new
     * one.
     */
    private var pagerAdapter: PlantPagerAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        plantUid = requireArguments().getString(plantUidKey)!!
        gardenUid = requireArguments().getString(gardenUidKey)!!
        viewModel = ViewModelProvider(this, getCybeLor().viewModelFactory).get(PlantViewModel::class.java)
        viewModel.plantUid = plantUid
        viewModel.gardenUid = gardenUid
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PlantFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator and pager adapter are released while binding is still set, because
        // binding!! would throw once it is cleared below.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding!!.viewPagerPlant.adapter = null
        pagerAdapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding!!.plantToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        binding!!.plantToolbar.setNavigationOnClickListener {
            // The toolbar arrow forwards to the activity's ordinary back handling.
            activity?.onBackPressed()
        }
        pagerAdapter = PlantPagerAdapter(this)
        binding!!.viewPagerPlant.adapter = pagerAdapter
        binding!!.viewPagerPlant.isUserInputEnabled = false
        // Menu contents depend on the current page, so every page selection invalidates the
        // options menu, and onCreateMenu runs again with the new position.
        binding!!.viewPagerPlant.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                activity?.invalidateOptionsMenu()
            }
        })

        context?.let {
            binding!!.tabLayoutPlant.setBackgroundColor(ContextCompat.getColor(it, R.color.tablayout_background))
        }
        if (pagerAdapter != null) {
            tabLayoutMediator = TabLayoutMediator(binding!!.tabLayoutPlant, binding!!.viewPagerPlant, false) { tab, position ->
                tab.icon = getDrawable(resources, PlantPagerAdapter.Page.Companion.fromPosition(position).tabIcon, activity?.theme)
            }
            tabLayoutMediator!!.attach()
        }
        // Rebuilds the menu each time the edit permission emits, so action_edit visibility follows
        // it.
        viewModel.userCanEdit.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()
        }
        // This provider is active only while the view is RESUMED, and it is removed with the view
        // lifecycle.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onResume() {
        super.onResume()
        viewModel.analytics?.logScreenView(AnalyticsScreen.plantScreen, null)
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // The page is read when the menu is inflated. For example, moving to a page whose Page
            // has canEdit false hides action_edit even when userCanEdit is true.
            val currentPage = binding!!.viewPagerPlant.currentItem
            menuInflater.inflate(PlantPagerAdapter.Page.Companion.fromPosition(currentPage).menu, menu)
            // A null userCanEdit counts as false, so the edit item stays hidden until a permission
            // value arrives.
            menu.findItem(R.id.action_edit).isVisible = (viewModel.userCanEdit.value ?: false) && PlantPagerAdapter.Page
                .Companion.fromPosition(binding!!.viewPagerPlant.currentItem).canEdit
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                // If coordinator is null, nothing opens, yet the item is still reported as
                // handled.
                R.id.action_edit -> viewModel.coordinator?.editPlant(viewModel.plantUid, viewModel.gardenUid)
                else -> {
                    return false
                }
            }
            return true
        }
    }
}
