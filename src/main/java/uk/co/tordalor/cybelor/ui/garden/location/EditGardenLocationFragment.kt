/*
 * Inflates the data-bound location-editing layout and hands its set-location widgets to the fields
 * inherited from BaseGardenLocationFragment, which works with them. viewBinding must be assigned
 * first, because the binding getter casts it.
 */
package uk.co.tordalor.cybelor.ui.garden.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.EditGardenLocationFragmentBinding

class EditGardenLocationFragment : BaseGardenLocationFragment() {

    override fun getLogTag(): String =
        LogTags.tag(EditGardenLocationFragment::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DataBindingUtil.inflate<EditGardenLocationFragmentBinding>(
            inflater,
            R.layout.edit_garden_location_fragment,
            container,
            false
        )
        // Makes the layout's LiveData expressions, such as the one fed by viewModel.garden, update
        // while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.mGarden = viewModel.garden
        mapView = binding.blockSetLocation.mapView
        mapPlaceholder = binding.blockSetLocation.progressView
        buttonUseCurrentLocation = binding.blockSetLocation.useCurrentLocationButton
        buttonUseAddress = binding.blockSetLocation.useAddressButton
        segmentedMapType = binding.blockSetLocation.mapTypeButtons
        return binding.root
    }

    /**
     * Casts the base class's viewBinding, so it can be used only after onCreateView has assigned
     * it.
     */
    val binding: EditGardenLocationFragmentBinding
        get() = viewBinding as EditGardenLocationFragmentBinding

}
