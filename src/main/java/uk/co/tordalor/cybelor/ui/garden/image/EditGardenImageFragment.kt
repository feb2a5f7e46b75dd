/*
 * Lets the user add, replace and delete garden images, which are shown one per page in a
 * ViewPager2 with a tab indicator. Image data comes from the view model's image state as LiveData
 * and is submitted to an EditImageAdapter. When items are inserted, the pager jumps to them. The
 * add and delete buttons call handleOpenImage directly. The edit button opens an options sheet,
 * and its choice comes back through a fragment result listener keyed by imageEditRequestCode. A
 * picked image returns in onActivityResult under imageAddRequestCode, and its URI is added to the
 * image state.
 */
package uk.co.tordalor.cybelor.ui.garden.image

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import uk.co.tordalor.cybelor.utils.log.LogTags
import com.google.android.material.tabs.TabLayoutMediator
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.EditGardenImageFragmentBinding
import uk.co.tordalor.cybelor.ui.event.edit.pages.EditImageAdapter
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import androidx.viewpager2.widget.ViewPager2

class EditGardenImageFragment: Fragment() {

    // Request codes are derived from the class tag and kept within 16 bits
    private val imageAddRequestCode by lazy {
        ((Math.abs(logTag.hashCode()) + 1) and 0xffff)
    }

    /**
     * This uses the same derivation as the add code, plus 2, as a String because it serves as a
     * fragment result key. For example, an absolute hash of 70000 gives 70002 and 0xffff = 4466,
     * while the add code would be 4465.
     */
    private val imageEditRequestCode by lazy {
        ((Math.abs(logTag.hashCode()) + 2) and 0xffff).toString()
    }

    /**
     * Gives the uid of the page now shown, or null when there are no images. That null is then
     * passed to handleOpenImage as the image.
     */
    private val currentImageUrl: String?
        get() {
            val adapter = (binding!!.imagePager.adapter as EditImageAdapter)
            return if (adapter.currentList.isNotEmpty()) adapter.currentList[binding!!.imagePager.currentItem].uid else null
        }

    private var binding: EditGardenImageFragmentBinding? = null
    private lateinit var viewModel: GardenViewModel

    private val logTag: String
        get() = LogTags.tag(

            EditGardenImageFragment::class.java

        )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the add request code is handled here. When the returned intent carries a data URI,
        // that URI is added to the image state.
        if (requestCode == imageAddRequestCode && data != null) {
            data.data?.also { downloadUri ->
                viewModel.imageState().addImage(downloadUri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key matches the one given to launchImageOptionsSheet. A replace choice maps to
        // ACTION_EDIT and a delete choice to ACTION_DELETE, and both act on the current image. Any
        // other value is ignored. Results arrive only once the fragment is started, which is after
        // viewModel is assigned in onCreateView.
        requireActivity().supportFragmentManager.setFragmentResultListener(imageEditRequestCode, this) { _, bundle ->
            when(bundle.getString(BUNDLE_EDIT_STATE)) {
                EventHelper.IMAGE_STATE_REPLACE -> viewModel.handleOpenImage(action = ACTION_EDIT, imageAddRequestCode = imageAddRequestCode, image = currentImageUrl, activity = requireActivity())
                EventHelper.IMAGE_STATE_DELETE -> viewModel.handleOpenImage(action = ACTION_DELETE, imageAddRequestCode = imageAddRequestCode, image = currentImageUrl, activity = requireActivity())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.edit_garden_image_fragment, container, false)
        viewModel = ViewModelProvider(requireParentFragment(),
            getCybeLor().viewModelFactory).get(GardenViewModel::class.java)

        val adapter = EditImageAdapter(ImageHelper.ImageType.garden, viewModel.imageState())
        binding!!.imagePager.adapter = adapter
        viewModel.imageState().images().observe(viewLifecycleOwner, Observer {
                    images -> adapter.submitList(images)
        })

        // Moves the pager to the first inserted image without animation, so a newly added image is
        // shown at once. Removals and changes do not move the pager.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding!!.imagePager.setCurrentItem(positionStart, false)
            }
        })

        // Lets data-binding expressions in the layout observe LiveData for as long as the view
        // lives.
        binding!!.lifecycleOwner = viewLifecycleOwner

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        viewModel.analytics?.logScreenView(AnalyticsScreen.gardenEditPhotosScreen, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.addImageButton.setOnClickListener {
            // Adding needs no current image, so none is passed.
            viewModel.handleOpenImage(action = ACTION_ADD, imageAddRequestCode = imageAddRequestCode, activity = requireActivity())
        }
        binding!!.editImageButton.setOnClickListener {
            launchImageOptionsSheet(requireActivity().supportFragmentManager, imageEditRequestCode)
        }
        binding!!.deleteImageButton.setOnClickListener {
            viewModel.handleOpenImage(action = ACTION_DELETE, imageAddRequestCode = imageAddRequestCode, image = currentImageUrl, activity = requireActivity())
        }
        binding!!.imagePager.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {}
            })
        }
        // The empty configure block leaves the tabs without text, so they serve only as page
        // indicators. Passing true rebuilds them whenever the adapter's data changes.
        TabLayoutMediator(binding!!.tabIndicator, binding!!.imagePager, true) {_, _ ->

        }.attach()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
