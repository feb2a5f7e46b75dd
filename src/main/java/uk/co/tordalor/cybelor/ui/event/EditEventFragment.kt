/*
 * Shows a tabbed editor for an existing timeline event and writes the edits back through a
 * fragment-scoped EventViewModel. onCreate copies the event and garden uids from the arguments
 * into the view model. onViewCreated sets up the toolbar, a pager with Details and Images tabs
 * that cannot be swiped, and the Done/Delete menu. Back presses and the toolbar up arrow both go
 * through confirmLeave, which asks first only when there are unsaved details or image changes.
 * saveEvent collects what changed, sends it in one updateItem call and then pops the back stack.
 */
package uk.co.tordalor.cybelor.ui.event

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import androidx.appcompat.app.AlertDialog
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.TabbedLayoutFragmentBinding
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.TimelineEvent
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor

/**
 * A Fragment where users can edit details of an existing [TimelineEvent].
 */
class EditEventFragment : Fragment() {
  private lateinit var viewModel: EventViewModel
  private lateinit var pagerAdapter: EditEventPagerAdapter
  private var binding: TabbedLayoutFragmentBinding? = null

  /**
   * Registered in onViewCreated against the view lifecycle, so the menu shows only while the view
   * is resumed and is removed along with it.
   */
  private val menuProvider = object : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
      menuInflater.inflate(R.menu.edit_menu, menu)
      // Forcing optional icons on the AppCompat MenuBuilder makes items in the overflow show their
      // icons.
      if (menu is MenuBuilder) {
        menu.setOptionalIconsVisible(true)
      }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
      when (menuItem.itemId) {
        R.id.action_done -> {
          saveEvent()
        }
        R.id.action_delete -> {
          // Deletes the stored event by uid if it has loaded, then pops back either way, so an
          // event that has not loaded just closes the screen.
          viewModel.apply {
            val event = eventLiveData.value
            if (event != null) {
              dataSource?.deleteItem(TimelineEvent::class.java, event.uid)
            }
            coordinator?.popToPrevious()
          }
        }
        else -> return false
      }
      return true
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // Enabled from the start and tied to this fragment's lifecycle, it catches system back presses
    // so the user is asked before unsaved edits are dropped.
    val callback = object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        confirmLeave()
      }
    }
    requireActivity().onBackPressedDispatcher.addCallback(this, callback)
  }

  private fun confirmLeave() {
    viewModel.apply {
      if (canSave() || hasImageChanges()) {
        AlertDialog.Builder(requireContext()).apply {
          setMessage(getString(R.string.save_changes_before_leaving))
          setPositiveButton(getString(R.string.confirm_save)) { _, _ ->
            saveEvent()
          }
          setNegativeButton(R.string.discard_changes) { _, _ ->
            coordinator?.goBack()
          }
          // Cancel has no listener, so the dialog just closes and the user stays in the editor.
          setNeutralButton(android.R.string.cancel, null)
          create()
          show()
        }
      } else {
        coordinator?.goBack()
      }
    }
  }

  private fun saveEvent() {
    val viewModel = this.viewModel
    val event = viewModel.eventLiveData.value
    if (event != null) {
      // Details are copied only when canSave is true, and images are collected only when
      // hasImageChanges is true; if neither has changed, nothing is written.
      var updatedEvent: TimelineEvent? = null
      var imageListToDelete: List<Image> = listOf()
      if (viewModel.canSave()) {
        updatedEvent = TimelineEvent(event)
      }
      if (viewModel.hasImageChanges()) {
        // Keeps the images that differ from the saved ones (new, edited or marked deleted), each
        // passed through Image(it).
        viewModel.imageHandler.getImages().value?.also { list ->
          imageListToDelete = list
            .filter {
              !viewModel.imageHandler.originalImages.contains(it)
            }
            .map {
              Image(it)
            }
        }
      }
      if (updatedEvent != null || imageListToDelete.isNotEmpty()) {
        // Example: if only one image was edited, updatedEvent stays null and the list holds that
        // one image, so updateItem gets null plus that image.
        viewModel.dataSource?.updateItem(updatedEvent, imageListToDelete, TimelineEvent::class.java, true)
      }
    }
    // Runs whether or not anything was written, so Done always leaves the editor once a navigator
    // exists.
    viewModel.coordinator?.navigator?.popBackStack()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Both arguments are required; a missing one throws here, before the view model is set up.
    eventUid = requireArguments().getString(ARG_EVENT_UID)!!
    gardenUid = requireArguments().getString(ARG_GARDEN_UID)!!
    // Scoped to this fragment, so the editor gets its own EventViewModel instance, separate from
    // EventFragment's.
    viewModel = ViewModelProvider(this, getCybeLor().viewModelFactory)
      .get(EventViewModel::class.java)
    viewModel.eventUid = eventUid
    viewModel.gardenUid = gardenUid
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = TabbedLayoutFragmentBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    (activity as AppCompatActivity).also {
      it.setSupportActionBar(binding!!.toolbar)
      it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
      it.supportActionBar?.setDisplayShowTitleEnabled(false)
      binding!!.toolbar.setNavigationOnClickListener {
        confirmLeave()
      }
    }

    pagerAdapter = EditEventPagerAdapter(this)
    binding!!.viewPager.adapter = pagerAdapter
    // Swiping is turned off, so pages change only through the tabs.
    binding!!.viewPager.isUserInputEnabled = false
    // set background colour on TabLayout
    context?.apply {
      val color: Int = ContextCompat.getColor(this, R.color.tablayout_background)
      binding!!.tabLayout.setBackgroundColor(color)
    }
    // Passing false stops the tabs from being rebuilt when the adapter's data changes; any
    // position other than the two known indices keeps its default text.
    val tabLayoutMediator = TabLayoutMediator(
      binding!!.tabLayout, binding!!.viewPager, false
    ) { tab, position ->
      tab.text = getString(
        when (position) {
          EditEventPagerAdapter.DETAILS_PAGE_INDEX -> R.string.details
          EditEventPagerAdapter.IMAGES_PAGE_INDEX -> R.string.images
          else -> return@TabLayoutMediator
        }
      )
    }
    tabLayoutMediator.attach()

    requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
  }

  override fun onResume() {
    super.onResume()
    viewModel.analytics?.logScreenView(AnalyticsScreen.eventEditScreen, null)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The binding is released here because the fragment can outlive its view.
    binding = null
  }

  companion object {
    const val ARG_GARDEN_UID = "garden_uid"
    const val ARG_EVENT_UID = "event_uid"
    private lateinit var eventUid: String
    private lateinit var gardenUid: String
  }
}
