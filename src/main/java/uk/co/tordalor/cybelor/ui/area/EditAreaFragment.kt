/*
 * Hosts the editing screen for an area. onCreate passes the garden and area uids from the
 * arguments to an AreaViewModel, and onViewCreated sets up the toolbar, a tabbed pager with
 * swiping turned off and a menu with delete and done actions. Each exit path ends in the view
 * model's goBack: done saves first, delete first removes the area's shape and content, and back
 * presses go through confirmExit. confirmExit asks whether to save only when the view model or its
 * image handler reports unsaved changes. The back callback is registered in onAttach with the
 * fragment as lifecycle owner, so it lasts for the fragment's lifetime, not its view's.
 */
package uk.co.tordalor.cybelor.ui.area

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayoutMediator

import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.TabbedLayoutFragmentBinding
import uk.co.tordalor.cybelor.model.Area
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor

/**
 * Fragment to edit an area.
 */
class EditAreaFragment : Fragment() {

    companion object {
        private lateinit var gardenUid: String
        private lateinit var areaUid: String
        const val ARG_GARDEN_UID = "garden_uid"
        const val ARG_AREA_UID = "area_uid"
    }

    private var binding: TabbedLayoutFragmentBinding? = null

    private lateinit var viewModel: AreaViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a missing argument throw during creation, before the view model is used.
        gardenUid = requireArguments().getString(ARG_GARDEN_UID)!!
        areaUid = requireArguments().getString(ARG_AREA_UID)!!
        viewModel = obtainViewModel()
        viewModel.gardenUid = gardenUid
        viewModel.areaUid = areaUid
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding exists only between onCreateView and onDestroyView; every use of binding!!
        // must fall within that window.
        binding = TabbedLayoutFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.analytics?.logScreenView(AnalyticsScreen.areaEditScreen, null)
    }

    private fun obtainViewModel(): AreaViewModel {
        return ViewModelProvider(this, getCybeLor().viewModelFactory).get(
            AreaViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set the toolbar
        (activity as AppCompatActivity).run {
            setSupportActionBar(binding!!.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        binding!!.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        pagerAdapter = EditAreaPagerAdapter(this)
        binding!!.viewPager.run {
            adapter = pagerAdapter
            isUserInputEnabled = false
        }
        context?.run {
            val color = ContextCompat.getColor(this, R.color.tablayout_background)
            binding!!.tabLayout.setBackgroundColor(color)
        }
        // Tabs are built once at attach. The assistant page still gets a tab, but its tab view is
        // hidden, so users cannot select it from the tab strip or by swiping.
        if (pagerAdapter != null) {
            TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager, false,
                ) { tab, position ->
                    tab.text = getString(EditAreaPagerAdapter.Page.Companion.fromOrdinal(position).tabTitle)
                    tab.view.isVisible = EditAreaPagerAdapter.Page.Companion.fromOrdinal(position) != EditAreaPagerAdapter.Page.assistant
                }.attach()
        }

        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.edit_menu, menu)
            (menu as? MenuBuilder)?.let {
                it.setGroupDividerEnabled(true)
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.action_delete -> {
                    // Deletion needs a loaded area. If area.value is null, nothing is deleted, but
                    // the screen still goes back.
                    viewModel.area.value?.let { area ->
                        viewModel.areaDataSource?.deleteShapeAndContent(Area::class.java, area.uid)
                    }
                    viewModel.goBack()
                }
                R.id.action_done -> {
                    // Done saves without asking and goes straight back, so confirmExit is not
                    // involved.
                    viewModel.saveArea()
                    viewModel.goBack()
                }
                else -> {
                    return false
                }
            }
            return true
        }
    }

    private fun confirmExit() {
        // Unsaved changes from either source bring up the dialog; with none, back leaves at once.
        // Save stores the area and then leaves, discard leaves without saving, and cancel or
        // tapping outside keeps the user on the screen.
        if (viewModel.hasUnsavedChanges() || viewModel.imageHandler.hasUnsavedChanges()) {
            val builder = AlertDialog.Builder(requireContext()).run {
                setMessage(getString(R.string.save_changes_before_leaving))
                setPositiveButton(getString(R.string.confirm_save)) { _, _ ->
                    viewModel.saveArea()
                    viewModel.goBack()
                }
                setNegativeButton(R.string.discard_changes) { _, _ ->
                    viewModel.goBack()
                }
                setNeutralButton(android.R.string.cancel, null)
                setCancelable(true)
            }
            builder.show()
        } else {
            viewModel.goBack()
        }
    }

    private var pagerAdapter: EditAreaPagerAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is enabled from the start and catches back presses from the dispatcher
        // while this fragment is started. The toolbar's up button reaches it too, through
        // activity.onBackPressed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmExit()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }
}
