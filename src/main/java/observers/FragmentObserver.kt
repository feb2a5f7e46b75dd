/*
 * Routes a LiveData change to one of several screen updates, chosen by the selector fixed at
 * construction. Each branch casts target and the emitted value to the types that branch expects,
 * so a mismatched pair throws ClassCastException. Every branch except 0 and 2 reads the screen's
 * binding with !!, so values must only arrive while the view binding exists.
 */
package observers

import android.view.View
import androidx.lifecycle.Observer
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.imageManager.RealImageManager
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.model.DocumentKt
import uk.co.tordalor.cybelor.ui.area.plants.EditAreaPlantsFragment
import uk.co.tordalor.cybelor.ui.event.EventFragment
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenPage
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenPageImageFragment
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenPageNameFragment
import uk.co.tordalor.cybelor.ui.garden.plants.PlantListAdapter
import uk.co.tordalor.cybelor.ui.settings.subscription.SettingsSubscriptionFragment
import uk.co.tordalor.cybelor.ui.settings.subscription.SubscriptionListAdapter
import uk.co.tordalor.cybelor.ui.settings.support.SettingsSupportFragment
import uk.co.tordalor.cybelor.ui.settings.user.SettingsUserFragment
import uk.co.tordalor.cybelor.ui.settings.user.UserAuthListAdapter
import uk.co.tordalor.cybelor.utils.image.ImageHelper

// Shared LiveData observer; the selector picks which screen update runs for the target.
class FragmentObserver(val target: Any, val selector: Int) : Observer<Any?> {

	/**
	 * Generic element types are not checked at runtime, so a wrongly typed list fails only when an
	 * element is used.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun onChanged(t: Any?) {
		// Any selector outside 0 to 6 falls to the last branch, the user settings screen.
		when (selector) {
			0 -> {
				(target as Observer<Any?>).onChanged(t)
			}
			1 -> {
				val fragment = target as EditAreaPlantsFragment
				val plants = t as List<Plant>
				val adapter = fragment.binding!!.itemsRecyclerView.adapter as PlantListAdapter
				// Keeps only plants that pass isDocumentNormal, sorted by name, and replaces the
				// whole adapter list.
				adapter.plants = plants.filter { DocumentKt.isDocumentNormal(it) }.sortedBy { it.name }
				adapter.notifyDataSetChanged()
			}
			2 -> {
				val fragment = target as EventFragment
				// Ignores the value; only rebuilds the options menu, and does nothing if the
				// fragment is detached.
				fragment.activity?.invalidateOptionsMenu()
			}
			3 -> {
				val fragment = target as CreateGardenPageImageFragment
				val images = t as ArrayList<Image>?
				if (images != null) {
					// With no undeleted feature image, the button reads "add", delete is disabled
					// and a null uid goes to the loader.
					val image = images.firstOrNull { it.isFeature && it.status != Status.deleted }
					fragment.binding!!.addImageButton.text =
						fragment.getString(if (image == null) R.string.action_add else R.string.action_replace)
					fragment.binding!!.deleteImageButton.isEnabled = image != null
					RealImageManager.loadImageCenterCrop(RealImageManager.instance,
						image?.uid,
						fragment.binding!!.imageView,
						ImageHelper.ImageType.garden,
						ImageHelper.getDeviceImageSize()
					)
				}
			}
			4 -> {
				val fragment = target as CreateGardenPageNameFragment
				// Validity comes from the text field, not the emitted value: "Rose" (4 chars) sets
				// the error and marks the page incomplete, while "Roses" clears it.
				var isValid = true
				val textEntryGardenName = fragment.binding!!.nameEditText
				if (textEntryGardenName.text == null) {
					textEntryGardenName.error = null
				} else if (textEntryGardenName.text.length < 5) {
					textEntryGardenName.error = "Garden Name must be minimum 5 length"
					isValid = false
				} else {
					textEntryGardenName.error = null
				}
				fragment.viewModel.setPageCompleted(CreateGardenPage.gardenName, isValid)
			}
			5 -> {
				val fragment = target as SettingsSubscriptionFragment
				val subscriptions = t as Map<*, Nothing>
				val adapter = fragment.binding!!.recyclerView.adapter as SubscriptionListAdapter
				// Keeps only the map values, in iteration order.
				adapter.subscriptions = subscriptions.values.toList()
				adapter.notifyDataSetChanged()
			}
			6 -> {
				val fragment = target as SettingsSupportFragment
				val visible = t as Boolean
				// Any value other than true hides the review group.
				fragment.binding!!.groupReviewApp.visibility = if (!visible) View.GONE else View.VISIBLE
			}
			else -> {
				val fragment = target as SettingsUserFragment
				val providerData = t as List<Nothing>
				val adapter = fragment.binding!!.recyclerViewUserAuth.adapter as UserAuthListAdapter
				adapter.items = providerData
				adapter.notifyDataSetChanged()
			}
		}
	}
}
