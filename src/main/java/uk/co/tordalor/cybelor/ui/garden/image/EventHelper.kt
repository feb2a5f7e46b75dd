package uk.co.tordalor.cybelor.ui.garden.image

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import uk.co.tordalor.cybelor.R

/**
 * What the image options sheet hands back, under [BUNDLE_EDIT_STATE], for the image shown.
 */
object EventHelper {
    const val IMAGE_STATE_REPLACE = "image_state_replace"
    const val IMAGE_STATE_DELETE = "image_state_delete"
}

/**
 * The key of the chosen state in the options sheet's fragment result.
 */
const val BUNDLE_EDIT_STATE = "bundle_edit_state"

/**
 * What GardenViewModel.handleOpenImage does for the edit image screen's buttons.
 */
const val ACTION_ADD = 0
const val ACTION_EDIT = 1
const val ACTION_DELETE = 2

/**
 * Shows the options for the image shown: replace or delete. The choice comes back as a fragment
 * result under [requestKey] on [fragmentManager]; cancelling sends nothing.
 */
fun launchImageOptionsSheet(fragmentManager: FragmentManager, requestKey: String) {
    ImageOptionsSheet().apply {
        arguments = bundleOf(ImageOptionsSheet.REQUEST_KEY_ARG to requestKey)
    }.show(fragmentManager, ImageOptionsSheet.TAG)
}

/**
 * The sheet behind [launchImageOptionsSheet].
 */
class ImageOptionsSheet : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val requestKey = requireArguments().getString(REQUEST_KEY_ARG)!!
        val states = arrayOf(EventHelper.IMAGE_STATE_REPLACE, EventHelper.IMAGE_STATE_DELETE)
        val labels = arrayOf(getString(R.string.action_replace), getString(R.string.action_delete))
        return AlertDialog.Builder(requireContext())
            .setItems(labels) { _, which ->
                parentFragmentManager.setFragmentResult(requestKey, bundleOf(BUNDLE_EDIT_STATE to states[which]))
            }
            .setNegativeButton(R.string.action_cancel, null)
            .create()
    }

    companion object {
        const val REQUEST_KEY_ARG = "request_key"
        const val TAG = "image_options_sheet"
    }
}
