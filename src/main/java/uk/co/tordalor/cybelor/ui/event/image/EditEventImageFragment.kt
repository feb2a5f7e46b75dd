/*
 * Shows the images of the event being edited in a swipeable pager with tab dots, and adds, edits
 * and deletes them through the EventViewModel's imageHandler. The view model is taken from the
 * parent fragment, so the image list and its changes live there and outlast this view. New images
 * come back through onActivityResult under imageRequestCode. Edits return as a fragment result on
 * the activity's fragment manager, keyed by imageEditRequestCode. Each image list emitted by the
 * handler is submitted to the adapter, and the pager jumps to any inserted item.
 */
package uk.co.tordalor.cybelor.ui.event.image

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.absoluteValue
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.EditEventImageFragmentBinding
import uk.co.tordalor.cybelor.ui.event.EventViewModel
import uk.co.tordalor.cybelor.ui.event.edit.pages.EditImageAdapter
import uk.co.tordalor.cybelor.utils.getCybeLor
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.log.LogTags

class EditEventImageFragment : Fragment() {

    private var _binding: EditEventImageFragmentBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewModel: EventViewModel

    /**
     * Both codes derive from the log tag's hash. For an absolute hash of 70000, the request code
     * is 70000 as a Short, which is 4464, and the edit key is (70002 and 0xFFFF), which is "4466".
     */
    private val imageRequestCode: Int by lazy { (getLogTag().hashCode().absoluteValue).toShort().toInt() }
    private val imageEditRequestCode: String by lazy { ((2 + getLogTag().hashCode().absoluteValue)and 0xFFFF).toString() }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Uses the pager's current position as the index into the adapter's list, and returns null
     * when the list is empty.
     */
    fun getCurrentImageUid(): String? {
        val imagePagerAdapter = binding.imagePager.adapter as EditImageAdapter

        return if (imagePagerAdapter.currentList.isNotEmpty())
            (imagePagerAdapter.currentList[binding.imagePager.currentItem]).uid
        else
            null
    }

    fun getLogTag(): String = LogTags.tag(EditEventImageFragment::class.java)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.edit_event_image_fragment, container, false)

        // Scoped to the parent fragment, so this fragment shares one EventViewModel instance with
        // the parent.
        viewModel = ViewModelProvider(requireParentFragment(), getCybeLor().viewModelFactory).get(EventViewModel::class.java)

        val imagePagerAdapter = EditImageAdapter(ImageHelper.ImageType.garden, viewModel.imageHandler)
        binding.imagePager.adapter = imagePagerAdapter

        viewModel.imageHandler.getImages().observe(viewLifecycleOwner) { imagePagerAdapter.submitList(it) }

        // Shows the first newly inserted image at once, without a scroll animation, so an added
        // photo is the visible page.
        imagePagerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.imagePager.setCurrentItem(positionStart, false);
            }
        })

        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.addImageButton.setOnClickListener { viewModel.imageHandler.showImageFragment(imageRequestCode) }
        // Edit and delete do nothing when there are no images, because getCurrentImageUid returns
        // null.
        binding.editImageButton.setOnClickListener { getCurrentImageUid()?.let { viewModel.imageHandler.openEditImage(it, imageEditRequestCode) } }
        binding.deleteImageButton.setOnClickListener { getCurrentImageUid()?.let { viewModel.imageHandler.markImageDeleted(it) } }

        binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {

            }
        })

        //Setup tabs for image selection
        TabLayoutMediator(binding.imageTabLayout, binding.imagePager, true) { _, _ -> }.attach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            // Only the image picker's code is handled, and the image is saved whenever the
            // returned intent carries a URI.
            imageRequestCode -> if (data != null) data.data?.let { viewModel.imageHandler.saveImage(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This key is the same one passed to openEditImage. The listener is tied to this
        // fragment's lifecycle, so results arrive once it is started, after onCreateView has set
        // viewModel.
        requireActivity().supportFragmentManager.setFragmentResultListener(imageEditRequestCode, this) { _, result ->
            viewModel.imageHandler.handleEditResult(result)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view is not held past its lifecycle; binding throws if read after this.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        viewModel.analytics?.logScreenView(AnalyticsScreen.eventEditPhotosScreen, null)
    }
}
