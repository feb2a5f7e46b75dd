/*
 * Runs the plant editing screen. onCreate reads the garden and plant identifiers from the fragment
 * arguments and hands them to a PlantViewModel. The view shows four icon tabs in a ViewPager that
 * cannot be swiped. System back presses and the toolbar arrow both go through handleBackPress,
 * which asks whether to save or discard when the view model or its image handler reports unsaved
 * changes. In the toolbar menu, done saves and then navigates back, while delete removes the plant
 * through the view model's data source before navigating back.
 */
package uk.co.tordalor.cybelor.ui.plant

import android.content.Context
import android.content.DialogInterface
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
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.TabbedLayoutFragmentBinding
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor
import com.google.android.material.tabs.TabLayoutMediator

class EditPlantFragment : Fragment() {

    companion object {
        /**
         * These are held in the companion object, so every instance shares them, and each onCreate
         * overwrites them with its own arguments.
         */
        lateinit var gardenUid: String
        lateinit var plantUid: String
        /**
         * Callers must put non-null strings under both keys, or onCreate throws a null-pointer
         * exception from the !! operator.
         */
        val gardenUidKey = "garden_uid"
        val plantUidKey = "plant_uid"
    }

    lateinit var viewModel: PlantViewModel
    /**
     * Only non-null between onCreateView and onDestroyView, so the !! uses below assume they run
     * inside the view lifecycle.
     */
    private var binding: TabbedLayoutFragmentBinding? = null
    private lateinit var pagerAdapter: EditPlantPagerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start, so this callback takes every system back press while the
        // fragment is attached, and leaving the screen always passes through handleBackPress.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }
        // Registered with the fragment as its lifecycle owner, so the dispatcher removes the
        // callback when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gardenUid = requireArguments().getString(gardenUidKey)!!
        plantUid = requireArguments().getString(plantUidKey)!!
        // Scoped to this fragment, so the same view model survives configuration changes while the
        // identifiers are reassigned on each onCreate.
        viewModel = ViewModelProvider(this, getCybeLor().viewModelFactory).get(PlantViewModel::class.java)
        viewModel.gardenUid = gardenUid
        viewModel.plantUid = plantUid
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabbedLayoutFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding!!.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        binding!!.toolbar.setNavigationOnClickListener {
            handleBackPress()
        }
        pagerAdapter = EditPlantPagerAdapter(this)
        binding!!.viewPager.adapter = pagerAdapter
        // With swiping disabled, pages change only through the tab strip.
        binding!!.viewPager.isUserInputEnabled = false

        context?.let {
            binding!!.tabLayout.setBackgroundColor(ContextCompat.getColor(it, R.color.tablayout_background))
        }
        // Passing false stops the mediator from rebuilding tabs on adapter data changes. Positions
        // 0 to 3 map to icons, and any other position gets a null icon.
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager, false) { tab, position ->
            tab.icon = when (position) {
                0 -> R.drawable.ic_plant
                1 -> R.drawable.ic_calendar
                2 -> R.drawable.ic_image
                3 -> R.drawable.ic_map_marker
                else -> null
            }?.let { ResourcesCompat.getDrawable(resources, it, activity?.theme) }
        }.attach()
        // The edit menu is present only while the view is at least RESUMED, and it is removed when
        // the view lifecycle ends.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onResume() {
        super.onResume()
        viewModel.analytics?.logScreenView(AnalyticsScreen.plantEditScreen, null)
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.edit_menu, menu)
            // setOptionalIconsVisible exists only on MenuBuilder, so overflow icons are shown only
            // when the menu is of that type.
            if (menu is MenuBuilder) {
                (menu as MenuBuilder).setOptionalIconsVisible(true)
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.action_done -> {
                    viewModel.savePlant()
                    viewModel.navigateBack()
                }
                R.id.action_delete -> {
                    viewModel.plantLiveData.value?.let {
                        viewModel.dataSource?.let { repo ->
                            when (it.hasPosition) {
                                true -> repo.deleteShapeAndContent(Plant::class.java, it.uid)
                                else -> repo.deleteItem(Plant::class.java, it.uid)
                            }
                        }
                    }
                    viewModel.navigateBack()
                }
                else -> return false
            }
            // Done and delete report true as handled; any other id returns false so other menu
            // providers can take it.
            return true
        }
    }

    /**
     * Handles Back button navigation.
     * Checks if there are any unsaved changes before navigating back, and prompts the user to save changes if
     * there are. If the user discards the changes, then the use case is performed to clean up any temporary
     * files created. If there are no changes to discard, then the use case to clean up the temporary files
     * is not needed so is skipped.
     */
    fun handleBackPress() {
        // Either source of changes, the plant fields or the image handler, is enough to show the
        // dialog. With neither, navigation is immediate.
        if (viewModel.hasUnsavedChanges() || viewModel.imageHandler.hasUnsavedChanges()) {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.save_changes_before_leaving))
                .setPositiveButton(getString(R.string.confirm_save)) { _: DialogInterface, _: Int ->
                    viewModel.savePlant()
                    viewModel.navigateBack()
                }
                .setNegativeButton(R.string.discard_changes) { _, _ ->
                    viewModel.cleanupUseCaseCallback = { viewModel.navigateBack() }
                    viewModel.cleanupUseCase().run()
                }
                .setNeutralButton(android.R.string.cancel, null)
                .create().show()
        } else {
            viewModel.navigateBack()
        }
    }
}
