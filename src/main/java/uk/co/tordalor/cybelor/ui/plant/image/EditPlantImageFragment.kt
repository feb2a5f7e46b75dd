/*
 * Lets the user manage a plant's images, shown one per page in a pager fed by the shared
 * PlantViewModel's imageHandler. Adding starts a system image picker with startActivityForResult,
 * and onActivityResult passes the chosen URI to saveImage. Editing opens the editor with a string
 * key, and the edited result comes back through the fragment result listener registered in
 * onCreate. Deleting marks the image on the current page. Both request keys come from the class
 * tag's hash, so they depend only on this class.
 */
package uk.co.tordalor.cybelor.ui.plant.image

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import kotlin.math.absoluteValue
import uk.co.tordalor.cybelor.databinding.EditPlantImageFragmentBinding
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.ui.event.edit.pages.EditImageAdapter
import uk.co.tordalor.cybelor.ui.plant.PlantViewModel
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.R

class EditPlantImageFragment : Fragment() {
    lateinit var viewModel: PlantViewModel
    var binding: EditPlantImageFragmentBinding? = null

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the activity's fragment manager under imageEditRequestCode, the same key
        // handed to EditImageFragment. The edited copy replaces the image it was made from.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            imageEditRequestCode,
            this
        ) { _, bundle ->
            viewModel.imageHandler.handleEditResult(bundle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: EditPlantImageFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.edit_plant_image_fragment, container, false)
        this.binding = binding
        // Taken from the parent fragment's store, so this is the same PlantViewModel that the
        // parent and its other children use.
        viewModel = ViewModelProvider(requireParentFragment(), getCybeLor().viewModelFactory)
            .get(PlantViewModel::class.java)
        val adapter = EditImageAdapter(
            ImageHelper.ImageType.plant,
            viewModel.imageHandler
        )
        binding.imagePager.adapter = adapter
        // Each new list from the handler goes into the adapter, and the observer ends with the
        // view's lifecycle.
        viewModel.imageHandler.getImages().observe(viewLifecycleOwner) { adapter.submitList(it) }

        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // When rows are inserted, the pager jumps to the first new one with no animation,
                // so a newly added image comes into view. For example, if one image is appended to
                // a list of three, positionStart is 3 and page 3 is shown.
                this@EditPlantImageFragment.binding!!.imagePager.setCurrentItem(positionStart, false)
            }
        })
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    // Request codes derived from the class tag, limited to 16 bits
    private val imageRequestCode by lazy { getClassTag().hashCode().absoluteValue.plus(1).and(0xffff) }
    /**
     * Same formula as the pick code, but plus 2 and turned into a string for use as a fragment
     * result key. If the hash were -5, its absolute value is 5, giving a pick code of 6 and a key
     * of "7". The 0xffff mask keeps the pick code within the 16 bits that fragment request codes
     * must fit in.
     */
    private val imageEditRequestCode by lazy { getClassTag().hashCode().absoluteValue.plus(2).and(0xffff).toString() }

    fun getClassTag(): String = LogTags.tag(EditPlantImageFragment::class.java)

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.addImageButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK).apply {
                setType("image/*")
            }
            // The picked image comes back in onActivityResult, where it is matched by
            // imageRequestCode.
            startActivityForResult(intent, imageRequestCode)
        }
        binding!!.editImageButton.setOnClickListener {
            // With no images in the pager there is nothing to edit, so the tap does nothing.
            val image = currentImagePath ?: return@setOnClickListener
            viewModel.imageHandler.openEditImage(image, imageEditRequestCode)
        }
        binding!!.deleteImageButton.setOnClickListener {
            // Also does nothing when the pager is empty.
            currentImagePath?.let { viewModel.imageHandler.markImageDeleted(it) }
        }

        binding!!.imagePager.registerOnPageChangeCallback(object :
            androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
            }
        })

        // Links the tab indicator to the pager with auto-refresh, so it follows changes in the
        // adapter; the tab configuration is left empty.
        TabLayoutMediator(binding!!.tabIndicator, binding!!.imagePager, true) { _, _ -> }.attach()
    }

    val currentImagePath: String?
        get() {
            // The value comes from the adapter's current list at the pager's current page, and it
            // is the Image's uid.
            val list = (binding!!.imagePager.adapter as EditImageAdapter).currentList
            return if (list.isNotEmpty()) {
                val model = list[binding!!.imagePager.currentItem] as Image
                model.uid
            }else{
                null
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a pick result that carries a non-null data URI is saved; any other request code is
        // ignored here.
        if (requestCode == imageRequestCode &&
            data != null
        ) {
            data.data?.let {
                viewModel.imageHandler.saveImage(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the photo editing screen on every resume, and skips this when analytics is null.
        viewModel.analytics?.logScreenView(AnalyticsScreen.plantEditPhotosScreen, null)
    }
}
