package uk.co.tordalor.cybelor.ui.image.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.data.StorageHelper
import uk.co.tordalor.cybelor.databinding.EditImageFragmentBinding
import uk.co.tordalor.cybelor.extension.RectFKt.approximatelyEquals
import uk.co.tordalor.cybelor.utils.getCybeLor
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.view.TaskStatus

class EditImageFragment : Fragment() {

    private var binding: EditImageFragmentBinding? = null

    lateinit var viewModel: EditImageViewModel

    private var imageView : ImageView? = null
    private var cropOverlayView : CropOverlayView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val backButtonCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showSaveDialog()
            }
        }
        // Tied to this fragment's lifecycle and enabled from the start, so while the fragment
        // exists, back shows the save dialog instead of leaving.
        requireActivity().onBackPressedDispatcher.addCallback(this, backButtonCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both arguments are required, and a missing one throws here before the view model exists.
        imageUid = requireArguments().getString(IMAGE_UID_ARG)!!
        requestCode = requireArguments().getString(REQUEST_CODE_ARG)!!

        // Task 1: Create the view model for this fragment
        viewModel = ViewModelProvider(this, getCybeLor().viewModelFactory).get(EditImageViewModel::class.java)

        // Task 2: Get the reference to the working image we want to allow the user to edit
        val imageRef = StorageHelper.getImageReference(imageUid, ImageHelper.ImageSize.full)

        // Task 3: Set the status of the view model to 'in progress', and load the image into the view model
        viewModel.status.value = TaskStatus.InProgress("Loading image")

        // Loading starts in onCreate, not onCreateView, so recreating only the view does not
        // reload the image.
        viewModel.loadBitmap(imageRef, imageUid)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.edit_image_fragment, container, false)

        binding = EditImageFragmentBinding.bind(rootView)

        // Assign our image and overlay view to the member variables
        imageView = binding!!.imageView
        // The crop overlay needs viewModel in onCreateView, which relies on onCreate having run
        // first.
        cropOverlayView = binding!!.imageOverlayView

        // Give the crop overlay view the crop window handler from the view model
        cropOverlayView?.setCropWindowHandler(viewModel.cropWindowHandler)

        return binding!!.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding!!.imageToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)

            binding!!.imageToolbar.setNavigationOnClickListener {
                showSaveDialog()
            }
        }

        // Set the on layout change listener for the image view, this is responsible for updating the crop window
        // when the size of the image view has changed.
        imageView?.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val rect = Rect(left, top, right, bottom)
            val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)

            // Only react when the size of the image view has changed
            if (rect.width() != oldRect.width() || rect.height() != oldRect.height()) {
                val imageView = imageView ?: return@addOnLayoutChangeListener

                // This uses the view's own origin (0, 0), not its position in the parent, so it
                // matches image view coordinates.
                val rectF = RectF(0f, 0f, imageView.width.toFloat(), imageView.height.toFloat())

                // Get the image view scale from the view model
                val imageScale = viewModel.imageScaleHandler

                // Update the image scale with the new view geometry, if the geometry has changed
                // update the crop window.
                val viewRect = imageScale.viewRect
                // The tolerant comparison stops tiny float differences from resetting the user's
                // crop window.
                val hasChanged = if (approximatelyEquals(rectF, viewRect)) {
                    false
                } else {
                    viewRect.set(rectF)
                    imageScale.updateMatrices()
                    true
                }
                if (hasChanged) {
                    // Set the crop rect to the image rect mapped by the updated matrix
                    val cropRect = RectF(imageScale.imageRect)
                    imageScale.transformMatrix.mapRect(cropRect)
                    viewModel.cropWindowHandler.setCropRect(cropRect, true)

                    // Re-post the current bitmap so that its observer runs again
                    viewModel.bitmap.apply {
                       // Assigning the same bitmap still makes LiveData notify observers, so the
                       // image is redrawn with the updated matrix.
                       value = value
                    }
                }
            }
        }

        // Ensure that we are using a matrix scale type so the matrix is correctly applied to the image view
        // following rotation and crop transliterations.
        imageView?.scaleType = ImageView.ScaleType.MATRIX

        // Add a bitmap observer in order to update the image view with the new bitmap on change
        viewModel.bitmap.observe(viewLifecycleOwner) { bitmap ->
            imageView?.setImageBitmap(bitmap)
            imageView?.imageMatrix = viewModel.imageScaleHandler.transformMatrix
            cropOverlayView?.invalidate()
        }

        // Handle the status update view
        binding!!.viewPlaceholder.hideOnCompletion = true
        viewModel.status.observe(viewLifecycleOwner) { binding?.viewPlaceholder?.update(it) }

        // Add our menu provider
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.edit_image_menu, menu)
        }

        override fun onMenuItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_crop -> {
                    // Resize our bitmap to the crop rect, this takes the image scale matrix into
                    // account, so the resulting bitmap contains the image how the user sees it in
                    // the image view.

                    // a. Get the crop rect from the crop window handler
                    val rect = viewModel.cropWindowHandler.cropRect()

                    // b. Invert the image scale matrix by applying the inverse matrix from the image scale handler
                    // this moves the crop rect to the bitmap coordinate space ready for the createBitmap function
                    viewModel.imageScaleHandler.inverseMatrix.mapRect(rect)

                    // c. Retrieve the bitmap from the view model and create a new bitmap from the crop rect
                    val bitmap = viewModel.bitmap.value ?: return true

                    // The mapped rect must lie inside the bitmap and be at least one pixel in each
                    // dimension, or createBitmap throws. Floats are truncated, so (10.7, 20.2,
                    // 110.9, 220.5) gives x=10, y=20, width 100, height 200.
                    val resizedBitmap = Bitmap.createBitmap(bitmap, rect.left.toInt(), rect.top.toInt(), rect.width().toInt(), rect.height().toInt(), null, true)

                    // d. Update the bitmap in the view model
                    resizedBitmap?.let { viewModel.showBitmap(it) }
                }
                R.id.action_rotate -> {

                    imageView?.let { imageView ->
                        // a. Update the image scale handler to rotate the image by 90 degrees
                        viewModel.imageScaleHandler.rotation += 90f
                        viewModel.imageScaleHandler.updateMatrices()

                        // b. Get the updated matrix from the image scale handler
                        val matrix = viewModel.imageScaleHandler.transformMatrix

                        // c. Update the crop window handler with the new image rect
                        val rect = viewModel.imageScaleHandler.imageRect
                        val rotatedRect = RectF(rect)
                        matrix.mapRect(rotatedRect)
                        // Any earlier crop selection is replaced by the full bounds of the rotated
                        // image.
                        viewModel.cropWindowHandler.setCropRect(rotatedRect, false)

                        imageView.imageMatrix = matrix
                    }

                    // d. Invalidate the crop overlay view
                    cropOverlayView?.invalidate()
                }
                R.id.action_image_edit_done -> {
                    // lifecycleScope cancels the save if the fragment is destroyed first. On
                    // failure nothing is returned and the screen stays open.
                    lifecycleScope.launch {
                        // Save the new bitmap and use the resulting URL to update our response
                        // to the original view.
                        val saveResult = viewModel.saveBitmap()

                        if (saveResult.isSuccess) {
                            val url = saveResult.getOrThrow()

                            val result: Bundle = bundleOf(
                                ORIGINAL_IMAGE_UID_KEY to imageUid,
                                IMAGE_URL_KEY to url.toString()
                            )
                            // The result goes to the activity's fragment manager under the
                            // caller's request code. The original uid lets the caller match it to
                            // the image it sent.
                            requireActivity().supportFragmentManager.setFragmentResult(requestCode, result)

                            (viewModel.coordinator as MainFlowCoordinator?)?.navigator?.popBackStack()
                        }
                    }
                }
                else -> return false
            }
            // Handled items return true. Unknown ids return false above so other providers can
            // handle them.
            return true
        }
    }

    /**
     * Saves the edited image and leaves, as the done action does; the save dialog's save button
     * comes here.
     */
    fun saveAndExit() {
        lifecycleScope.launch {
            val saveResult = viewModel.saveBitmap()

            if (saveResult.isSuccess) {
                val result: Bundle = bundleOf(
                    ORIGINAL_IMAGE_UID_KEY to imageUid,
                    IMAGE_URL_KEY to saveResult.getOrThrow().toString()
                )
                requireActivity().supportFragmentManager.setFragmentResult(requestCode, result)

                (viewModel.coordinator as MainFlowCoordinator?)?.navigator?.popBackStack()
            }
        }
    }

    private fun showSaveDialog() {
        // The view model has to exist before the dialog is shown
        if (!::viewModel.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
        }

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())

        builder.setMessage(getString(R.string.save_image_changes_before_leaving))
        // EditImageDialogListener receives 0 for save and 1 for discard.
        builder.setPositiveButton(getString(R.string.confirm_save), EditImageDialogListener(this, 0))
        builder.setNegativeButton(R.string.discard_changes, EditImageDialogListener(this, 1))
        // Cancel has no listener, so it only dismisses the dialog and the user stays on this
        // screen.
        builder.setNeutralButton(android.R.string.cancel, null)

        builder.create()
        builder.show()
    }


    companion object {
        const val IMAGE_UID_ARG = "image_uid"
        const val REQUEST_CODE_ARG = "request_code"

        /**
         * The result's keys: the uid of the image that was edited, and the Uri of the edited copy.
         */
        const val ORIGINAL_IMAGE_UID_KEY = "ORIGINAL_IMAGE_UID"
        const val IMAGE_URL_KEY = "IMAGE_URL"

        /**
         * These live in the companion object, so all instances share them and each onCreate
         * overwrites the values.
         */
        private lateinit var imageUid: String
        private lateinit var requestCode: String
    }
}
