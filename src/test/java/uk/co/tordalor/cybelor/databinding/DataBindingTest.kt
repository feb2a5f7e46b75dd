/*
 * Checks two-way data binding on the create-garden guide's name page. The test signs in, opens the
 * guide from the main screen's menu and add button, and moves to the name page. A value set in the
 * view model must appear in the text field, and text typed into the field must reach the view
 * model.
 */
package uk.co.tordalor.cybelor.databinding

import android.view.View
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.tordalor.cybelor.AppHarness
import uk.co.tordalor.cybelor.AppHarness.idle
import uk.co.tordalor.cybelor.AppHarness.launch
import uk.co.tordalor.cybelor.AppHarness.top
import uk.co.tordalor.cybelor.AppHarness.waitUntil
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenFragment
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenPageNameFragment

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    @Before
    @After
    fun reset() = AppHarness.reset()

    @Test
    fun theGardenNamePageShowsTheViewModelsNameAndWritesEditsBack() {
        // Signs in with a Google credential with a random token, instead of anonymously.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(UUID.randomUUID().toString(), null))
        val activity = launch()
        // The menu item, then the add button, then Next lead to the name page; idling between taps
        // lets each screen appear.
        shadowOf(activity).clickMenuItem(R.id.action_add_garden)
        idle()
        activity.requireViewById<View>(R.id.btn_add_garden).performClick()
        waitUntil("the create-garden guide") { top(activity) is CreateGardenFragment }
        activity.requireViewById<View>(R.id.create_garden_next).performClick()
        idle()
        // The name page is a child of the guide fragment, not the top fragment itself.
        val page = top(activity)!!.childFragmentManager.fragments.filterIsInstance<CreateGardenPageNameFragment>().single()
        val field = page.requireView().requireViewById<EditText>(R.id.text_edit_name)

        page.viewModel.gardenName.value = "Herb bed"
        // The value reaches the field only after the main looper has run the binding update.
        idle()
        assertEquals("Herb bed", field.text.toString())
        field.setText("Kitchen plot")
        // No idle is needed in this direction: setText updates the view model at once.
        assertEquals("Kitchen plot", page.viewModel.gardenName.value)
    }
}
