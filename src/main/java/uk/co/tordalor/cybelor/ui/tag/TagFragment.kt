/*
 * Shows a tag as a pager of pages with a horizontal thumbnail strip, an add button and edit and
 * delete menu actions. onCreate reads the tag and garden ids from the arguments and passes them to
 * a fragment-scoped TagViewModel. onViewCreated then builds the toolbar, pager, strip and menu,
 * and binds them to the view model's LiveData. The pager and strip follow each other: a thumbnail
 * tap pages the pager, and a page change scrolls and clicks the strip. Edit permission, observed
 * as LiveData, shows or hides the add button and the menu items.
 */
package uk.co.tordalor.cybelor.ui.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.TagFragmentBinding
import uk.co.tordalor.cybelor.model.Tag
import uk.co.tordalor.cybelor.utils.getCybeLor
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.utils.ui.ZoomOutPageTransformer
import app.ui.tag.TagFragmentClickListener

class TagFragment : Fragment() {

    lateinit var viewModel: TagViewModel

    private var binding: TagFragmentBinding? = null

    /**
     * True only when the permission LiveData holds exactly true; a null value counts as no
     * permission.
     */
    private val canEdit: Boolean get() = viewModel.userCanEditLazy.value.value == true

    private lateinit var pagerAdapter: TagPagePagerAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it, and the binding is kept until onDestroyView;
        // every binding!! below needs a live view.
        return TagFragmentBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no bundle was set, and !! throws if either id is absent, so
        // the fragment must be created with both keys.
        tagUid = requireArguments().getString(ARG_TAG_UID)!!
        gardenUid = requireArguments().getString(ARG_GARDEN_UID)!!
        // The provider is scoped to this fragment, so the same view model survives configuration
        // changes; the ids are copied into it again on each onCreate.
        viewModel = ViewModelProvider(this, getCybeLor().viewModelFactory)
            .get(TagViewModel::class.java).apply {
                this.tagUid = TagFragment.tagUid
                this.gardenUid = TagFragment.gardenUid
            }
    }

    override fun onResume() {
        super.onResume()
        viewModel.analytics?.logScreenView(AnalyticsScreen.tagScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(activity as AppCompatActivity) {
            setSupportActionBar(binding!!.tagToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            binding!!.tagToolbar.setNavigationOnClickListener(TagFragmentClickListener(this@TagFragment, 0))
        }

        // Rebuilding the options menu makes onCreateMenu read canEdit again, so the edit and
        // delete items follow permission changes.
        viewModel.userCanEditLazy.value.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()
        }

        pagerAdapter = TagPagePagerAdapter()
        binding!!.pager.apply {
            adapter = pagerAdapter
            setPageTransformer(ZoomOutPageTransformer())
            // Swiping is off, so pages change only through setCurrentItem, which the thumbnail
            // strip triggers.
            isUserInputEnabled = false
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding!!.recyclerViewTagPages.smoothScrollToPosition(position)
                    // The holder is null if that thumbnail is not laid out yet, and then no click
                    // is sent.
                    binding!!.recyclerViewTagPages.findViewHolderForAdapterPosition(position)?.itemView?.callOnClick()

                }
            })
        }

        binding!!.recyclerViewTagPages.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // A tap pages the pager smoothly, which fires onPageSelected above and scrolls the
            // strip to the same position.
            adapter = TagImageListAdapter { position ->
                binding!!.pager.setCurrentItem(position, true)
            }
        }

        // A null tag gives both adapters empty lists; the thumbnails are mapped from the same page
        // list, so strip and pager positions stay aligned.
        viewModel.tag.observe(viewLifecycleOwner) {
            (binding!!.pager.adapter as TagPagePagerAdapter).pages = it?.tagPages ?: emptyList()
            (binding!!.pager.adapter as TagPagePagerAdapter).notifyDataSetChanged()
            (binding!!.recyclerViewTagPages.adapter as TagImageListAdapter).items =
                it?.tagPages?.map { page -> page.imageUid } ?: emptyList()
            (binding!!.recyclerViewTagPages.adapter as TagImageListAdapter).notifyDataSetChanged()
        }

        viewModel.userCanEditLazy.value.observe(viewLifecycleOwner) {
            binding!!.addFab.visibility = if (it) View.VISIBLE else View.GONE
        }

        binding!!.addFab.setOnClickListener(TagFragmentClickListener(this, 1))

        // Add menu items without using the Fragment Menu APIs
        // Note how we can tie the MenuProvider to the viewLifecycleOwner
        // and an optional Lifecycle.State (here, RESUMED) to indicate when
        // the menu should be visible
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.edit_tag_menu, menu)
                // Visibility is fixed when the menu is built, so it only changes after
                // invalidateOptionsMenu.
                menu.findItem(R.id.action_edit).isVisible = canEdit
                menu.findItem(R.id.action_delete).isVisible = canEdit

            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return when (menuItem.itemId) {
                    R.id.action_edit -> {
                        // An index outside the page list gives a null uid; for example index 3
                        // with pages 0 to 2 is logged rather than edited.
                        val index = binding!!.pager.currentItem
                        val uid = viewModel.tag.value?.tagPages?.let {
                            if (index in it.indices) it[index].uid else null
                        }
                        // A null mainFlowCoordinator also makes the let yield null, so that case
                        // is logged as well.
                        uid?.let { viewModel.mainFlowCoordinator?.editTagPage(it, viewModel.tagUid, viewModel.gardenUid) }
                            ?: viewModel.logger?.logEvent(
                                LogTags.tag(TagViewModel::class.java),
                                Exception(CrashlyticsLogger.unexpectedNull),
                                "TagPageUid for index was null",
                                EventLevel.error, mapOf(
                                    CrashlyticsKey.uid to viewModel.tagUid,
                                    CrashlyticsKey.invalidValue to index,
                                    CrashlyticsKey.dataValues to (viewModel.tag.value?.tagPages?.toString()
                                        ?: "Null")
                                )
                            )
                        // The item counts as handled whether the edit started or was logged.
                        true
                    }
                    R.id.action_delete -> {
                        // Deletion needs a loaded tag, but goBack runs either way.
                        viewModel.tag.value?.let { viewModel.tagDataSource?.deleteItem(Tag::class.java, it.uid) }
                        viewModel.mainFlowCoordinator?.goBack()
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    companion object {
        const val ARG_TAG_UID = "tag_uid"
        const val ARG_GARDEN_UID = "garden_uid"

        /**
         * These live in the companion and so are shared by every TagFragment; onCreate overwrites
         * them, and reading them first throws because they are lateinit.
         */
        lateinit var tagUid: String
        lateinit var gardenUid: String
    }

}
