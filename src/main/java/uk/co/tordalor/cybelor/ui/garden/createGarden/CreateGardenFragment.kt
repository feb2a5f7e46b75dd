package uk.co.tordalor.cybelor.ui.garden.createGarden

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel
import uk.co.tordalor.cybelor.utils.getCybeLor

/**
 * Hosts the create-garden guide: one page per fragment type of [CreateGardenPage], in a pager
 * that only the back and next buttons move. The pages share this fragment's GardenViewModel:
 * createGardenPage is the page shown, and createGardenPageCompleted says which pages are done.
 * Next stays disabled on a required page until that page is completed. Finish, on the last page,
 * saves the boundary drawn on the map pages and the garden. Back on the first page, or the intro
 * page's advanced button, leaves the guide without saving, for the screen below it.
 */
class CreateGardenFragment : Fragment() {

    companion object {
        const val gardenUidArgKey = "garden_uid"
    }

    private lateinit var viewModel: GardenViewModel
    private var pager: ViewPager2? = null
    private var nextButton: Button? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back walks back through the pages, as the back button does.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pages ask their parent, this fragment, for the view model, so they all get this one.
        viewModel = ViewModelProvider(this, getCybeLor().viewModelFactory)[GardenViewModel::class.java]
        viewModel.gardenUid = requireArguments().getString(gardenUidArgKey)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.create_garden_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pager = view.findViewById<ViewPager2>(R.id.create_garden_pager)!!.apply {
            adapter = PagesAdapter(this@CreateGardenFragment)
            isUserInputEnabled = false
        }
        view.findViewById<Button>(R.id.create_garden_back)!!.setOnClickListener { goBack() }
        nextButton = view.findViewById<Button>(R.id.create_garden_next)!!.apply {
            setOnClickListener { goNext() }
        }

        viewModel.createGardenPage.observe(viewLifecycleOwner) { page ->
            // boundary and boundaryEdit share the map page, so moving between them keeps the pager
            // where it is.
            pager?.setCurrentItem(page.distinctValuesByFragmentOrdinal, true)
            updateNextButton()
        }
        viewModel.createGardenPageCompleted.observe(viewLifecycleOwner) {
            updateNextButton()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pager?.adapter = null
        pager = null
        nextButton = null
    }

    private fun canLeave(page: CreateGardenPage) =
        !page.required || viewModel.createGardenPageCompleted.value?.get(page) == true

    private fun updateNextButton() {
        val page = viewModel.createGardenPage.value ?: return
        nextButton?.isEnabled = canLeave(page)
        nextButton?.setText(if (page.isLastPage) R.string.action_finish else R.string.action_next)
    }

    /**
     * The next page, or on the last page the boundary and the garden are saved and the guide left.
     * Nothing happens on a required page that is not completed.
     */
    fun goNext() {
        val page = viewModel.createGardenPage.value ?: return
        if (!canLeave(page)) {
            return
        }
        if (page.isLastPage) {
            viewModel.editingEnded()
            viewModel.saveGarden()
            leaveGuide()
        } else {
            viewModel.createGardenPage.value = page.next
        }
    }

    /**
     * The previous page, or on the first page the guide is left without saving.
     */
    fun goBack() {
        val page = viewModel.createGardenPage.value ?: return
        if (page.isFirstPage) {
            leaveGuide()
        } else {
            viewModel.createGardenPage.value = page.previous
        }
    }

    /**
     * Closes the guide, back to the screen it was opened over.
     */
    fun leaveGuide() {
        parentFragmentManager.popBackStack()
    }

    /**
     * One page per fragment type, in the order of [CreateGardenPage].
     */
    private class PagesAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        private val pages = CreateGardenPage.values().distinctBy { it.fragmentType }

        override fun getItemCount() = pages.size

        override fun createFragment(position: Int): Fragment = pages[position].fragment
    }
}
