package uk.co.tordalor.cybelor

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.system.RealPreferences

class MainActivity :
    AppCompatActivity() {

    /**
     * This is the "On Touch" listener for the view at a softer level than what is defined in the individual xml
     * This removes focus for any text field at ANY point in the main activity, it is immediately closed as soon
     * as the user presses anywhere "else"
     **/
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so a whole gesture clears focus at most once.
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Grab the current focus
            val v = currentFocus
            // Remove focus if there is currently focus for the current view
            if (v is EditText) {
                val outRect = Rect()
                // The global rect is in screen coordinates, matching rawX/rawY. event.x/y are
                // relative to the receiving view and would not match it.
                v.getGlobalVisibleRect(outRect)
                /**
                 * Only react when the x/y position is outside of the [EditText]'s Rect
                 */
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    with (v) {
                        clearFocus()
                        // Remove the softkeyboard from the current input focus
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {
                            /**
                             * Delay is required for [v] to understand we have removed onFocus() from them
                             */
                            postDelayed({
                                // The keyboard is hidden 200 ms after clearFocus rather than at
                                // once, as the comment above explains.
                                hideSoftInputFromWindow(v.windowToken, 0)
                            }, 200L)
                        }
                    }
                }
            }
        }
        // The event is always passed on, so the touch that clears focus still reaches the view
        // under it.
        return super.dispatchTouchEvent(event)
    }

    /**
     * Real size of the display in dp
     */
    @Suppress("DEPRECATION")
    fun getDisplaySizeDp(): Point {
        val display = windowManager.defaultDisplay
        val density = resources.displayMetrics.density
        val size = Point()
        display.getRealSize(size)
        // Example: 1080 x 2400 px at density 2.625 gives 411 x 914 dp. Fractions are truncated,
        // and getRealSize includes the system bars.
        return Point((size.x / density).toInt(), (size.y / density).toInt())
    }

    @Suppress("DEPRECATION")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded to every fragment and to their direct children only; deeper
        // nested fragments do not receive it.
        val fragments = supportFragmentManager.fragments
        fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
            val childFragments = it.childFragmentManager.fragments
            childFragments.forEach { child ->
                child.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    // If configuration changes such as device orientation or font size we need to grab new information
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Update all device sizes
        ImageHelper.updateDeviceImageSize(getDisplaySizeDp())
    }

    /**
     * The dynamic link listeners are scoped to this activity, so Tasks removes them when the
     * activity stops.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skip past the first 1000 generated view ids
        repeat(1000) {
            ViewCompat.generateViewId()
        }
        setContentView(R.layout.main_activity)
        // ... grab the deep link URI if possible from the intent or from Firebase
        FirebaseDynamicLinks
            .getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                // Get deep link from result (may be null if no link is found)
                val deepLinkUri = pendingDynamicLinkData?.link
                if (deepLinkUri != null) {
                    val rootFlowCoordinator = (application as CybeLor).appContainer.value.rootFlowCoordinator
                    // Open the link right away when signed in, otherwise keep it for later
                    if (rootFlowCoordinator.userManager.userUid != null) {
                        // handleDeepLink is only called with a signed-in user; otherwise the link
                        // is stored via setDeepLink.
                        rootFlowCoordinator.mainFlowCoordinator.handleDeepLink(deepLinkUri)
                    } else {
                        (rootFlowCoordinator.preferences as RealPreferences).setDeepLink(deepLinkUri)
                    }
                }
            }.addOnFailureListener(this) { e ->
                Log.w(TAG, "getDynamicLink:onFailure", e)
            }
        // ... grab a rough size for the device image size to be used for image crop/resolution and
        // ensure other views are stored with a basic amount of information
        ImageHelper.updateDeviceImageSize(getDisplaySizeDp())
        // ... any content related dependencies for the start of the app
        (application as CybeLor).appContainer.value.navigator.activity = this
        // Routing only on a fresh start keeps the restored screen state after recreation, for
        // example after rotation.
        if (savedInstanceState == null) {
            (application as CybeLor).appContainer.value.rootFlowCoordinator.routeToStartFlow(false)
        }
    }

    /**
     * Destroy all content related dependencies
     **/
    override fun onDestroy() {
        // The navigator belongs to the application-wide container, so its reference to this
        // activity is cleared to avoid holding a destroyed activity.
        super.onDestroy()
        (application as CybeLor).appContainer.value.navigator.activity = null
    }

    companion object {
        private const val TAG = "MainActivity"
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    public override fun onStart() {
        super.onStart()
    }

}
