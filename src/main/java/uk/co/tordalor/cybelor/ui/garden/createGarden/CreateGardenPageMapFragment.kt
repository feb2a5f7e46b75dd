/*
 * Hosts the map page of garden creation. It inflates its layout, hands the embedded map, overlay,
 * shape, toolbar and width-edit views to fields inherited from BaseCybeLorFragment, and hides the
 * placeholder group. Editing is switched off in onCreate, before any view exists. Once the view is
 * created, two MapFragmentPageObserver instances follow the structure holder and the current
 * creation page for as long as the view lives.
 */
package uk.co.tordalor.cybelor.ui.garden.createGarden

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cybelor.listeners.MapFragmentPageObserver
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.CreateGardenPageMapFragmentBinding
import uk.co.tordalor.cybelor.ui.garden.map.BaseCybeLorFragment

class CreateGardenPageMapFragment : BaseCybeLorFragment() {

    companion object {
        const val mapPageIndex = 0
    }
    val binding: CreateGardenPageMapFragmentBinding
        get() = viewBinding as CreateGardenPageMapFragmentBinding

    override fun getLogTag(): String =
        LogTags.tag(CreateGardenPageMapFragment::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.isEditing.value = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = CreateGardenPageMapFragmentBinding.bind(
            inflater.inflate(
                R.layout.create_garden_page_map_fragment,
                container,
                false
            )
        )
        googleMapView = binding.cybeLor.googleMapView
        cybeLorView = binding.cybeLor.cybeLorView
        shapeView = binding.cybeLor.shapeView
        mapToolbar = binding.cybeLor.mapToolbar
        editSizeView = binding.cybeLor.editWidth
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
        binding.cybeLor.groupPlaceholder.visibility = View.INVISIBLE

        // The two observers differ only in the index they get: mapPageIndex, which is 0, for the
        // structure holder, and 1 for page changes.
        viewModel.getStructureHolder().observe(
            viewLifecycleOwner,
            MapFragmentPageObserver(this, mapPageIndex)
        )
        viewModel.createGardenPage.observe(
            viewLifecycleOwner,
            MapFragmentPageObserver(this, 1)
        )
    }
}
