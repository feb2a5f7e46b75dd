package uk.co.tordalor.cybelor

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.datastore.preferences.core.edit
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.tordalor.cybelor.data.AppDatabase
import uk.co.tordalor.cybelor.utils.system.dataStore

/** Starts the app as the host does and waits for what it does on other threads. */
object AppHarness {
    /**
     * Nobody signed in, no stored documents and no preferences, since the auth stand-in, the database and the
     * preferences store live for the process.
     */
    fun reset() {
        FirebaseAuth.getInstance().signOut()
        runBlocking { RuntimeEnvironment.getApplication().dataStore.edit { it.clear() } }
        for (name in listOf("gardens", "shapes", "areas", "plants", "events", "tags", "images", "users")) {
            val collection = FirebaseFirestore.getInstance().collection(name)
            collection.get().result.documents.forEach { collection.document(it.id).delete() }
        }
        AppDatabase.instance?.let { database -> Thread { database.clearAllTables() }.apply { start() }.join() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun launch(link: Uri? = null): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setData(link)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    fun container(activity: MainActivity): AppContainer = (activity.application as CybeLor).appContainer.value

    fun top(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** Idles the main looper until the condition holds, for at most twenty seconds (a cold start under load is slow). */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
            idle()
        }
    }
}
