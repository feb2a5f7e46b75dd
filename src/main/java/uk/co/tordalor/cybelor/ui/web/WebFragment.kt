/*
 * Shows either a plain web page or an embedded YouTube player inside a WebView, chosen by whether
 * a YouTube id argument was passed. onCreate copies the url and id arguments into WebViewModel,
 * onCreateView builds the binding by hand, and onViewCreated uses it to set up the toolbar and
 * load the page. In player mode, a JavaScript bridge named "handler" reports playback events,
 * which update the progress view or reach the view model. The binding exists only between
 * onCreateView and onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.WebFragmentBinding
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsProperty
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen
import uk.co.tordalor.cybelor.utils.getCybeLor
import uk.co.tordalor.cybelor.view.ProgressView
import uk.co.tordalor.cybelor.view.TaskStatus

class WebFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. onViewCreated dereferences it with !!
     * and relies on that order.
     */
    private var binding: WebFragmentBinding? = null
    private lateinit var viewModel: WebViewModel
    /**
     * Runs on Main under a SupervisorJob, so one failed launch does not cancel later ones.
     * webContentLoaded uses it to get from the JavaScript bridge thread back to the UI thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Registered in onViewCreated against the view lifecycle, so its items appear only while the
     * view is at least RESUMED.
     */
    val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.web_menu, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.action_open_in_browser -> {
                    val viewIntent = Intent(Intent.ACTION_VIEW)
                    // Uses viewModel.url even in player mode, because onCreate requires the url
                    // argument in both modes.
                    viewIntent.data = Uri.parse(viewModel.url)
                    startActivity(viewIntent)
                    // After handing the page to an external app, removes this screen from the back
                    // stack when a coordinator is present.
                    viewModel.mainFlowCoordinator?.let { it.navigator.popBackStack() }
                    return true
                }
                else -> return false
            }
        }
    }

    companion object {
        const val urlArgKey = "url"
        const val youtubeIdArgKey = "youtube_id"
    }

    /**
     * Player page template. CUSTOM_ID is replaced with the YouTube id before loading. The script
     * calls handler.youtubeContentLoaded once, on the first PLAYING state, guarded by the done
     * flag. It calls handler.youtubePlayEnded on every ENDED state, after stopping the player.
     */
    private val HTML by lazy {
        """    <!DOCTYPE html>
<html>
 <style type="text/css">
        html, body {
            height: 100%;
            width: 100%;
            margin: 0;
            padding: 0;
            background-color: #000000;
            overflow: hidden;
            position: fixed;
        }
    </style>
<body>

 <div id="player"></div>
<script>
       var tag = document.createElement('script');
       tag.src = "https://www.youtube.com/player_api";
       var firstScriptTag = document.getElementsByTagName('script')[0];
       firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);
       var player;
       function youtubeContentLoaded() {
           handler.youtubeContentLoaded();
       }
       function youtubePlayEnded() {
           handler.youtubePlayEnded();
       }
       function onYouTubePlayerAPIReady() {
            player = new YT.Player('player', {
                    height: '100%',
                    width: '100%',
                    videoId: 'CUSTOM_ID',
                    events: {
                       'onReady': onPlayerReady,
                       'onStateChange': onPlayerStateChange
                  },
                  playerVars: {
                        'rel': 0,
                        'autoplay': 0,
                        'showinfo': 1,
                        'controls': 1
                                }
                            });
                        }
                        function onPlayerReady(event) {
                            event.target.playVideo();

                        }

                        var done = false;
                        function onPlayerStateChange(event) {
                            if (event.data == YT.PlayerState.PLAYING && !done) {
                                youtubeContentLoaded();
                                done = true;
                            }
                            if (event.data == YT.PlayerState.ENDED) {
                                stopVideo();
                                youtubePlayEnded();
                            }
                        }
                        function stopVideo() {
                            player.stopVideo();
                        }
                    </script> 

</body>
</html>""".trimMargin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.viewModel = ViewModelProvider(this, getCybeLor().viewModelFactory)[WebViewModel::class.java]
        // requireArguments throws if no arguments were set, and !! throws if the url key is
        // absent, so every caller must supply a url.
        viewModel.url = requireArguments().getString(urlArgKey)!!
        // Optional. Null here makes onViewCreated load viewModel.url directly instead of building
        // the player page.
        viewModel.title = requireArguments().getString(youtubeIdArgKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.web_fragment, group, false)
        // Id of the view that is looked up next, reported if it is missing
        var missingId = R.id.placeholder
        val progressView = view.findViewById<ProgressView>(R.id.placeholder)
        if (progressView != null) {
            // Each successful lookup advances missingId to the next id, so the exception names the
            // first view not found. For example, a missing toolbar leaves missingId at
            // web_toolbar.
            missingId = R.id.web_toolbar
            val toolbar = view.findViewById<Toolbar>(R.id.web_toolbar)
            if (toolbar != null) {
                missingId = R.id.web_view
                val webView = view.findViewById<WebView>(R.id.web_view)
                if (webView != null) {
                    // Assumes the layout root is a ConstraintLayout. Any other root type throws
                    // ClassCastException.
                    val root = view as ConstraintLayout
                    binding = WebFragmentBinding(
                        root, progressView, toolbar, webView
                    )
                    return root
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        // The nullable cast skips logging when analytics is null. It still throws
        // ClassCastException if analytics is some other non-null type.
        bundle.putString(AnalyticsProperty.url.value, viewModel.url)
        (viewModel.analytics as AnalyticsFirebaseImpl?)?.logScreenView(AnalyticsScreen.webViewScreen, bundle)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // The fragment must be hosted by an AppCompatActivity, or this cast throws.
        val appCompatActivity = activity as AppCompatActivity
        binding!!.apply {
            appCompatActivity.setSupportActionBar(toolbar)
            appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            appCompatActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
            toolbar.setNavigationOnClickListener { viewModel.mainFlowCoordinator?.goBack() }

            val title = viewModel.title
            if (title != null) {
                val web = webView
                binding?.progressView?.apply {
                    // The progress view stays in progress until webContentLoaded reports
                    // completion, then hides itself.
                    hideOnCompletion = true
                    update(TaskStatus.InProgress(context.getString(R.string.information_loading_tutorial)))
                }
                web.webViewClient = WebViewClient()
                web.settings.javaScriptEnabled = true
                // Lets onPlayerReady start playback without a user tap.
                web.settings.mediaPlaybackRequiresUserGesture = false
                // The name "handler" must match the calls in the template script. The
                // content-loaded callback goes through webContentLoaded, which switches to the
                // main thread. The play-ended callback goes straight to the view model on the
                // bridge thread.
                web.addJavascriptInterface(
                    WebViewJsInterface(
                        contentLoadedCallback = { webContentLoaded() },
                        playEndedCallback = viewModel::playHasEnded),
                    "handler"
                )
                // The YouTube base URL gives the inline page that origin, so the script it loads
                // runs with a matching page origin.
                web.loadDataWithBaseURL(
                    "https://www.youtube.com/",
                    HTML.replace("CUSTOM_ID", title),
                    "text/html",
                    "utf-8",
                    null
                )
            } else {
                val web = webView
                val url = viewModel.url
                web.webViewClient = WebViewClient()
                web.settings.javaScriptEnabled = true
                // Plain mode adds no JavaScript bridge and leaves the progress view unchanged.
                web.loadUrl(url)
            }
            // Add menu items without overriding methods in the Activity
            requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        }
    }

    /**
     * Called through WebViewJsInterface on a WebView background thread, so UI work is posted to
     * Main. The progress and toast updates happen only if the view or context still exists when
     * the coroutine runs.
     */
    @JavascriptInterface
    fun webContentLoaded() {
        coroutineScope.launch(Dispatchers.Main) {
            binding?.progressView?.apply {
                update(TaskStatus.Completed(getString(R.string.information_loading_complete), null, 2))
            }
            context?.let {
                Toast.makeText(it, getString(R.string.information_video_loaded), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Forwards the two script callbacks to Kotlin lambdas. A null lambda turns the matching call
     * into a no-op.
     */
    class WebViewJsInterface(
        private val contentLoadedCallback: (() -> Unit)?,
        private val playEndedCallback: (() -> Unit)?
    ) {
        @JavascriptInterface
        fun youtubeContentLoaded() {
            contentLoadedCallback?.invoke()
        }

        @JavascriptInterface
        fun youtubePlayEnded() {
            playEndedCallback?.invoke()
        }
    }
}
