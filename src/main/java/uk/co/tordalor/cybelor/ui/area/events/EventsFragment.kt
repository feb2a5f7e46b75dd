/*
 * Shows an area's timeline events as a vertical list, with an add button only for users who may
 * edit. The fragment shares one AreaViewModel with its parent fragment, so the events, the edit
 * rights and the add and show actions all go through that model. The binding exists only between
 * onCreateView and onDestroyView, and the observers are tied to the view lifecycle, so they stop
 * with it.
 */
package uk.co.tordalor.cybelor.ui.area.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import uk.co.tordalor.cybelor.databinding.ListFragmentBinding
import uk.co.tordalor.cybelor.model.DocumentKt.isDocumentNormal
import uk.co.tordalor.cybelor.ui.area.AreaViewModel
import uk.co.tordalor.cybelor.ui.garden.events.EventListAdapter
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor

/**
 * A [Fragment] subclass to show the list of an area's timeline events
 */
class EventsFragment : Fragment() {

    companion object {
        const val initialValue = 0
    }

    private var binding: ListFragmentBinding? = null

    private lateinit var viewModel: AreaViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is scoped to the parent fragment, so every child fragment of that parent gets
        // the same AreaViewModel instance.
        val activity = requireParentFragment()
        viewModel = ViewModelProvider(
            activity,
            getCybeLor().getViewModelFactory()
        ).get(AreaViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListFragmentBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view tree; every binding!! call
        // assumes a live view.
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
                // Taps on an item are passed to the view model's showEvent.
                adapter = EventListAdapter(viewModel::showEvent)
            }

            viewModel.events.observe(viewLifecycleOwner) { events ->
                (binding!!.itemsRecyclerView.adapter as EventListAdapter).apply {
                    // Only items that pass isDocumentNormal are shown, and the whole list is
                    // replaced and redrawn on every change.
                    this.events = events.filter { isDocumentNormal(it) }
                    notifyDataSetChanged()
                }
            }

            viewModel.userCanEdit.observe(viewLifecycleOwner) { canEdit ->
                binding!!.addFab.visibility = when (canEdit) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            }

            addFab.setOnClickListener { viewModel.addEvent() }
        }
    }
}
