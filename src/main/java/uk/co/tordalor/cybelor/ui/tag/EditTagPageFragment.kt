/*
 * Edits one tag page: the garden, tag and page ids from the arguments go into a TagPageViewModel,
 * and the page's text and image are drawn from its tagData. Toolbar, button, menu and back actions
 * are passed to listeners or to the view model. Back presses go through confirmExit, which saves
 * and leaves at once when nothing changed and otherwise asks first. A picked image
 * (onActivityResult) or an edited one (fragment result) becomes the image handler's
 * pendingSetImage. The binding is only set between onCreateView and onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.tag

import android.content.Context
import android.content.Intent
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
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.ui.tag.TagEditDialogClickListener
import uk.co.tordalor.cybelor.utils.log.LogTags
import kotlin.math.absoluteValue
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.EditTagPageFragmentBinding
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.ui.garden.SetImage
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.imageManager.RealImageManager

class EditTagPageFragment : Fragment() {
    fun logTag() = LogTags.tag(EditTagPageFragment::class.java)

    private var binding: EditTagPageFragmentBinding? = null

    lateinit var viewModel: TagPageViewModel

    /**
     * Built from the log tag's hash: absolute value plus one, masked to the low 16 bits, since
     * activity request codes must fit in 16 bits; a hash of 70000 gives 70001 and 0xffff = 4465.
     */
    internal val imageAddRequestCode by lazy {
        (logTag().hashCode().absoluteValue + 1).and(0xffff)
    }

    /**
     * Uses the same hash plus two, so it never equals the add code once masked; it is used as a
     * string key for fragment results, not as a request code.
     */
    internal val imageEditRequestCode by lazy {
        (logTag().hashCode().absoluteValue + 2).and(0xffff).toString()
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.edit_menu, menu)
            // Only MenuBuilder exposes setOptionalIconsVisible, so the icons of overflow items are
            // shown only when the platform supplies that menu type.
            if (menu is MenuBuilder) {
                menu.setOptionalIconsVisible(true)
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.action_done -> {
                    viewModel.submitChanges()
                    return true
                }
                // Images are marked deleted while the page is still in the list, because the
                // page's imageUid is found through it; removing the page first would leave its
                // images unmarked.
                R.id.action_delete -> {
                    // mark the images of the deleted page as deleted
                    viewModel.tagData.value?.tagPages?.filter { tagPage -> tagPage.uid == viewModel.tagPageUid }?.forEach { page ->
                        viewModel.imageHandler.getImages().value?.filter { image -> image.uid == page.imageUid }?.forEach { image ->
                            image.status = Status.deleted
                        }
                    }
                    viewModel.tagData.value?.tagPages?.removeAll { tagPage -> tagPage.uid == viewModel.tagPageUid }
                    viewModel.submitChanges()
                    return true
                }
            }
            // Returning false leaves other items, such as home, to other handlers.
            return false
        }
    }

    private fun confirmExit() {
        // The dialog is skipped only when tagPage matches selectedPage and the image handler has
        // no unsaved changes; a null tagPage always counts as changed.
        if (!(viewModel.tagPage?.matches(viewModel.selectedPage) == true && !viewModel.imageHandler.hasUnsavedChanges())){
            val alertDialogBuilder = AlertDialog.Builder(requireContext()).apply {
                setMessage(getString(R.string.save_changes_before_leaving))
                setPositiveButton(getString(R.string.confirm_save), TagEditDialogClickListener(this@EditTagPageFragment, 0))
                setNegativeButton(R.string.discard_changes, TagEditDialogClickListener(this@EditTagPageFragment, 1))
                // A null listener on the neutral button just dismisses the dialog and stays on the
                // page.
                setNeutralButton(android.R.string.cancel, null)
            }
            alertDialogBuilder.create()
            alertDialogBuilder.show()
        }else{
            viewModel.saveTag()
            viewModel.coordinator?.goBack()
        }
    }
    
    /**
     * Only the add request code is handled; a result with no data Uri, or a saveImage call that
     * returns null, leaves pendingSetImage unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            imageAddRequestCode -> {
                data?.data?.let { imageUri ->
                    val tagPageUid = viewModel.imageUid
                    viewModel.imageHandler.saveImage(imageUri)?.also { imageUid ->
                        viewModel.imageHandler.pendingSetImage = SetImage(tagPageUid, imageUid, SetImage.SetAction.new_)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as owner, so the dispatcher drops the callback when the
        // fragment is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmExit()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, getCybeLor().viewModelFactory)[TagPageViewModel::class.java]
        // Each argument is required; a missing one throws here, before any view exists.
        viewModel.gardenUid = requireArguments().getString("garden_uid")!!
        viewModel.tagUid = requireArguments().getString("tag_uid")!!
        viewModel.tagPageUid = requireArguments().getString("tag_page_uid")!!

        // Listening on the activity's fragment manager under imageEditRequestCode, scoped to this
        // fragment's lifecycle.
        requireActivity().supportFragmentManager.setFragmentResultListener(imageEditRequestCode, this) { _, bundle ->
            viewModel.imageHandler.handleEditResult(bundle)
            // The page shows the edited copy once it is stored; the image it was made from is
            // marked deleted then.
            viewModel.imageHandler.pendingSetImage?.let {
                // Keeps the old and new uids of the pending change but sets its action to new_.
                viewModel.imageHandler.pendingSetImage = SetImage(it.oldUid, it.newUid, SetImage.SetAction.new_)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var _binding = EditTagPageFragmentBinding.inflate(inflater, container, false)
        binding = _binding
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //toolbar
        (activity as AppCompatActivity).apply {
            // binding is non-null here because onViewCreated follows onCreateView.
            setSupportActionBar(binding!!.editTagToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(false)
            binding!!.editTagToolbar.setNavigationOnClickListener(TagActionClickListener(this@EditTagPageFragment, 0))
        }
        //text and image
        viewModel.tagData.observe(viewLifecycleOwner){ tagData ->
            tagData?.tagPages?.firstOrNull { tagPage -> tagPage.uid == viewModel.tagPageUid }?.let { page ->
                binding!!.textViewTag.text = page.tagText
                // Loaded at the device image size and drawn with MATRIX scaling.
                RealImageManager.loadImage(page.imageUid, binding!!.imageViewTag, ImageHelper.ImageType.tag, ImageHelper.getDeviceImageSize(), ImageView.ScaleType.MATRIX)
            }
        }
        // Observing with an empty body keeps the images LiveData active for the view's lifetime;
        // the delete action reads its value.
        viewModel.imageHandler.getImages().observe(viewLifecycleOwner) { images ->
            /*no op*/
        }
        //buttons
        binding!!.selectImageButton.setOnClickListener(TagActionClickListener(this, 1))
        binding!!.editImageButton.setOnClickListener(TagActionClickListener(this, 2))
        binding!!.scanImageButton.setOnClickListener(TagActionClickListener(this, 3))

        // The menu is added only while the view is RESUMED and is removed with the view's
        // lifecycle.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, and skipped when analytics is null.
        viewModel.analytics?.logScreenView(AnalyticsScreen.tagEditScreen, null)
    }

    companion object
}
