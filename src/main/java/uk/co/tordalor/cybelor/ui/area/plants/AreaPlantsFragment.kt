/*
 * Shows an area's plants as a list, using the view model owned by the parent fragment. onCreate
 * fetches that shared model, onCreateView inflates the list layout, and onViewCreated wires a
 * recycler view to it. Each plant update from the model refills the adapter.
 */
package uk.co.tordalor.cybelor.ui.area.plants

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import uk.co.tordalor.cybelor.databinding.ListFragmentBinding
import uk.co.tordalor.cybelor.model.DocumentKt.isDocumentNormal
import uk.co.tordalor.cybelor.ui.area.AreaViewModel
import uk.co.tordalor.cybelor.ui.garden.plants.PlantListAdapter
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor
import androidx.lifecycle.ViewModelProvider

class AreaPlantsFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    var binding: ListFragmentBinding? = null

    lateinit var viewModel: AreaViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is shared with the parent fragment.
        viewModel = ViewModelProvider(requireParentFragment(), getCybeLor().viewModelFactory)
                .get(AreaViewModel::class.java) as AreaViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListFragmentBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // No screen view is logged while analytics is null.
        viewModel.analytics?.logScreenView(AnalyticsScreen.areaPlantsScreen, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!

        val lm = LinearLayoutManager(activity)

        with (binding.itemsRecyclerView) {
            layoutManager = lm
            // Tapping a plant is handed to the shared view model's showPlant.
            adapter = PlantListAdapter(viewModel::showPlant)
        }

        // The add button from the shared layout is hidden on this list.
        binding!!.addFab.visibility = View.GONE

        // Observing with viewLifecycleOwner ends updates when the view is destroyed, before
        // binding becomes null.
        viewModel.plants.observe(viewLifecycleOwner, Observer { plants ->
            (this@AreaPlantsFragment.binding!!.itemsRecyclerView.adapter as PlantListAdapter).apply {
                // Only documents passing isDocumentNormal are kept, ordered by name.
                this.plants = plants
                        .filter { isDocumentNormal(it) }
                        .sortedBy { it.name }

                notifyDataSetChanged()
            }
        })
    }
}
