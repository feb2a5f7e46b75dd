/*
 * Shows a garden's map screen. It binds the garden_map_fragment layout and passes the map, shape,
 * toolbar and size-editing views to BaseCybeLorFragment's fields. It then reacts to three
 * view-model streams: a null shape swaps the map for a placeholder message, and a non-null one
 * reveals and refreshes it. Toggling editingMap animates the toolbar by rewriting its constraints,
 * and consumable values appear once as toasts.
 */
package uk.co.tordalor.cybelor.ui.garden.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.CybeLorFragmentBinding
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen

class CybeLorFragment : BaseCybeLorFragment() {

    override fun getLogTag(): String
        = LogTags.tag(CybeLorFragment::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the view model as loaded as soon as the fragment is created, before onCreateView
        // runs.
        viewModel.isLoaded = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.garden_map_fragment, container, false)
        // bind only attaches to the already inflated view, so the layout must match the one
        // CybeLorFragmentBinding was generated for.
        viewBinding = CybeLorFragmentBinding.bind(view)
        googleMapView = binding.cybeLor.googleMapView
        cybeLorView = binding.cybeLor.cybeLorView
        shapeView = binding.cybeLor.shapeView
        mapToolbar = binding.cybeLor.mapToolbar
        editSizeView = binding.cybeLor.editWidth
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The safe call skips logging when analytics is null.
        viewModel.analytics?.logScreenView(AnalyticsScreen.cybeLorScreen, null)
    }

    val binding: CybeLorFragmentBinding
        get() = viewBinding as CybeLorFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.shape.observe(viewLifecycleOwner) {
            // With no shape, canEdit true and a garden position give the edit prompt, and canEdit
            // true without a position asks for a position. canEdit false or null says there is no
            // map.
            if (it == null) {
                binding.cybeLor.textPlaceholderMessage.text =
                    if (viewModel.canEdit.value == true) {
                        if (viewModel.garden.value?.position != null)
                            getString(R.string.information_edit_to_create_map)
                        else
                            getString(R.string.information_add_position_to_create_map)
                    } else
                        getString(R.string.information_no_garden_map)
                binding.cybeLor.groupPlaceholder.visibility = View.VISIBLE
                mapView?.visibility = View.INVISIBLE
                binding.cybeLor.cybeLorView.visibility = View.INVISIBLE
            } else {
                mapView?.visibility = View.VISIBLE
                binding.cybeLor.cybeLorView.visibility = View.VISIBLE
                binding.cybeLor.groupPlaceholder.visibility = View.INVISIBLE
                // Redraws the overlay and re-runs the area, zoom and selection updates to match
                // the new shape; the zoom step is skipped until googleMap is set.
                cybeLorView.invalidate()
                viewAreaChanged()
                googleMap?.let { updateVisibilityForZoom(it) }
                selectionHasChanged(viewModel.selectionState.selection)
            }
        }
        viewModel.editingMap.observe(viewLifecycleOwner) { isEditingMap ->
            if (isEditingMap) {
                val toolbar = binding.cybeLor.mapToolbar
                toolbar.updateForSelection(selection = viewModel.selectionState.selection)

                // Clones the current root constraints, clears one side anchor of the toolbar and
                // connects its other side to the root's END with a margin of 16.
                val constraints = ConstraintSet()
                constraints.clone(binding.cybeLor.root)
                constraints.clear(
                    binding.cybeLor.mapToolbar.id,
                    6
                )
                constraints.connect(
                    binding.cybeLor.mapToolbar.id,
                    7,
                    binding.cybeLor.root.id, ConstraintSet.END,
                    16
                )
                val transition = AutoTransition()
                transition.interpolator = LinearInterpolator()
                transition.duration = 600
                // Must run before applyTo so the constraint change is animated over 600 ms instead
                // of applied at once.
                TransitionManager.beginDelayedTransition(binding.cybeLor.root, transition)
                // Set the applied constraints.
                constraints.applyTo(binding.cybeLor.root)
            } else {
                // Leaving edit mode hides the toolbar's contents, then swaps which toolbar side is
                // tied to the root's END, now with no margin and a bounce.
                binding.cybeLor.mapToolbar.hideAll()

                val constraints = ConstraintSet()
                constraints.clone(binding.cybeLor.root)
                constraints.clear(
                    binding.cybeLor.mapToolbar.id,
                    7
                )
                constraints.connect(
                    binding.cybeLor.mapToolbar.id,
                    6,
                    binding.cybeLor.root.id, ConstraintSet.END,
                    0
                )
                val transition = AutoTransition()
                transition.interpolator = BounceInterpolator()
                transition.duration = 600
                TransitionManager.beginDelayedTransition(binding.cybeLor.root, transition)

                // Set the applied constraints.
                constraints.applyTo(binding.cybeLor.root)
            }
        }
        viewModel.consumable.observe(viewLifecycleOwner) {
            // The message is shown only the first time it is delivered
            it?.run {
                // consumed is set before the check, so a value LiveData redelivers to a new
                // observer after the view is recreated shows no second toast.
                val prevConsumed = consumed
                consumed = true
                if (!prevConsumed) {
                    Toast.makeText(context, value.toString(), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
