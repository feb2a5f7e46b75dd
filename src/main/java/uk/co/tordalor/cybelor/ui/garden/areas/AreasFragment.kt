/*
 * Lists the garden's areas from the GardenViewModel shared with the parent fragment, keeping only
 * documents that pass DocumentKt.isDocumentNormal and sorting them by name. The areas LiveData is
 * observed with the view lifecycle, so each emission rebuilds the adapter's list and redraws it in
 * full. Tapping an item is forwarded to viewModel.showArea.
 */
package uk.co.tordalor.cybelor.ui.garden.areas

import android.annotation.SuppressLint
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
import uk.co.tordalor.cybelor.utils.getCybeLor
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen

@SuppressLint("NotifyDataSetChanged")
class AreasFragment : Fragment() {

    private lateinit var viewModel: GardenViewModel
    private var binding: ListFragmentBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the parent fragment, so this page gets the same GardenViewModel instance as
        // its parent and its sibling pages.
        viewModel = ViewModelProvider(
            requireParentFragment(),
            getCybeLor().viewModelFactory
        )[GardenViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ListFragmentBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here. The areas observer
        // is bound to viewLifecycleOwner and is removed at the same point, so it never reads this
        // null.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        viewModel.analytics?.logScreenView(AnalyticsScreen.gardenAreasScreen, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!

        val manager = LinearLayoutManager(activity)
        binding.itemsRecyclerView.layoutManager = manager

        binding.itemsRecyclerView.adapter = AreaListAdapter(viewModel::showArea)

        // Areas cannot be added from this list.
        binding.addFab.visibility = View.GONE

        viewModel.areas.observe(viewLifecycleOwner) { areas ->
            val adapter = (this@AreasFragment.binding!!.itemsRecyclerView.adapter as AreaListAdapter)
            adapter.areas = areas.filter { area -> area.isDocumentNormal() }.sortedBy { it.name }
            adapter.notifyDataSetChanged()
        }
    }



}

private fun Document.isDocumentNormal() = DocumentKt.isDocumentNormal(this)
