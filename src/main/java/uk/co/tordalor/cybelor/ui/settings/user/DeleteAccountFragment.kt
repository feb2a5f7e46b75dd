package uk.co.tordalor.cybelor.ui.settings.user

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.data.TaskResult
import uk.co.tordalor.cybelor.databinding.DeleteAccountFragmentBinding
import uk.co.tordalor.cybelor.model.Subscription
import uk.co.tordalor.cybelor.ui.auth.AuthFlow
import uk.co.tordalor.cybelor.ui.auth.SignInMethod
import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel
import uk.co.tordalor.cybelor.utils.billing.ProductKt.isSubscribed
import uk.co.tordalor.cybelor.utils.getCybeLor
import uk.co.tordalor.cybelor.utils.link.LinkHelper
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.utils.share.model.ShareContent
import uk.co.tordalor.cybelor.utils.share.presenter.EmailPresenter

/**
 * The delete-account screen, opened from the account page of the settings. Its steps run in
 * order: the person cancels a running subscription in the store (and may ask for a refund),
 * confirms that their gardens go, signs in again to show it is them (and revokes Sign in with
 * Apple), then their data is deleted on the server, then on this device, and last their
 * account, which signs them out. Each row shows its step's status. The screen can be left until
 * the deletion starts.
 */
class DeleteAccountFragment : Fragment() {

    private var binding: DeleteAccountFragmentBinding? = null
    private lateinit var viewModel: SettingsViewModel
    private val tasks = mutableListOf<DeleteAccountTask>()
    private var flowStatus = DeleteAccountFlowStatus.cancellable

    /**
     * The step whose action took the person away from this screen: to sign in again, to the store
     * or to their email. It counts as done when they come back.
     */
    private var awaitedStep: DeleteAccountTaskStep? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, getCybeLor().viewModelFactory)[SettingsViewModel::class.java]
        tasks.addAll(buildTasks())
        advance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = DeleteAccountFragmentBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener { leave() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                leave()
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = DeleteAccountListAdapter(requireContext()) { step ->
            runStep(step as DeleteAccountTaskStep)
        }.also { it.tasks = tasks }
    }

    override fun onResume() {
        super.onResume()
        awaitedStep?.let { step ->
            awaitedStep = null
            tasks.first { it.step == step }.status = DeleteAccountTaskStatus.complete
            advance()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun buildTasks(): List<DeleteAccountTask> {
        val products = viewModel.billingManager?.products?.value?.values.orEmpty()
        val subscribed = products.filter { isSubscribed(it) }
        // A cancelled or expired subscription charges nothing more, so only these need cancelling.
        val running = subscribed.filter { it.subscription.state !in listOf(Subscription.SubscriptionState.cancelled, Subscription.SubscriptionState.expired) }
        val appleUser = viewModel.userManager?.getSignInMethods().orEmpty().contains(SignInMethod.apple)
        return listOfNotNull(
            if (running.isEmpty()) {
                task(
                    DeleteAccountTaskStep.cancelSubscription,
                    DeleteAccountTaskStatus.notRequired,
                    R.string.title_delete_cancel_subscription,
                    R.string.description_delete_no_subscription,
                    null,
                )
            } else {
                task(
                    DeleteAccountTaskStep.cancelSubscription,
                    DeleteAccountTaskStatus.pending,
                    R.string.title_delete_cancel_subscription,
                    R.string.description_delete_cancel_subscription,
                    R.string.action_manage_subscription,
                )
            },
            if (subscribed.isEmpty()) {
                task(
                    DeleteAccountTaskStep.requestRefund,
                    DeleteAccountTaskStatus.notRequired,
                    R.string.title_delete_request_refund,
                    R.string.description_delete_no_refund,
                    null,
                )
            } else {
                task(
                    DeleteAccountTaskStep.requestRefund,
                    DeleteAccountTaskStatus.optional,
                    R.string.title_delete_request_refund,
                    R.string.description_delete_request_refund,
                    R.string.action_request_refund,
                    true,
                )
            },
            task(
                DeleteAccountTaskStep.confirmGardenDelete,
                DeleteAccountTaskStatus.pending,
                R.string.title_delete_confirm_gardens,
                R.string.description_delete_confirm_gardens,
                R.string.yes_delete,
            ),
            task(
                DeleteAccountTaskStep.reAuthenticate,
                DeleteAccountTaskStatus.pending,
                R.string.title_delete_reauthenticate,
                R.string.description_delete_reauthenticate,
                R.string.action_delete_reauthenticate,
            ),
            // Only a person who signs in with Apple has an Apple sign-in to revoke.
            if (appleUser) task(
                DeleteAccountTaskStep.revokeSigninWithApple,
                DeleteAccountTaskStatus.pending,
                R.string.title_delete_revoke_apple,
                R.string.description_delete_revoke_apple,
                R.string.action_delete_revoke_apple,
            ) else null,
            task(
                DeleteAccountTaskStep.deleteFromCloud,
                DeleteAccountTaskStatus.pending,
                R.string.title_delete_data,
                R.string.description_delete_data,
                R.string.action_delete_data,
            ),
            task(
                DeleteAccountTaskStep.deleteFromDevice,
                DeleteAccountTaskStatus.pending,
                R.string.title_delete_from_device,
                R.string.description_delete_from_device,
                null,
            ),
            task(
                DeleteAccountTaskStep.deleteProfile,
                DeleteAccountTaskStatus.pending,
                R.string.title_delete_profile,
                R.string.description_delete_profile,
                R.string.action_delete_profile,
            ),
        )
    }

    private fun task(
        step: DeleteAccountTaskStep,
        status: DeleteAccountTaskStatus,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes actionTitle: Int?,
        isOptional: Boolean = false,
    ) = DeleteAccountTask(step, status, getString(title), getString(message), actionTitle?.let { getString(it) }, isOptional, 0)

    /**
     * Makes the first step still to do the next one; the steps after it wait for it. Optional
     * steps can be done at any time and hold nothing up.
     */
    private fun advance() {
        tasks.firstOrNull {
            !it.isOptional && it.status != DeleteAccountTaskStatus.complete && it.status != DeleteAccountTaskStatus.notRequired
        }?.let {
            if (it.status == DeleteAccountTaskStatus.pending) it.status = DeleteAccountTaskStatus.nextTask
        }
        refresh()
    }

    private fun refresh() {
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
    }

    private fun runStep(step: DeleteAccountTaskStep) {
        val task = tasks.first { it.step == step }
        when (step) {
            DeleteAccountTaskStep.reAuthenticate -> {
                val navigator = viewModel.coordinator?.navigator ?: return
                leaveFor(task) { navigator.openAuth(AuthFlow.reAuthenticate) }
            }
            DeleteAccountTaskStep.cancelSubscription -> {
                val productId = viewModel.billingManager?.products?.value?.keys?.firstOrNull().orEmpty()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/account/subscriptions?package=${requireContext().packageName}&sku=$productId")
                leaveFor(task) { startActivity(intent) }
            }
            DeleteAccountTaskStep.requestRefund -> {
                val email = EmailPresenter(
                    ShareContent(LinkHelper.supportEmail, getString(R.string.subject_refund_request), null, null)
                )
                // The presenter tells the person itself when no email app is installed.
                if (email.isAvailable(requireContext())) {
                    leaveFor(task) { email.share(requireContext()) }
                } else {
                    email.share(requireContext())
                }
            }
            DeleteAccountTaskStep.confirmGardenDelete -> {
                task.status = DeleteAccountTaskStatus.complete
                advance()
            }
            DeleteAccountTaskStep.revokeSigninWithApple -> revokeAppleSignIn(task)
            DeleteAccountTaskStep.deleteFromCloud -> deleteData()
            DeleteAccountTaskStep.deleteFromDevice -> deleteFromDevice()
            DeleteAccountTaskStep.deleteProfile -> deleteProfile()
        }
    }

    private fun leaveFor(task: DeleteAccountTask, open: () -> Unit) {
        try {
            open()
            task.status = DeleteAccountTaskStatus.inProgress
            awaitedStep = task.step
        } catch (e: ActivityNotFoundException) {
            task.message = getString(R.string.description_delete_no_app)
        }
        refresh()
    }

    /**
     * Revokes the app's Sign in with Apple with the refresh token of the sign-in just made.
     */
    private fun revokeAppleSignIn(task: DeleteAccountTask) {
        val repository = viewModel.coordinator?.repository ?: return
        val refreshToken = viewModel.userManager?.lastReauthenticationState?.value?.refreshToken
        task.status = DeleteAccountTaskStatus.inProgress
        refresh()
        lifecycleScope.launch {
            val result = refreshToken?.let { repository.revokeAppleSignIn(it) }
                ?: TaskResult.Failure(Exception("No Apple sign-in to revoke"))
            if (result is TaskResult.Failure) {
                failed(task, result.throwable)
            } else {
                task.status = DeleteAccountTaskStatus.complete
                advance()
            }
        }
    }

    /**
     * Deletes the person's data on the server; when that is done the device's copy and the account
     * follow.
     */
    private fun deleteData() {
        val userManager = viewModel.userManager ?: return
        val task = tasks.first { it.step == DeleteAccountTaskStep.deleteFromCloud }
        flowStatus = DeleteAccountFlowStatus.notCancellable
        task.status = DeleteAccountTaskStatus.inProgress
        refresh()
        lifecycleScope.launch {
            when (val result = userManager.deleteUserOnRemote()) {
                is TaskResult.Failure -> failed(task, result.throwable)
                else -> {
                    task.status = DeleteAccountTaskStatus.complete
                    task.message = getString(R.string.description_delete_data_done)
                    deleteFromDevice()
                }
            }
        }
    }

    /**
     * Deletes what is stored on this device, then the account.
     */
    private fun deleteFromDevice() {
        val repository = viewModel.coordinator?.repository ?: return
        repository.clearUserData()
        tasks.first { it.step == DeleteAccountTaskStep.deleteFromDevice }.status = DeleteAccountTaskStatus.complete
        deleteProfile()
    }

    /**
     * Deletes the account itself, then signs out, which clears what is left on this device and
     * shows the sign-in screen.
     */
    private fun deleteProfile() {
        val userManager = viewModel.userManager ?: return
        val task = tasks.first { it.step == DeleteAccountTaskStep.deleteProfile }
        flowStatus = DeleteAccountFlowStatus.notCancellable
        task.status = DeleteAccountTaskStatus.inProgress
        refresh()
        lifecycleScope.launch {
            when (val result = userManager.deleteUser()) {
                is TaskResult.Failure -> failed(task, result.throwable)
                else -> {
                    task.status = DeleteAccountTaskStatus.complete
                    flowStatus = DeleteAccountFlowStatus.done
                    refresh()
                    viewModel.signOut2()
                }
            }
        }
    }

    /**
     * The step can be tried again, and the screen left.
     */
    private fun failed(task: DeleteAccountTask, throwable: Throwable) {
        task.status = DeleteAccountTaskStatus.nextTask
        task.message = getString(R.string.description_delete_step_failed, throwable.localizedMessage.orEmpty())
        flowStatus = DeleteAccountFlowStatus.cancellable
        viewModel.logger?.logEvent(LogTags.tag(DeleteAccountFragment::class.java), throwable, null, EventLevel.error)
        refresh()
    }

    /**
     * Back to the settings, unless the deletion has started: then it runs to its end.
     */
    private fun leave() {
        if (flowStatus == DeleteAccountFlowStatus.cancellable) {
            viewModel.coordinator?.navigator?.popBackStack()
        }
    }
}
