/*
 * Hosts a tabbed editor for one garden, chosen by the uid argument, and checks for unsaved edits
 * before the screen is left by system back or the toolbar up arrow. onCreate stores the uid in the
 * companion field and hands it to a GardenViewModel. onViewCreated sets up the toolbar, a pager
 * that cannot be swiped with tab labels from EditGardenPagerAdapter.Page, and the edit menu.
 * confirmLeave either pops back directly or shows a dialog whose buttons go to
 * EditGardenClickListener. saveAndLeave sends the changed garden fields and the kept images to the
 * view model's data source in one updateItem call, then pops back.
 */
package uk.co.tordalor.cybelor.ui.garden

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import dialogs.EditGardenClickListener
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.databinding.TabbedLayoutFragmentBinding
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenFragment
import uk.co.tordalor.cybelor.utils.FragmentUtil
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor

class EditGardenFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on
     * running inside that window.
     */
    private var binding: TabbedLayoutFragmentBinding? = null
    private lateinit var pagerAdapter: EditGardenPagerAdapter
    /**
     * Assigned in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: GardenViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start and registered with this fragment as owner, so it intercepts back
        // presses only while this fragment is at least started, and is removed when the fragment
        // is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmLeave()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    companion object {
        const val gardenUidArgKey = "garden_uid"
        /**
         * Shared by every instance, so creating a second EditGardenFragment overwrites the uid the
         * first one uses in openCreateGardenGuide.
         */
        lateinit var gardenUid: String
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created with a uid under gardenUidArgKey; without it the !! throws
        // here.
        gardenUid = requireArguments().getString(gardenUidArgKey)!!
        // Scoped to this fragment, so the same view model survives configuration changes; the uid
        // is written again on each onCreate.
        viewModel = ViewModelProvider(this, getCybeLor().viewModelFactory)
            .get(GardenViewModel::class.java)
            .also {
                it.gardenUid = gardenUid
            }
        // A screen rebuilt from saved state has already been past the guide.
        createGuideChecked = savedInstanceState != null
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // When FragmentUtil.enabled is set, a zero-duration animation makes enter and exit
        // transitions instant; otherwise the default animation applies.
        return if (FragmentUtil.enabled) {
            object : Animation() {}.apply { duration = 0L }
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = TabbedLayoutFragmentBinding.inflate(inflater, group, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The analytics object must be an AnalyticsFirebaseImpl, or this cast throws; a null
        // analytics skips logging.
        viewModel.analytics?.let {
            (it as AnalyticsFirebaseImpl).logScreenView(AnalyticsScreen.gardenEditScreen, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).run {
            setSupportActionBar(binding!!.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        // The up arrow takes the same path as system back, so both show the unsaved-changes
        // dialog.
        binding!!.toolbar.setNavigationOnClickListener {
            confirmLeave()
        }

        pagerAdapter = EditGardenPagerAdapter(this)
        binding!!.viewPager.adapter = pagerAdapter
        // Swiping is turned off, so pages change only by tapping tabs.
        binding!!.viewPager.isUserInputEnabled = false

        context?.let {
            val backgroundColor = ContextCompat.getColor(it, R.color.tablayout_background)
            binding!!.tabLayout.setBackgroundColor(backgroundColor)
        }

        // autoRefresh is false, so tabs are built once on attach and not rebuilt if the adapter
        // changes; each position maps to the Page at that ordinal, so position 0 gets the first
        // Page's label.
        val tabLayoutMediator = TabLayoutMediator(
            binding!!.tabLayout,
            binding!!.viewPager,
            false,
            { tab, position -> tab.text = getString(EditGardenPagerAdapter.Page.fromOrdinal(position).labelResId) }
        )
        tabLayoutMediator.attach()

        // Menu
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // A new garden, still a draft, gets the create-garden guide over this screen, once.
        if (!createGuideChecked) {
            // Set before the garden loads, so a view rebuilt on returning from the guide skips
            // this block even though the observer has not fired yet.
            createGuideChecked = true
            // Null values are ignored while the garden is loading. The observer removes itself on
            // the first non-null garden, so only that first value decides whether the guide opens.
            viewModel.garden.observe(viewLifecycleOwner, object : Observer<Garden?> {
                override fun onChanged(value: Garden?) {
                    if (value != null) {
                        viewModel.garden.removeObserver(this)
                        if (value.status == Status.draft) {
                            openCreateGardenGuide()
                        }
                    }
                }
            })
        }
    }

    /**
     * Set once this screen has looked at whether its garden needs the create-garden guide, so the
     * guide is not opened again on coming back from it.
     */
    private var createGuideChecked = false

    /**
     * The guide replaces this screen in fragmentContainer and goes on the back stack, so backing
     * out of it brings this fragment's view back.
     */
    private fun openCreateGardenGuide() {
        val arguments = Bundle()
        arguments.putString(CreateGardenFragment.gardenUidArgKey, gardenUid)
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, CreateGardenFragment().apply { this.arguments = arguments })
            .addToBackStack(null)
            .commit()
    }

    private val menuProvider: MenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.edit_menu, menu)
            // Icons in the overflow part of the menu are forced visible, but only when the menu is
            // this support-library class.
            if (menu is MenuBuilder) {
                menu.setOptionalIconsVisible(true)
            }
        }

        // Returns true for delete and done; any other item returns false, so other handlers can
        // take it.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.action_delete -> {
                    // The positive button passes code 0 to EditGardenClickListener; Cancel just
                    // closes the dialog.
                    val builder = AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.confirm_delete_garden_title))
                        .setMessage(getString(R.string.confirm_delete_garden_title_message))
                        .setPositiveButton(
                            getString(R.string.yes_delete),
                            EditGardenClickListener(this@EditGardenFragment, 0)
                        )
                        .setNegativeButton(android.R.string.cancel, null)
                    builder.create()
                    builder.show()
                }

                R.id.action_done -> {
                    saveAndLeave()
                }

                else -> {
                    return false
                }
            }
            return true
        }
    }

    fun confirmLeave() {
        // The dialog appears if either the garden fields or the images changed; Save passes code 1
        // and Discard passes code 2 to EditGardenClickListener.
        if (viewModel.hasUnsavedChanges() || viewModel.imageHandler.hasChanges()) {
            val builder = AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.save_changes_before_leaving))
                .setPositiveButton(
                    getString(R.string.confirm_save),
                    EditGardenClickListener(
                        this@EditGardenFragment,
                        1
                    )
                )
                .setNeutralButton(
                    R.string.discard_changes,
                    EditGardenClickListener(
                        this@EditGardenFragment,
                        2
                    )
                )
                .setNegativeButton(android.R.string.cancel, null)
            builder.create()
            builder.show()
        } else {
            // With nothing changed, the screen pops at once. The coordinator must be a
            // MainFlowCoordinator, and a null coordinatorRef leaves the screen in place.
            viewModel.coordinatorRef?.let {
                (it as MainFlowCoordinator).navigator.popBackStack()
            }
        }
    }

    fun saveAndLeave() {
        var updatedGarden: Garden? = null
        // A null holder value means nothing is sent, but the screen still pops below.
        val oldGarden: Garden? = viewModel.gardenHolder.value
        if (oldGarden != null) {
            var images = emptyList<Image>()
            if (viewModel.hasUnsavedChanges()) {
                // The garden copy is made only when fields changed, so updatedGarden stays null
                // when only images changed.
                updatedGarden = Garden(oldGarden) // this is an unmodified clone
            }
            if (viewModel.imageHandler.hasChanges()) {
                // Kept images are the current list minus removedImages, each copied: for a list
                // [a, b, c] with b removed, copies of a and c are sent. A null list leaves images
                // empty.
                val newImages: ArrayList<Image>? = viewModel.imageHandler.getImages().value
                newImages?.let {
                    images =
                        newImages.filterNot { image -> viewModel.imageHandler.removedImages.contains(image) }
                            .map { image -> Image(image) }
                }
            }

            // No update is sent when there are no garden changes and the image list is empty.
            if (updatedGarden != null || images.isNotEmpty()) {
                viewModel.dataSource?.apply {
                    updateItem(
                        updatedGarden,
                        images,
                        Garden::class.java,
                        true
                    )
                }
            }
        }
        // Runs whether or not anything was saved, so the screen closes after every call.
        viewModel.coordinatorRef?.let {
            (it as MainFlowCoordinator).navigator.popBackStack()
        }
    }
}
