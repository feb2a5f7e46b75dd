/*
 * Shows the garden's plants as a list by observing the plants of a GardenViewModel shared with the
 * parent fragment. Each update keeps only documents that pass DocumentKt.isDocumentNormal, sorts
 * them by name and gives them to a PlantListAdapter whose row taps call viewModel.showPlant.
 */
package uk.co.tordalor.cybelor.ui.garden.plants

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import uk.co.tordalor.cybelor.databinding.ListFragmentBinding
import uk.co.tordalor.cybelor.model.Document
import uk.co.tordalor.cybelor.model.DocumentKt
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor

class PlantsFragment : Fragment() {

    private var binding: ListFragmentBinding? = null
    private lateinit var viewModel: GardenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the parent fragment means fragments under the same parent get one
        // GardenViewModel; requireParentFragment throws if this fragment is not nested.
        val owner = requireParentFragment()
        viewModel = ViewModelProvider(owner, getCybeLor().viewModelFactory).get(GardenViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view can be destroyed while the fragment lives on, so the binding is only valid
        // between onCreateView and onDestroyView.
        binding = null
    }


    override fun onResume() {
        super.onResume()
        viewModel.analytics?.logScreenView(AnalyticsScreen.gardenPlantsScreen, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            val layoutManager = LinearLayoutManager(activity)

            itemsRecyclerView.apply {
                this.layoutManager = layoutManager
                adapter = PlantListAdapter(viewModel::showPlant)
            }

            addFab.visibility = View.GONE

            viewModel.plants.observe(viewLifecycleOwner) {
                (binding!!.itemsRecyclerView.adapter as PlantListAdapter).apply {
                    // Each update replaces the whole list, so plants named Rose and Fern show as
                    // Fern, then Rose.
                    plants = it.filter { it.isDocumentNormal() }.sortedBy { it.name }
                    notifyDataSetChanged()
                }
            }
        }
    }

}

private fun Document.isDocumentNormal() = DocumentKt.isDocumentNormal(this)
