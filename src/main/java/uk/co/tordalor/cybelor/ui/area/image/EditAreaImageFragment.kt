/*
 * Lets a user page through an area's images, add one with a content picker, open the current one
 * for editing, or mark it deleted. All image work goes to the imageHandler of the AreaViewModel
 * that this fragment shares with its parent fragment, and the pager's adapter is fed from that
 * handler's image list. Two codes built from the log tag route results back: a picked image
 * arrives through onActivityResult, and an edited image arrives through a fragment result listener
 * on the activity's fragment manager.
 */
package uk.co.tordalor.cybelor.ui.area.image

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.absoluteValue
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.EditAreaImageFragmentBinding
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.ui.area.AreaViewModel
import uk.co.tordalor.cybelor.ui.event.edit.pages.EditImageAdapter
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.log.LogTags

class EditAreaImageFragment : Fragment() {

    companion object {
        const val initialValue = 0

    }

    private var binding: EditAreaImageFragmentBinding? = null

    private lateinit var viewModel: AreaViewModel

    /**
     * The code is the tag's absolute hash plus one, masked to 16 bits. For example, an absolute
     * hash of 0x12345 gives 0x12346, which masks to 0x2346. The edit key uses plus two, so the two
     * codes always differ by one modulo 0x10000.
     */
    private val imageRequestCode by lazy { getLogTag().hashCode().absoluteValue.inc() and 0xffff }

    /**
     * Kept as a String because it serves as a fragment result key, not as an activity request
     * code.
     */
    private val imageEditRequestCode by lazy {
        (getLogTag().hashCode().absoluteValue.plus(0x2) and 0xffff)
            .toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The image edit result is delivered through the activity's fragment manager
        requireActivity().supportFragmentManager.setFragmentResultListener(imageEditRequestCode, this) { _, bundle ->
            // Results arrive only while this fragment is started, after onCreateView has set
            // viewModel. The edited copy replaces the image it was made from.
            viewModel.imageHandler.handleEditResult(bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.edit_area_image_fragment, container, false)

        // Scoped to the parent fragment, so this page shares the area's view model with its
        // sibling pages.
        viewModel = ViewModelProvider(
            requireParentFragment(),
            getCybeLor().getViewModelFactory()
        ).get(AreaViewModel::class.java)

        val adapter = EditImageAdapter(ImageHelper.ImageType.area, viewModel.imageHandler)
        binding!!.imagePager.adapter = adapter
        viewModel.imageHandler.getImages().observe(viewLifecycleOwner, Observer(adapter::submitList))
        // When the submitted list gains items, the pager jumps without animation to the first new
        // item, so a newly saved image shows at once.
        adapter.registerAdapterDataObserver(object : AdapterDataObserver() {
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
        viewModel.analytics?.logScreenView(AnalyticsScreen.areaEditPhotosScreen, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            addImageButton.setOnClickListener {
                startActivityForResult(
                    Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "image/*"
                    },
                    imageRequestCode
                )
            }

            editImageButton.setOnClickListener {
                // Does nothing when the pager holds no images.
                getCurrentImageUrl()?.let {
                    viewModel.imageHandler.openEditImage(it, imageEditRequestCode)
                }
            }

            deleteImageButton.setOnClickListener {
                getCurrentImageUrl()?.let { viewModel.imageHandler.markImageDeleted(it) }
            }

            imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {}
            })
            TabLayoutMediator(
                imageTabLayout,
                imagePager,
                true
            ) { _, _ -> }.attach()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes, picks that return no data and results with no URI are
        // all ignored.
        if (requestCode == imageRequestCode && data != null) {
            data.data?.let { viewModel.imageHandler.saveImage(it) }
        }
    }

    /**
     * Takes the image at the pager's current position from the adapter's list and returns its uid,
     * or null when the list is empty. It needs a live binding.
     */
    fun getCurrentImageUrl(): String? {
        val currentList = (binding!!.imagePager.adapter as EditImageAdapter).currentList
        return if (currentList.isNotEmpty()) {
            (currentList[binding!!.imagePager.currentItem] as Image).uid
        } else {
            null
        }
    }

    /**
     * Both request codes are derived from the hash of this value.
     */
    fun getLogTag() = LogTags.tag(EditAreaImageFragment::class.java)
}
