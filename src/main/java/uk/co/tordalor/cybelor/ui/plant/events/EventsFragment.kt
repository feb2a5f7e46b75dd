/*
 * Shows a plant's events in a list, using the PlantViewModel held by the parent fragment. Events
 * from the view model are filtered and pushed into an EventListAdapter, and tapping a row goes to
 * showEvent. The add button is shown only while userCanEdit is true and calls addEvent. The
 * binding exists only between onCreateView and onDestroyView, so every use of it sits inside that
 * window.
 */
package uk.co.tordalor.cybelor.ui.plant.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import uk.co.tordalor.cybelor.databinding.ListFragmentBinding
import uk.co.tordalor.cybelor.model.DocumentKt.isDocumentNormal
import uk.co.tordalor.cybelor.ui.garden.events.EventListAdapter
import uk.co.tordalor.cybelor.ui.plant.PlantViewModel
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor

class EventsFragment : Fragment() {

    companion object {
        const val defaultValue = 0
    }

    private var binding: ListFragmentBinding? = null

    lateinit var viewModel: PlantViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the parent fragment, so every child that asks the same parent for
        // PlantViewModel gets this same instance and its state.
        viewModel = ViewModelProvider(requireParentFragment(), getCybeLor().viewModelFactory)
            .get(PlantViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view; the observers
        // use viewLifecycleOwner, so they stop before this runs.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = binding!!
        val layoutManager = LinearLayoutManager(activity)
        viewBinding.itemsRecyclerView.layoutManager = layoutManager

        val eventAdapter = EventListAdapter(viewModel::showEvent)
        viewBinding.itemsRecyclerView.adapter = eventAdapter

        viewModel.events.observe(viewLifecycleOwner) {
            val adapter = binding!!.itemsRecyclerView.adapter as EventListAdapter
            // Only events that isDocumentNormal accepts are kept, and the whole list is replaced,
            // so notifyDataSetChanged rebinds every row.
            adapter.events = it.mapNotNull { event -> if (isDocumentNormal(event)) event else null }
            adapter.notifyDataSetChanged()
        }
        viewModel.userCanEdit.observe(viewLifecycleOwner) { canEdit ->
            binding!!.addFab.visibility =
                if (canEdit) View.VISIBLE else View.GONE
        }
        binding!!.addFab.setOnClickListener { viewModel.addEvent() }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, and skipped when analytics is null.
        viewModel.analytics?.logScreenView(AnalyticsScreen.gardenEventsScreen, null)
    }
}
