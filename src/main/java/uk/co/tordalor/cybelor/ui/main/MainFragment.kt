/*
 * Shows the signed-in user's gardens in a sorted list and builds a toolbar menu whose item
 * placement follows view-model state. The view model is created once in onCreate, while the view
 * binding exists only between onCreateView and onDestroyView. onViewCreated makes the toolbar the
 * action bar, sets up the adapter and observes view-model data, and registers the menu provider
 * last. The userHasGarden and canRequestReview observers invalidate the options menu so that
 * onPrepareMenu re-places the items. Menu choices and hint actions are routed through the
 * MainFlowCoordinator navigator, or go back to the view model for rating and help.
 */
package uk.co.tordalor.cybelor.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import uk.co.tordalor.cybelor.utils.log.LogTags
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.databinding.MainFragmentBinding
import uk.co.tordalor.cybelor.extension.MenuItemVisibility
import uk.co.tordalor.cybelor.extension.MenuItemKt.tintIcon
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.DocumentKt.isDocumentNormal
import uk.co.tordalor.cybelor.ui.auth.AuthFlow
import uk.co.tordalor.cybelor.ui.settings.SettingsPagerAdapter
import uk.co.tordalor.cybelor.utils.FragmentUtil
import uk.co.tordalor.cybelor.utils.getCybeLor
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.help.HelpTopic
import uk.co.tordalor.cybelor.utils.hint.Hint
import uk.co.tordalor.cybelor.utils.link.DeepLinkHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.system.RealPreferences
import uk.co.tordalor.cybelor.utils.user.UserManager

class MainFragment : Fragment() {

    private lateinit var viewModel: MainViewModel

    /**
     * Registered against viewLifecycleOwner at the RESUMED state, so these callbacks run only
     * while the view exists and binding can be read.
     */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.main_menu, menu)

            // Only appcompat's MenuBuilder offers icons in the overflow and group dividers; any
            // other Menu implementation skips both.
            if (menu is MenuBuilder) {
                val builder: MenuBuilder = menu
                builder.setOptionalIconsVisible(true)

                // Show/hide dividers
                builder.setGroupDividerEnabled(true)
            }

            // Posted so the toolbar has laid out its action views first, which lets tintMenuItems
            // tell toolbar items from overflow items by view lookup.
            binding.mainToolbar.post { tintMenuItems(menu) }
        }

        // Runs again after each invalidateOptionsMenu from the observers. true hides add-garden
        // and puts share in the toolbar in white; false puts add-garden in the toolbar and share
        // in the overflow; null (not yet known) hides add-garden and keeps share in the overflow.
        override fun onPrepareMenu(menu: Menu) {
            val itemAddGarden: MenuItem = menu.findItem(R.id.action_add_garden)
            val itemShare: MenuItem = menu.findItem(R.id.action_share)
            when (viewModel.userHasGarden.value) {
                true -> {
                    applyMenuItemVisibility(itemAddGarden, MenuItemVisibility.hide, null)
                    applyMenuItemVisibility(
                        itemShare,
                        MenuItemVisibility.showInToolbar,
                        android.R.color.white,
                    )
                }
                false -> {
                    applyMenuItemVisibility(
                        itemAddGarden,
                        MenuItemVisibility.showInToolbar,
                        android.R.color.white,
                    )
                    applyMenuItemVisibility(
                        itemShare,
                        MenuItemVisibility.showInOverflowMenu,
                        R.color.colorPrimary,
                    )
                }
                null -> {
                    applyMenuItemVisibility(itemAddGarden, MenuItemVisibility.hide, null)
                    applyMenuItemVisibility(
                        itemShare,
                        MenuItemVisibility.showInOverflowMenu,
                        R.color.colorPrimary,
                    )
                }
            }

            // The outer value wraps a LiveData; the item shows only when that inner value is true,
            // and a null at either level hides it.
            val itemReviewApp: MenuItem = menu.findItem(R.id.action_review_app)
            if (viewModel.canRequestReview.value?.value == true) {
                applyMenuItemVisibility(
                    itemReviewApp,
                    MenuItemVisibility.showInOverflowMenu,
                    R.color.colorPrimary,
                )
            } else {
                applyMenuItemVisibility(itemReviewApp, MenuItemVisibility.hide, null)
            }
        }

        // Returns true for every id listed here, even when the coordinator is null and nothing
        // happens; other ids return false so other handlers can take them.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
            when (menuItem.itemId) {
                R.id.action_review_app -> {
                    viewModel.rateApp(requireContext())
                    true
                }
                R.id.action_settings -> {
                    (viewModel.coordinator as MainFlowCoordinator?)?.let {
                        it.navigator.openSettings(SettingsPagerAdapter.Page.DEFAULT)
                    }
                    true
                }
                R.id.action_add_garden -> {
                    (viewModel.coordinator as MainFlowCoordinator?)?.let {
                        it.navigator.openSettings(SettingsPagerAdapter.Page.garden)
                    }
                    true
                }
                R.id.action_share -> {
                    (viewModel.coordinator as MainFlowCoordinator?)?.openShare()
                    true
                }
                R.id.action_help_help_centre -> {
                    (viewModel.coordinator as MainFlowCoordinator?)?.let {
                        it.navigator.openSettings(SettingsPagerAdapter.Page.support)
                    }
                    true
                }
                R.id.action_help_get_started -> {
                    viewModel.openHelp(HelpTopic.gettingStarted)
                    true
                }
                R.id.action_help_add_garden -> {
                    viewModel.openHelp(HelpTopic.addGarden)
                    true
                }
                else -> false
            }

        // An item gets white if the toolbar has a view with its id (it is shown as an action),
        // otherwise colorPrimary. For example, share shown in the toolbar turns white and help
        // items in the overflow stay primary. Submenus are tinted recursively.
        private fun tintMenuItems(menu: Menu) {
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                tintIcon(
                    if (binding.mainToolbar.findViewById<View>(item.itemId) != null) {
                        R.color.white
                    } else {
                        R.color.colorPrimary
                    },
                    item,
                )

                item.subMenu?.let { tintMenuItems(it) }
            }
        }
    }

    private var _binding: MainFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which is why delayed work below
     * uses _binding instead.
     */
    private val binding: MainFragmentBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment through the app factory, so the same instance survives
        // configuration changes.
        viewModel =
            ViewModelProvider(this, getCybeLor().viewModelFactory).get(
                MainViewModel::class.java,
            )
    }

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int,
    ): Animation? {
        // When FragmentUtil.enabled is set, an empty zero-length animation makes transitions
        // finish at once; otherwise the default animation is used.
        return if (FragmentUtil.enabled) {
            val animation = object : Animation() {}
            animation.duration = 0
            animation
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = MainFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the old view tree while it
        // sits on the back stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including returns from other screens; skipped when analytics is
        // null.
        viewModel.analytics?.let {
            (it as AnalyticsFirebaseImpl).logScreenView(AnalyticsScreen.gardensScreen, null)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        (activity as AppCompatActivity).let {
            // Makes the toolbar host the menu supplied by menuProvider; the default title is
            // hidden.
            it.setSupportActionBar(binding.mainToolbar)
            it.supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        binding.gardensRecyclerView.let {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter =
                GardenListAdapter {
                    viewModel.coordinator?.let { coordinator ->
                        (coordinator as MainFlowCoordinator).navigator.openGarden(it, true)
                    }
                }
        }

        viewModel.gardens?.let {
            it.observe(viewLifecycleOwner) { gardens ->
                val adapter = (binding.gardensRecyclerView.adapter as GardenListAdapter)
                val userUid = (viewModel.userInfo as UserManager?)?.userUid
                // Hidden gardens are dropped by isDocumentNormal, then the comparators sort on
                // Boolean? values in descending order: owner, then editor, then reader, then demo
                // garden, then has image, then name ascending and case-insensitive. In descending
                // order true comes before false, and false before null (a null role map). For
                // example, a garden the user edits comes before a demo garden the user only reads.
                adapter.gardens =
                    gardens.orEmpty().filter { garden ->
                        isDocumentNormal(garden)
                    }.sortedWith(
                        compareByDescending<Garden> {
                            it.owners?.containsKey(
                                userUid,
                            )
                        }.thenByDescending {
                            it.editors?.containsKey(
                                userUid,
                            )
                        }.thenByDescending {
                            it.readers?.containsKey(
                                userUid,
                            )
                        }.thenByDescending {
                            viewModel.demoGardenUids.contains(it.uid)
                        }.thenByDescending {
                            it.imageUid != null
                        }.thenBy { it.name?.lowercase(Locale.ROOT) },
                    )
                // The whole list is replaced and reordered, so every row is rebound.
                adapter.notifyDataSetChanged()
            }
        }

        // Only the first hint is shown. A null or empty list resets the hint view at once.
        viewModel.hintsToShow.value.observe(viewLifecycleOwner) { hints ->
            hints?.firstOrNull()?.let { hint ->
                lifecycleScope.launch {
                    // Each emission starts its own coroutine in the fragment's lifecycleScope,
                    // which can outlive the view, so the bind after the 5000 ms wait goes through
                    // _binding?.
                    delay(5000)
                    _binding?.hintView?.bind(hint, { dismissedHint: Hint, dismissedAtHintDepth: Boolean ->
                        viewModel.hintManager?.hintDismissed(dismissedHint, dismissedAtHintDepth)
                    }, { actedHint: Hint ->
                        viewModel.hintManager?.hintActedOn(actedHint)
                        // The hint is reported as acted on before any navigation, and navigation
                        // happens only for hints that have an action.
                        if (actedHint.hasAction) {
                            when (actedHint) {
                                Hint.createGardenAsUser -> {
                                    viewModel.coordinator?.let {
                                        (it as MainFlowCoordinator).navigator.openSettings(
                                            SettingsPagerAdapter.Page.garden,
                                        )
                                    }
                                }
                                Hint.createGardenAsGuest -> {
                                    viewModel.coordinator?.let {
                                        // The add-garden deep link is stored in preferences before
                                        // the link-account flow opens; if addGardenLink is null,
                                        // the auth flow still opens without it.
                                        DeepLinkHelper.addGardenLink?.let { link ->
                                            ((it as MainFlowCoordinator).preferences as RealPreferences)
                                                .setDeepLink(link)
                                        }
                                        (it as MainFlowCoordinator).navigator.openAuth(
                                            AuthFlow.linkAccount,
                                        )
                                    }
                                }
                                Hint.shareApp -> {
                                    viewModel.coordinator?.let {
                                        (it as MainFlowCoordinator).openShare()
                                    }
                                }
                                // Does not rate directly; the loadingState observer below picks up
                                // true and calls rateApp.
                                Hint.reviewApp -> viewModel.loadingState.value = true
                                else -> {
                                    // Any other actionable hint is logged as an error, with the
                                    // hint name under the invalid-value key.
                                    viewModel.logger?.let {
                                        (it as CrashlyticsLogger).logEvent(
                                            LogTags.tag(MainViewModel::class.java),
                                            Exception(CrashlyticsLogger.caseNotHandled),
                                            null,
                                            EventLevel.error,
                                            mapOf(CrashlyticsKey.invalidValue to actedHint.name),
                                        )
                                    }
                                }
                            }
                        }
                    })
                }
            } ?: run { binding.hintView.reset() }
        }

        // The value itself is not read here; onPrepareMenu reads it after the menu is rebuilt.
        viewModel.userHasGarden.observe(viewLifecycleOwner) {
            // UserHasGarden used in onPrepareMenu
            activity?.invalidateOptionsMenu()
        }

        // Observed only if the inner LiveData is already present when the view is created.
        viewModel.canRequestReview.value?.let { liveData ->
            liveData.observe(viewLifecycleOwner) {
                // CanRequestReview used in onPrepareMenu
                activity?.invalidateOptionsMenu()
            }
        }

        viewModel.loadingState.let { liveData ->
            liveData.observe(viewLifecycleOwner) {
                if (it) {
                    // Reset to false before rating, so a later redelivery of the latest value, for
                    // example to a new view's observer, cannot start rateApp a second time.
                    viewModel.loadingState.value = false
                    viewModel.rateApp(requireContext())
                }
            }
        }

        // Tying the provider to viewLifecycleOwner removes it when the view is destroyed, which
        // stops duplicate menus across view recreation.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    companion object {
        /**
         * showInToolbar uses IF_ROOM, so the item can still fall into the overflow when space runs
         * out. The icon is tinted only when a color is given. hide changes neither the
         * show-as-action mode nor the tint.
         */
        private fun applyMenuItemVisibility(
            target: MenuItem,
            visibility: MenuItemVisibility,
            @ColorRes tintColor: Int?,
        ) {
            when (visibility) {
                MenuItemVisibility.showInToolbar -> {
                    target.isVisible = true
                    target.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                    tintColor?.let { tintIcon(it, target) }
                }
                MenuItemVisibility.showInOverflowMenu -> {
                    target.isVisible = true
                    target.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                    tintColor?.let { tintIcon(it, target) }
                }
                MenuItemVisibility.hide -> {
                    target.isVisible = false
                }
            }
        }
    }
}
