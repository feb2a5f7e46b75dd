package uk.co.tordalor.cybelor.ui.tag

import android.view.View

/**
 * The buttons of the tag page editor. action picks the button: 0 the toolbar's up button, which
 * goes the way of back so unsaved changes are asked about; 1 choose the page's image (camera or
 * gallery); 2 crop or rotate that image; any other value reads the image's text into the page.
 * Edit and read do nothing while the page has no image.
 */
class TagActionClickListener(
    private val fragment: EditTagPageFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        when (action) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            1 -> viewModel.imageHandler.showImageFragment(fragment.imageAddRequestCode)
            2 -> viewModel.getImageUid()?.let {
                viewModel.imageHandler.openEditImage(it, fragment.imageEditRequestCode)
            }
            else -> viewModel.getImageUid()?.let { viewModel.scanText(it) }
        }
    }
}
