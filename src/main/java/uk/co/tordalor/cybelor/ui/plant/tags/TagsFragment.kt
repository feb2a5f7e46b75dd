/*
 * Lists the parent plant's tags and lets editors add new ones, using a PlantViewModel shared with
 * the parent fragment. onCreate gets the view model, onCreateView inflates the binding, and
 * onViewCreated attaches the list adapter and observers. The observers refresh the rows and show
 * or hide the add button, and onDestroyView clears the binding.
 */
package uk.co.tordalor.cybelor.ui.plant.tags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import uk.co.tordalor.cybelor.databinding.ListFragmentBinding
import uk.co.tordalor.cybelor.model.DocumentKt.isDocumentNormal
import uk.co.tordalor.cybelor.ui.plant.PlantViewModel
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor

class TagsFragment : Fragment() {
    private lateinit var viewModel: PlantViewModel

    private var binding: ListFragmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping to requireParentFragment() gives the same PlantViewModel instance as other
        // fragments scoped to that parent; it throws IllegalStateException if there is no parent
        // fragment.
        viewModel = ViewModelProvider(requireParentFragment(), getCybeLor().viewModelFactory)
            .get(PlantViewModel::class.java)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListFragmentBinding.inflate(inflater, container, false)

        return binding?.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Every binding!! below relies on running between onCreateView and this point; afterwards
        // it would throw.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        viewModel.analytics?.logScreenView(AnalyticsScreen.tagsScreen, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity)

        binding!!.itemsRecyclerView.let {
            it.layoutManager = layoutManager

            // A tapped row passes its slug and the current gardenUid on; nothing opens while
            // coordinator is null.
            val adapter = TagListAdapter {slug ->
                viewModel.coordinator?.openTag(slug, viewModel.gardenUid)
            }

            it.adapter = adapter
        }

        // Kept hidden until the userCanEdit observer below reports true.
        binding!!.addFab.visibility = View.GONE

        // Observing with viewLifecycleOwner stops delivery before onDestroyView nulls the binding.
        viewModel.tags.observe(viewLifecycleOwner) { tags ->
            val recyclerViewAdapter = binding!!.itemsRecyclerView.adapter as TagListAdapter
            // Only documents passing isDocumentNormal are shown, and the adapter's whole list is
            // replaced, so every row is redrawn.
            recyclerViewAdapter.tags = tags.filter {
                isDocumentNormal(it)
            }
            recyclerViewAdapter.notifyDataSetChanged()
        }
        viewModel.userCanEdit.observe(viewLifecycleOwner) { canEdit ->
            binding!!.addFab.visibility = if (canEdit) View.VISIBLE else View.GONE
        }

        binding!!.addFab.setOnClickListener {
            // The add screen opens only when gardenUid is non-null, with plantUid as the new tag's
            // parent.
            viewModel.gardenUid?.let { gardenUid ->
                viewModel.coordinator?.openAddTag(
                    parentUid = viewModel.plantUid, gardenUid = gardenUid
                )
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
