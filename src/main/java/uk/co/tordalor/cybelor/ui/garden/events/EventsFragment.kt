/*
 * Shows the garden's events as a list and lets editors add new ones, using the GardenViewModel
 * that belongs to the parent fragment. The view model is fetched in onCreate and the binding is
 * inflated in onCreateView. onViewCreated then connects the adapter, two LiveData observers and
 * the add button. The binding is cleared again in onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.garden.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import uk.co.tordalor.cybelor.databinding.ListFragmentBinding
import uk.co.tordalor.cybelor.model.Document
import uk.co.tordalor.cybelor.model.DocumentKt
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor

class EventsFragment : Fragment() {
    private var binding: ListFragmentBinding? = null
    private lateinit var viewModel: GardenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model comes from the parent fragment, so other child fragments of that parent
        // with the same factory share this instance and its data.
        viewModel = ViewModelProvider(requireParentFragment(),
                getCybeLor().viewModelFactory).get(GardenViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListFragmentBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        viewModel.analytics?.logScreenView(AnalyticsScreen.gardenEventsScreen, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            itemsRecyclerView.apply {
                layoutManager = LinearLayoutManager(activity)
                // A tap on an item is passed straight to viewModel.showEvent through a method
                // reference.
                adapter = EventListAdapter(viewModel::showEvent)
            }

            // Each time the events change, the adapter gets a new list holding only the documents
            // that pass isDocumentNormal, and every row is redrawn.
            viewModel.events.observe(viewLifecycleOwner) { events ->
                binding!!.itemsRecyclerView.adapter.let { adapter ->
                    (adapter as EventListAdapter).events =
                        events.filter { it.isDocumentNormal }
                    adapter.notifyDataSetChanged()
                }
            }

            // The add button is shown only while canEdit is true; GONE also removes it from the
            // layout.
            viewModel.canEdit().observe(viewLifecycleOwner) { canEdit ->
                binding!!.addFab.visibility = if (canEdit) View.VISIBLE else View.GONE
            }

            addFab.setOnClickListener {
                viewModel.createEvent()
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}

/**
 * Lets the filter above read DocumentKt.isDocumentNormal as a property; it is visible only in this
 * file.
 */
private val Document.isDocumentNormal
    get() = DocumentKt.isDocumentNormal(this)
