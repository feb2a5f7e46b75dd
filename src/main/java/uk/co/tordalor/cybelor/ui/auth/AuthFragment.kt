/*
 * Shows the sign-in screen, sends each provider button to its own sign-in path and mirrors
 * progress in a placeholder view. All status changes go through viewModel.statusLiveData, which
 * the placeholder observes. Google returns through an activity-result launcher, Apple through a
 * WebView dialog that hands an authorization code to the view model, and Facebook, Twitter and
 * guest sign-in run in coroutines. onCreate must run before the view callbacks, because it reads
 * the flow argument and builds the view model and Google client they use. The binding exists only
 * between onCreateView and onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.auth

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.OAuthProvider
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.AuthFragmentBinding
import uk.co.tordalor.cybelor.extension.TextViewKt
import uk.co.tordalor.cybelor.utils.FragmentUtil
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor
import uk.co.tordalor.cybelor.utils.link.LinkHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.view.TaskStatus

/**
 * Needs an AUTH_FLOW_ARG argument that names an AuthFlow constant.
 */
class AuthFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so observers and async callbacks reach it
     * with ?. in case the view is already gone.
     */
    internal var binding: AuthFragmentBinding? = null

    lateinit var viewModel: AuthViewModel
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Created only when Apple sign-in starts, so any code that touches it first checks whether it
     * is initialized.
     */
    internal lateinit var appleDialog: Dialog

    // Lazy delegates for auth providers
    internal val appleProvider = lazy(AppleProviderLambda)
    /**
     * These are Lazy objects, not delegated properties, so callers read .value, and each provider
     * is built on that first read.
     */
    internal val twitterProvider = lazy(TwitterProviderInitializer)
    /**
     * Created on first access and then reused for all later accesses.
     */
    internal val callbackManager by lazy { CallbackManager.Factory.create() }

    /**
     * Registered while the fragment is being constructed, because a launcher has to be registered
     * before the fragment is started.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            handleGoogleSignInResult(activityResult)
        }

    /**
     * Maps the result code to a status. OK starts token completion, CANCELED shows Cancelled, and
     * any other code is logged with its value and shown as Failed.
     */
    private fun handleGoogleSignInResult(result: ActivityResult) {
        val data: Intent? = result.data
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                viewModel.statusLiveData.value = TaskStatus.InProgress(getString(R.string.information_signing_in_to_cybelor))
                val accountTask: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                // Runs in the view's scope, so completion is cancelled if the view is destroyed
                // before it finishes.
                viewLifecycleOwner.lifecycleScope.launch {
                    completeGoogleSignIn(accountTask)
                }
            }

            Activity.RESULT_CANCELED -> {
                viewModel.statusLiveData.value = TaskStatus.Cancelled()
            }

            else -> {
                // The logger is nullable. Without it, nothing is logged, but the Failed status is
                // still set.
                viewModel.logger?.logEvent(
                    logTag,
                    Exception(CrashlyticsLogger.caseNotHandled),
                    null, EventLevel.error,
                    mapOf(CrashlyticsKey.invalidValue to result.resultCode)
                )
                viewModel.statusLiveData.value = TaskStatus.Failed("Sign-in failed")
            }
        }
    }

    // Resolves a pending sign-in result, or null when there is none or it failed
    suspend fun checkPending(): AuthResult? = suspendCoroutine { continuation ->
        val pending = viewModel.auth.pendingAuthResult
        // Every branch resumes exactly once. A failed pending result is logged and then resumes
        // with null, so a null return means either that nothing was pending or that it failed.
        if (pending != null) {
            pending
                .addOnSuccessListener { continuation.resume(it) }
                .addOnFailureListener { e ->
                    viewModel.logger?.logEvent(logTag, e, null, EventLevel.error)
                    continuation.resume(null)
                }
        } else {
            continuation.resume(null)
        }
    }

    /**
     * Back press closes the whole activity instead of popping this fragment. The callback is tied
     * to this fragment's lifecycle, so it is removed when the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // access the passed in AuthFlow
        val flowArg = arguments?.getString(AUTH_FLOW_ARG)
        // If the argument is missing or matches no constant, firstOrNull returns null and the !!
        // throws here. The value goes into the companion object, so the fragment created most
        // recently sets it for all instances.
        authFlow = AuthFlow.values().firstOrNull { it.name == flowArg }!!
        // Scoped to this fragment, so the view model survives view recreation but not removal of
        // the fragment.
        viewModel = ViewModelProvider(this, getCybeLor().viewModelFactory)[AuthViewModel::class.java]
        viewModel.authFlow = authFlow
        // Asks for the email and an ID token issued for the web client id, which the sign-in
        // completion can use.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.default_web_client_id))
            .build()
        googleSignInClient = GoogleSignIn.getClient(activity as Activity, gso)
    }

    /**
     * When FragmentUtil.enabled is true, an empty animation lasting 0 replaces every enter and
     * exit transition.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (FragmentUtil.enabled) {
            object : Animation() {}.apply {
                duration = 0
            }
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.auth_fragment, container, false)
        return AuthFragmentBinding.bind(view).apply { binding = this }.root
    }

    override fun onDestroyView() {
        // Dismisses the Apple dialog if one was created, so it does not stay open after its host
        // view is gone.
        if (::appleDialog.isInitialized) appleDialog.dismiss()
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the Google sign-in activity logs the screen
        // view again.
        viewModel.analytics?.logScreenView(AnalyticsScreen.loginScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps the placeholder visible after a task completes instead of hiding it.
        binding!!.placeholder.hideOnCompletion = false
        binding!!.placeholder.hideOnCompletionDelay = 1000

        // Observer for status
        viewModel.statusLiveData.observe(viewLifecycleOwner) { status ->
            binding?.placeholder?.update(status)
        }
        // While a sign-up waits for the personal-data answer, the welcome view with the question
        // takes the place of the sign-in buttons.
        viewModel.inProgressLiveData.observe(viewLifecycleOwner) { inProgress ->
            AuthFlowVisibilityObserver(this).invoke(inProgress)
        }

        // setup the action bar
        val activity = (activity as AppCompatActivity)
        // The up arrow finishes the activity, the same as the back callback registered in
        // onAttach.
        activity.setSupportActionBar(binding!!.authToolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        binding!!.authToolbar.setNavigationOnClickListener { requireActivity().finish() }

        // link up buttons
        binding!!.btnGoogleSignin.setOnClickListener { signInWithMethod(SignInMethod.google) }
        binding!!.btnAppleSignin.setOnClickListener { signInWithMethod(SignInMethod.apple) }
        binding!!.btnFacebookSignin.setOnClickListener { signInWithMethod(SignInMethod.facebook) }
        binding!!.btnTwitterSignin.setOnClickListener { signInWithMethod(SignInMethod.twitter) }
        binding!!.btnAnonymousSignin.setOnClickListener { signInWithMethod(SignInMethod.anonymous) }

        // Confirm Yes or No for the use of personal data
        binding!!.buttonYes.setOnClickListener { viewModel.onPersonalDataAnswer(true) }
        binding!!.buttonNo.setOnClickListener { viewModel.onPersonalDataAnswer(false) }
        binding!!.textViewWhySignin.setOnClickListener { viewModel.showWhySignIn() }
        binding!!.textViewPersonalData.setOnClickListener { viewModel.showPersonalDataInfo() }

        // Update the terms text with links
        TextViewKt.setTextWithLinks(
            binding!!.tvTerms, getString(R.string.accept_terms),
            listOf(
                getString(R.string.clickable_terms) to viewModel::openTerms,
                getString(R.string.clickable_privacy) to viewModel::openPrivacyPolicy,
            )
        )
        // Shown at the bottom of the sign-in screen.
        binding!!.supportTextView.text = "We are here to help: ${LinkHelper.supportEmail}"
    }

    /**
     * Shows the connecting status before branching, so the placeholder updates whichever provider
     * is chosen.
     */
    fun signInWithMethod(method: SignInMethod) {
        viewModel.statusLiveData.value =
            TaskStatus.InProgress(getString(R.string.information_connecting_to_auth_provider))

        when (method) {
            SignInMethod.google -> signInLauncher.launch(
                googleSignInClient.signInIntent
            )

            // Facebook and Twitter run in the fragment's scope rather than the view's, so they
            // keep going through view recreation until the fragment is destroyed.
            SignInMethod.facebook -> lifecycleScope.launch {
                authenticateWithFacebookFlow()
            }

            SignInMethod.twitter -> lifecycleScope.launch {
                authenticateWithOAuth(method)
            }

            SignInMethod.apple -> {
                // A fresh random state is made for each request and later passed to
                // processSignInWithApple together with the code.
                val state =
                    UUID.randomUUID().toString() // generate a unique state value for each authorization request
                val authUrl =
                    AppleConstants.authorizeUrl +
                            "?client_id=${AppleConstants.clientId}&redirect_uri=${AppleConstants.callbackUrl}&response_type=code&scope=${AppleConstants.scope}&response_mode=form_post&state=${state}"

                appleDialog = Dialog(requireContext())
                // The WebView starts GONE. The first client callback makes it visible, and the
                // second dismisses the dialog and forwards the code.
                val wv = WebView(requireContext()).apply {
                    isVerticalFadingEdgeEnabled = true
                    isVerticalScrollBarEnabled = true
                    isHorizontalScrollBarEnabled = false
                    webViewClient = AppleWebViewClient(
                        requireActivity(),
                        { visibility = View.VISIBLE },
                        { code ->
                            appleDialog.dismiss()
                            viewModel.processSignInWithApple(code, state)
                        }
                    )
                    visibility = View.GONE
                    // JavaScript is turned on for the authorization page before the URL loads.
                    settings.javaScriptEnabled = true
                    loadUrl(authUrl) // load the authorization URL for Sign in with Apple
                }
                appleDialog.setContentView(wv)
                appleDialog.show()
            }

            // The guest sign-in runs in the view's scope, so it stops if the view is destroyed.
            SignInMethod.anonymous -> viewLifecycleOwner.lifecycleScope.launch {
                // A new helper is created for each press and given this fragment.
                AuthFragmentAnonymousSignIn(this@AuthFragment).signIn()
            }

            SignInMethod.email -> TODO("Not implemented")
            else -> {

            }
        }
    }

    /**
     * Recomputed from the class on every read.
     */
    val logTag: String
        get() = LogTags.tag(AuthFragment::class.java)

    companion object {
        // Shared by every instance and assigned in onCreate, so code that reads it before any
        // fragment's onCreate throws.
        lateinit var authFlow: AuthFlow
        const val AUTH_FLOW_ARG = "auth_flow"
    }
}
