/*
 * Lets the user set the garden's position during garden creation, on a hybrid map without the
 * map-type switch. The position can come from the current location, an address search or a tap on
 * the map. Each of these three entry points first checks whether the view model already holds a
 * structure. If it does, a confirmation dialog runs, and only on confirm is that shape deleted and
 * saved before the inherited behaviour continues. Every garden change reports the page as complete
 * once the garden has a position.
 */
package uk.co.tordalor.cybelor.ui.garden.createGarden

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.CreateGardenPageLocationFragmentBinding
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.ui.garden.location.BaseGardenLocationFragment

class CreateGardenPageLocationFragment : BaseGardenLocationFragment() {
    companion object {
        const val pageIndex = 0
    }

    override fun getLogTag(): String =
        LogTags.tag(CreateGardenPageLocationFragment::class.java)

    /**
     * Casts the inherited viewBinding, so it can only be used after onCreateView has assigned it.
     */
    val binding: CreateGardenPageLocationFragmentBinding
        get() = viewBinding as CreateGardenPageLocationFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DataBindingUtil.inflate<CreateGardenPageLocationFragmentBinding>(
            inflater,
                R.layout.create_garden_page_location_fragment,
                container,
                false
            )
        binding.lifecycleOwner = viewLifecycleOwner
        binding.garden = viewModel.garden

        // Passes the included location block's views to the inherited fields the base class works
        // with.
        mapView = binding.blockSetLocation.mapView
        mapPlaceholder = binding.blockSetLocation.progressView
        buttonUseCurrentLocation = binding.blockSetLocation.useCurrentLocationButton
        buttonUseAddress = binding.blockSetLocation.useAddressButton
        segmentedMapType = binding.blockSetLocation.mapTypeButtons
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.blockSetLocation.mapTypeButtons.visibility = View.GONE

    }

    override fun onMapReady(map: GoogleMap) {
        super.onMapReady(map)
        googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID

    }
    override fun launchAddressPicker() {
        // The structure is read again inside the confirm callback. If it is gone by then, nothing
        // is deleted, yet the picker still opens.
        if (viewModel.getStructureHolder().value != null) {
            showResetDialog(onConfirm = {
                viewModel.getStructureHolder().value?.let { viewModel.deleteShape(it); viewModel.saveChanges() }
                super.launchAddressPicker()
            })
        } else {
            super.launchAddressPicker()
        }
    }

    override fun fetchCurrentLocation() {
        if (viewModel.getStructureHolder().value != null) {
            showResetDialog(onConfirm = {
                viewModel.getStructureHolder().value?.let { viewModel.deleteShape(it); viewModel.saveChanges() }
                super.fetchCurrentLocation()
            })
        } else {
            super.fetchCurrentLocation()
        }
    }

    /**
     * On cancel the garden LiveData is set to its own value. LiveData notifies observers even when
     * the value is unchanged, so everything bound to the garden redraws from the stored value.
     */
    override fun onLocationPicked(latLng: LatLng) {
        if (viewModel.getStructureHolder().value != null) {
            showResetDialog(
                onConfirm = {
                    viewModel.getStructureHolder().value?.let { viewModel.deleteShape(it); viewModel.saveChanges() }
                    super.onLocationPicked(latLng)
                },
                onCancel = {
                    // re-emit the current garden value
                    viewModel.garden.value = viewModel.garden.value
                }
            )
        } else {
            super.onLocationPicked(latLng)
        }
    }

    override fun onGardenChanged(garden: Garden) {
        super.onGardenChanged(garden)
        // For example, a garden whose position is null marks the location page incomplete, and any
        // non-null position marks it complete.
        viewModel.setPageCompleted(CreateGardenPage.location, garden.position != null)
    }

    /**
     * Closing the dialog without a button, by back or an outside tap, calls neither callback, so
     * the pending action is dropped and nothing is deleted.
     */
    private fun showResetDialog(
        onConfirm: () -> Unit,
        onCancel: (() -> Unit)? = null,
    ) {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.title_reset_garden_position))
            setMessage(getString(R.string.description_reset_garden_position))
            setPositiveButton(R.string.confirm_discard) { _, _ -> onConfirm() }
            setNegativeButton(R.string.action_no_cancel) { _, _ -> onCancel?.invoke() }
            create()
        }.also { d ->
            d.show()
        }
    }
}
