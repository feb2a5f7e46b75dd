/*
 * SwitchCallback binds one target object to an integer kind and implements many callback
 * interfaces at once. Each override casts target, and usually its argument, to the types its kind
 * expects, then runs that branch. The only state shared across calls is target and kind. A kind
 * paired with the wrong target type fails with a ClassCastException at the first cast. The
 * branches cover tab setup for pager fragments, reading cursor rows, reacting to a provider
 * becoming available, handling camera images, applying fragment-result bundles that replace
 * images, backfilling index entries, and Task continuations that build results or signal
 * completion.
 */
package dispatch

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.r_2
import androidx.fragment.app.c1_2

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth

import dispatch.j_2
import dispatch.k_2

import java.io.IOException
import java.io.StringWriter
import java.security.InvalidParameterException
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.RejectedExecutionException

import n9.x_2
import n9.z_2

import observers.i2_2
import observers.j1_2

import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.TabLayoutTabWithOverlayTextBinding
import uk.co.tordalor.cybelor.ui.area.AreaFragment
import uk.co.tordalor.cybelor.ui.area.AreaPagerAdapter
import uk.co.tordalor.cybelor.ui.area.EditAreaFragment
import uk.co.tordalor.cybelor.ui.area.EditAreaPagerAdapter
import uk.co.tordalor.cybelor.ui.area.image.EditAreaImageFragment
import uk.co.tordalor.cybelor.ui.auth.AuthFragment
import uk.co.tordalor.cybelor.ui.event.EditEventFragment
import uk.co.tordalor.cybelor.ui.event.EditEventPagerAdapter
import uk.co.tordalor.cybelor.ui.event.EventFragment
import uk.co.tordalor.cybelor.ui.event.EventPagerAdapter
import uk.co.tordalor.cybelor.ui.event.image.EditEventImageFragment
import uk.co.tordalor.cybelor.ui.garden.EditGardenFragment
import uk.co.tordalor.cybelor.ui.garden.EditGardenPagerAdapter
import uk.co.tordalor.cybelor.ui.garden.GardenFragment
import uk.co.tordalor.cybelor.ui.garden.GardenPagerAdapter
import uk.co.tordalor.cybelor.ui.garden.SetImage
import uk.co.tordalor.cybelor.ui.garden.image.EditGardenImageFragment
import uk.co.tordalor.cybelor.ui.plant.EditPlantFragment
import uk.co.tordalor.cybelor.ui.plant.EditPlantPagerAdapter
import uk.co.tordalor.cybelor.ui.plant.PlantFragment
import uk.co.tordalor.cybelor.ui.plant.PlantPagerAdapter
import uk.co.tordalor.cybelor.ui.plant.image.EditPlantImageFragment
import uk.co.tordalor.cybelor.ui.tag.EditTagPageFragment
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel

import w.j0_2
import w.y0_2

import w8.y_2

import w9.p_2

import y.k0_2
import y.l0_2

import y8.n0_2

import za.u_2
import za.v_2

/**
 * One callback object for many interfaces; [kind] selects which behaviour runs on [target].
 */
class SwitchCallback(@JvmField val target: Any, @JvmField val kind: Int) : j_2, k1.d_2, ca.a_2, Continuation<Any?, Any?>, p_2, w9.n_2, SuccessContinuation<Any?, Any?>, v4.e_2, v7.h_2, c1_2, androidx.activity.result.b_2, b0.a_2, k0_2 {
    /**
     * Sets up the tab at [position] for the pager fragment held in [target].
     */
    override fun a(tab: v7.e_2, position: Int) {
       // Kinds 16, 17 and 24 inflate a custom tab view that carries overlay text. Kinds 20, 21, 23
       // and 26 set only the title and icon. Any other kind is treated as a PlantFragment. In
       // every branch position goes to Page.fromOrdinal, so it must be a valid page ordinal for
       // that adapter.
       when (this.kind) {
           16 -> {
               val this0 = this.target as AreaFragment
               
               val page = AreaPagerAdapter.Page.fromOrdinal(position)
               
               // The binding is inflated with the fragment's context, and its root is stored in
               // tab.e before the title and icon are set.
               val tabBinding = TabLayoutTabWithOverlayTextBinding.inflate(LayoutInflater.from(this0.context))
               tab.e = tabBinding.root
               tab.g?.e()
               tab.b(this0.getString(page.tabTitle))
               // Precondition: the fragment must be attached to an AppCompatActivity. If activity
               // is null or of another type, this cast throws.
               tab.a(z0.j_2.getDrawable(this0.activity as AppCompatActivity, page.tabIcon))

               // The "new" label is shown only for pages that have the flag set; otherwise the
               // overlay keeps the visibility it was inflated with.
               if (page.showNewBadge) {
                   val overlayText = tabBinding.overlayText
                   overlayText.setVisibility(View.VISIBLE)
                   overlayText.setText(overlayText.context.getString(R.string.label_new))
               }

               // Of the three custom-view branches, only the AreaFragment branch hands the tab's
               // root view back to the fragment through bindTabView.
               val tabView = tabBinding.root.rootView
               this0.bindTabView(tabView, page)
           }
           17 -> {
               val this0 = this.target as EditAreaFragment
               
               val page = EditAreaPagerAdapter.Page.fromOrdinal(position)
               
               val tabBinding = TabLayoutTabWithOverlayTextBinding.inflate(LayoutInflater.from(this0.context))
                   tab.e = tabBinding.root
                   tab.g?.e()
                   tab.b(this0.getString(page.tabTitle))
                   tab.a(z0.j_2.getDrawable(this0.activity as AppCompatActivity, page.tabIcon))

                   if (page.showNewBadge) {
                       val overlay = tabBinding.overlayText
                       overlay.setVisibility(View.VISIBLE)
                       overlay.setText(overlay.context.getString(R.string.label_new))
                   }
           }
           20 -> {
               val this0 = this.target as EditEventFragment
               
               // The page is looked up by ordinal twice, once for the title and once for the icon;
               // both lookups use the same position, so they give the same page.
               tab.b(this0.getString(EditEventPagerAdapter.Page.fromOrdinal(position).tabTitle))
               tab.a(z0.j_2.getDrawable(this0.activity as AppCompatActivity, EditEventPagerAdapter.Page.fromOrdinal(position).tabIcon))
           }
           21 -> {
               val this0 = this.target as EventFragment
               
               tab.b(this0.getString(EventPagerAdapter.Page.fromOrdinal(position).tabTitle))
               tab.a(z0.j_2.getDrawable(this0.activity as AppCompatActivity, EventPagerAdapter.Page.fromOrdinal(position).tabIcon))
           }
           23 -> {
               val this0 = this.target as EditGardenFragment
               
               tab.b(this0.getString(EditGardenPagerAdapter.Page.fromOrdinal(position).tabTitle))
               tab.a(z0.j_2.getDrawable(this0.activity as AppCompatActivity, EditGardenPagerAdapter.Page.fromOrdinal(position).tabIcon))
           }
           24 -> {
               val this0 = this.target as GardenFragment
                   
               val page = GardenPagerAdapter.Page.fromOrdinal(position)
               
               val tabBinding = TabLayoutTabWithOverlayTextBinding.inflate(LayoutInflater.from(this0.context))
                   tab.e = tabBinding.root
                   tab.g?.e()
                   tab.b(this0.getString(page.tabTitle))
                   tab.a(z0.j_2.getDrawable(this0.activity as AppCompatActivity, page.tabIcon))

                   // The garden page enum names its badge flag showNew, not showNewBadge, but the
                   // check has the same effect as in the area branches.
                   if (page.showNew) {
                       val overlay = tabBinding.overlayText
                       overlay.setVisibility(View.VISIBLE)
                       overlay.setText(overlay.context.getString(R.string.label_new))
                   }
           }
           26 -> {
               val this0 = this.target as EditPlantFragment
               
               tab.b(this0.getString(EditPlantPagerAdapter.Page.fromOrdinal(position).tabTitle))
               tab.a(z0.j_2.getDrawable(this0.activity as AppCompatActivity, EditPlantPagerAdapter.Page.fromOrdinal(position).tabIcon))
           }
           else -> {
               // This catch-all branch runs for every kind not listed above, so a wrong kind here
               // shows up as a failed cast to PlantFragment.
               val this0 = this.target as PlantFragment
               
               tab.b(this0.getString(PlantPagerAdapter.Page.fromOrdinal(position).tabTitle))
               tab.a(z0.j_2.getDrawable(this0.activity as AppCompatActivity, PlantPagerAdapter.Page.fromOrdinal(position).tabIcon))
           }
       }
    }

    override fun apply_2(p0: Any?) : Any? {
        @Suppress("UNCHECKED_CAST")
        when (this.kind) {
            2 -> {
                val this0 = this.target as MutableMap<Long, MutableSet<k_2>>
                
                val rawData = p0 as Cursor
                
                // Reads every row from the cursor's current position onward. Column 0 is the
                // target id, and columns 1 and 2 build a k_2. For example, rows (5,a,b), (5,c,d)
                // and (7,a,b) produce {5: {k(a,b), k(c,d)}, 7: {k(a,b)}}.
                while (rawData.moveToNext()) {
                    val currentTargetId = rawData.getLong(0)
                    var keys = this0[currentTargetId]
                    // A set is created the first time an id appears, so later rows with the same
                    // id add to that same set instead of replacing it.
                    if (keys == null) {
                        keys = HashSet<k_2>()
                        this0[currentTargetId] = keys
                    }

                    keys.add(k_2(rawData.getString(1), rawData.getString(2)))
                }
                
                return null
            }
            11 -> {
                val keys = this.target as n0_2
                
                val cursor = p0 as Cursor
                
                // Kind 11 reads the blob from column 0 and the int from column 1.
                val bytes = cursor.getBlob(0)
                return keys.I(cursor.getInt(1), bytes)
            }
            12 -> {
                val keys = this.target as r_2
                
                val cursor = p0 as Cursor
                
                // Kind 12 uses the opposite column order to kind 11: the int is in column 0 and
                // the blob in column 1.
                return keys.m(cursor.getInt(0), cursor.getBlob(1))
            }
            else -> {
                val this0 = this.target as za.j_2
                
                val event = p0 as u_2
                
                val it = v_2.a
                
                // The event is written through the encoder v_2.a into a StringWriter. If writing
                // throws an IOException, whatever text was written before the failure is still
                // logged and returned.
                val writer = StringWriter()
                try {
                    it.k(event, writer)
                } catch (e: IOException) {
                    // no op
                }
                val eventJson = writer.toString()
                Log.d("EventGDTLogger", "Session Event: $eventJson")
                // The JSON text is encoded with the charset held in ud.a_2.a, and the resulting
                // bytes are the return value.
                return eventJson.toByteArray(ud.a_2.a)
            }
        }
    }

    override fun b(provider: ca.c_2) {
        // Kind 4 stores the provided component into the target's holder b. Every other kind stores
        // the provided value as the target's j, then reports a user id to the listener k.
        when (this.kind) {
            4 -> {
                val this0 = this.target as t8.b_2
                // The debug line is written only when debug logging is enabled for the
                // FirebaseCrashlytics tag.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                
                this0.b.set(provider.get() as t8.a_2)
            }
            else -> {
                val this0 = this.target as o9.d_2
                
                // The whole branch holds the target's monitor. The nested synchronized blocks lock
                // the same object again, which the JVM allows because monitors are reentrant.
                synchronized(this0) {
                    this0.j = provider.get() as p8.a_2

                    synchronized(this0) {
                        // The counter l goes up each time this branch runs, before any listener is
                        // told.
                        this0.l++
                        val idListener = this0.k
                        if (idListener != null) {
                            val idResult = synchronized(this0) {
                                // The id comes from the current user of the auth object j. If j or
                                // its user is null, the fixed value o9.e_2.b is used instead of a
                                // uid-based o9.e_2.
                                var uid: String? = null
                                val auth = this0.j
                                if (auth != null) {
                                    val user = (auth as FirebaseAuth).f
                                    if (user != null) {
                                        uid = (user as p8.c0_2).b.a
                                    }
                                }
                                if (uid != null) o9.e_2(uid) else o9.e_2.b
                            }
                            // The listener is called while the target's lock is still held, and
                            // only if k was set.
                            idListener.b(idResult)
                        }
                    }

                    (this0.j as FirebaseAuth).a(this0.i)
                }
            }
        }

    }

    override fun c(imageProxy: l0_2) {
        // Kinds 0 and 2 pull the latest image out of the proxy, kinds 1 and 5 take its l0()
        // result, and kinds 3 and 4 pass the proxy itself on to the target's h.
        when (this.kind) {
            0 -> {
                val this0 = this.target as i2_2
                
                // For kind 0, a null image is skipped without any action. An IllegalStateException
                // is logged rather than rethrown, so the callback never fails on it.
                try {
                    val image = imageProxy.B()
                    if (image != null) {
                        (this0.f as v5.d_2).b(image)
                    }
                } catch (e: IllegalStateException) {
                    n6.a_2.f("ZslControlImpl", "Failed to acquire latest image " + "IllegalStateException = ${e.message}")
                }
            }
            1 -> {
                val this0 = this.target as w.v_2
                
                // For kind 1, the value from l0() is handed to the target's executor d. If the
                // executor rejects the task, it is closed here, because no task will ever run to
                // close it.
                val planeProxy = imageProxy.l0()
                try {
                    this0.d.execute(f.n0_2(10, this0, planeProxy))
                } catch (e: RejectedExecutionException) {
                    n6.a_2.f("CaptureProcessorPipeline", "The executor for post-processing might have been shutting down or terminated!")
                    planeProxy.close()
                }
            }
            2 -> {
                val this0 = this.target as n0.i_2
                
                j0_2.F
                try {
                    val image = imageProxy.B()
                    if (image != null) {
                        // For kind 2, if a(image) returns false, the image is closed here. A null
                        // image is reported through b as an IllegalStateException, the same path
                        // that thrown exceptions take.
                        if (!this0.a(image)) {
                            image.close()
                        }
                    } else {
                        this0.b(IllegalStateException("Unable to acquire image"))
                    }
                } catch (e: IllegalStateException) {
                    this0.b(e)
                }
            }
            3 -> {
                val keys = this.target as w.q0_2
                
                // For kind 3, the counter c is raised while holding lock a, but h is called after
                // that lock is released.
                synchronized(keys.a) {
                    keys.c++
                }
                keys.h(imageProxy)
            }
            4 -> {
                val this0 = this.target as y0_2
                
                // For kind 4, h runs entirely under the target's lock k.
                synchronized(this0.k) {
                    this0.h(imageProxy)
                }
            }
            else -> {
                val this0 = this.target as a9.b_2
                
                val cleanup = imageProxy.l0()
                // The value from l0() must not be null; requireNonNull throws a
                // NullPointerException if it is.
                Objects.requireNonNull(cleanup)
                a0.f_2.a()
                // While the target's c is null, values are queued into the set b. Once c is set,
                // each value goes straight to p.
                if (this0.c == null) {
                    @Suppress("UNCHECKED_CAST")
                    (this0.b as MutableSet<Any?>).add(cleanup)
                } else {
                    this0.p(cleanup)
                }
            }
        }
    }

    override fun d(p0: Any?) {
        // The incoming result is forwarded to AuthFragment.handleActivityResult. This method does
        // not look at kind.
        AuthFragment.handleActivityResult(this.target as AuthFragment, p0 as androidx.activity.result.a_2)
    }

    override fun e(p0: Bundle, p1: String) {
        // Every branch reads ORIGINAL_IMAGE_UID and IMAGE_URL from the result bundle. If either is
        // missing, the branch logs an InvalidParameterException at error level and changes
        // nothing.
        when (this.kind) {
            18 -> {
                val this0 = this.target as EditAreaImageFragment
                
                // The original uid is checked first, so when both keys are missing, only the
                // ORIGINAL_IMAGE_UID error is logged.
                val originalImageUid = p0.getString("ORIGINAL_IMAGE_UID")
                if (originalImageUid == null) {
                    // The logger is nullable. When it is null, a missing key is skipped silently.
                    this0.viewModel.userManager?.let { (it as CrashlyticsLogger).logException(this0.currentImageUrl, InvalidParameterException("ORIGINAL_IMAGE_UID missing"), null, EventLevel.error, null) }
                } else {
                    // Uri.parse is called only when the string exists, so an absent IMAGE_URL ends
                    // up as a null newImageUrl.
                    val newImageUrl = p0.getString("IMAGE_URL")?.let { it -> Uri.parse(it) }
                    if (newImageUrl == null) {
                        this0.viewModel.userManager?.let { (it as CrashlyticsLogger).logException(this0.currentImageUrl, InvalidParameterException("IMAGE_URL missing"), null, EventLevel.error, null) }
                    } else {
                        // The area branch replaces the image through areaState, whereas the event,
                        // garden and plant branches go through imageHandler.
                        this0.viewModel.areaState.replaceImage(originalImageUid, newImageUrl)
                    }
                }
            }
            22 -> {
                val this0 = this.target as EditEventImageFragment
                
                val originalImageUid = p0.getString("ORIGINAL_IMAGE_UID")
                if (originalImageUid == null) {
                    this0.viewModel.logger?.let { (it as CrashlyticsLogger).logException(this0.currentImageUid, InvalidParameterException("ORIGINAL_IMAGE_UID missing"), null, EventLevel.error, null) }
                } else {
                    val newImageUrl = p0.getString("IMAGE_URL")?.let { it -> Uri.parse(it) }
                    if (newImageUrl == null) {
                        this0.viewModel.logger?.let { (it as CrashlyticsLogger).logException(this0.currentImageUid, InvalidParameterException("IMAGE_URL missing"), null, EventLevel.error, null) }
                    } else {
                        this0.viewModel.imageHandler.replaceImage(originalImageUid, newImageUrl)
                    }
                }
            }
            25 -> {
                val this0 = this.target as EditGardenImageFragment
                
                val originalImageUid = p0.getString("ORIGINAL_IMAGE_UID")
                if (originalImageUid == null) {
                    this0.viewModel.logger?.let { (it as CrashlyticsLogger).logException(this0.currentImageUrl, InvalidParameterException("ORIGINAL_IMAGE_UID missing"), null, EventLevel.error, null) }
                } else {
                    val newImageUrl = p0.getString("IMAGE_URL")?.let { it -> Uri.parse(it) }
                    if (newImageUrl == null) {
                        this0.viewModel.logger?.let { (it as CrashlyticsLogger).logException(this0.currentImageUrl, InvalidParameterException("IMAGE_URL missing"), null, EventLevel.error, null) }
                    } else {
                        this0.viewModel.imageHandler.replaceImage(originalImageUid, newImageUrl)
                    }
                }
            }
            28 -> {
                val this0 = this.target as EditPlantImageFragment
                
                val originalImageUid = p0.getString("ORIGINAL_IMAGE_UID")
                if (originalImageUid == null) {
                    this0.viewModel.logger?.let { (it as CrashlyticsLogger).logException(this0.currentImagePath, InvalidParameterException("ORIGINAL_IMAGE_UID missing"), null, EventLevel.error, null) }
                } else {
                    val newImageUrl = p0.getString("IMAGE_URL")?.let { it -> Uri.parse(it) }
                    if (newImageUrl == null) {
                        this0.viewModel.logger?.let { (it as CrashlyticsLogger).logException(this0.currentImagePath, InvalidParameterException("IMAGE_URL missing"), null, EventLevel.error, null) }
                    } else {
                        this0.viewModel.imageHandler.replaceImage(originalImageUid, newImageUrl)
                    }
                }
            }
            else -> {
                // The tag page branch does not replace the image. It saves the new image first,
                // and only when saveImage returns a path does it record a pending SetImage with
                // action new_.
                val this0 = this.target as EditTagPageFragment
                
                val originalImageUid = p0.getString("ORIGINAL_IMAGE_UID")
                if (originalImageUid == null) {
                    this0.viewModel.logger?.let { (it as CrashlyticsLogger).logException(this0.logTag, InvalidParameterException("ORIGINAL_IMAGE_UID missing"), null, EventLevel.error, null) }
                } else {
                    val newImageUrl = p0.getString("IMAGE_URL")?.let { it -> Uri.parse(it) }
                    if (newImageUrl == null) {
                        this0.viewModel.logger?.let { (it as CrashlyticsLogger).logException(this0.logTag, InvalidParameterException("IMAGE_URL missing"), null, EventLevel.error, null) }
                    } else {
                        val handler = this0.viewModel.imageHandler
                        handler.saveImage(newImageUrl)?.let { path ->
                            handler.pendingSetImage = SetImage(originalImageUid, path, SetImage.SetAction.new_)
                        }
                    }
                }
            }
        }


    }

    /**
     * Backfills index entries one collection group at a time until the entry budget is used up
     * or a collection group comes round again; returns the number of entries processed.
     */
    override fun get(): Any {
        // The entry budget comes from the target's field e, and collection groups are taken one at
        // a time from indexManager.g().
        val this0 = this.target as r9.d_2
        
        val indexManagerProvider = this0.c
        val indexManager = indexManagerProvider.get() as r9.e_2
        val processedCollectionIds = HashSet<String>()
        val initialRemainingEntries = this0.e
        var remainingEntries = initialRemainingEntries
        
        while (remainingEntries > 0) {
            val collectionGroup = indexManager.g()
            // The loop stops when there are no more groups or when a group already handled in this
            // call comes back, so no group is processed twice in one call.
            if (collectionGroup == null || processedCollectionIds.contains(collectionGroup)) {
                break
            }
    
            nd.i_2.c(1, "IndexBackfiller", "Processing collection: %s", collectionGroup)
            val collectionIndexManager = indexManagerProvider.get() as r9.e_2
            val localDocuments = this0.d.get() as r9.g_2
            val minOffset = collectionIndexManager.e(collectionGroup)
            val documents = localDocuments.a.u(collectionGroup, minOffset, remainingEntries)
            // Overlays only fill whatever budget the documents left over. For example, with 50
            // remaining and 30 documents, up to 20 overlays are fetched; with 50 documents, none
            // are.
            val overlays = if (remainingEntries - documents.size > 0) {
                localDocuments.c.j(minOffset.c, remainingEntries - documents.size, collectionGroup)
            } else {
                Collections.emptyMap<s9.i_2, t9.d_2>()
            }
            // largestBatchId starts at -1 and stays there when there are no overlays. Otherwise it
            // becomes the maximum of overlay.a across all overlays.
            var largestBatchId = -1
            for (overlay in overlays.values) {
                // An overlay whose document is not already loaded adds that document. It is read
                // through o(key) when the mutation is a t9.l_2, and built with s9.m_2.g(key)
                // otherwise.
                if (!documents.containsKey(overlay.b.a)) {
                    val mutation = overlay.b
                    val key = mutation.a
                    documents[key] = if (mutation is t9.l_2) localDocuments.a.o(key) else s9.m_2.g(key)
                }
                largestBatchId = Math.max(largestBatchId, overlay.a)
            }
            localDocuments.f(overlays, documents.keys)
            val result = r9.f_2.a(largestBatchId, localDocuments.a(documents, overlays, Collections.emptySet()))
            val changedDocuments = result.b
            // The changed documents are passed to the index manager's d before the offset is
            // worked out from them.
            collectionIndexManager.d(changedDocuments)
            val iterator = changedDocuments.iterator()
            // The offset starts at minOffset and moves only forward: a document's offset replaces
            // it only when the comparison a(latestOffset) is positive.
            var latestOffset = minOffset
            while (iterator.hasNext()) {
                val offset = s9.b_2.c((iterator.next() as Map.Entry<*, *>).value as s9.g_2)
                if (offset.a(latestOffset) > 0) {
                    latestOffset = offset
                }
            }
            // The third part of the new offset is the larger of the result's batch id and the
            // starting offset's, so it never drops below where this group started.
            val newOffset = s9.b_2(latestOffset.a, latestOffset.b, Math.max(result.a, minOffset.c))
            nd.i_2.c(1, "IndexBackfiller", "Updating offset: %s", newOffset)
            collectionIndexManager.h(collectionGroup, newOffset)
            // The budget shrinks by the number of changed documents. For example, a budget of 50
            // with 30 changes in the first group and 20 in the second ends the loop at 0, and the
            // method returns 50.
            remainingEntries -= changedDocuments.size()
            processedCollectionIds.add(collectionGroup)
        }
    
        return initialRemainingEntries - remainingEntries
    }

    override fun then(p0: Task<Any?>): Any? {
        // Kind 5 reports whether a report was enqueued, kind 6 releases a latch, kind 7 builds a
        // document snapshot, and every other kind wraps the task result in a z_2.
        when (this.kind) {
            5 -> {
                this.target as a9.b_2
                // The return value is whether the task succeeded. If deleting the report file
                // fails, that is only logged and the result stays true.
                var reportWasSuccessful = p0.isSuccessful
                if (p0.isSuccessful) {
                    val sendResult = p0.result as w8.a_2
                    val logger = y3.c_2.e
                    logger.q("Crashlytics report successfully enqueued to DataTransport: ${sendResult.b}")
                    val file = sendResult.c
                    if (file.delete()) {
                        logger.q("Deleted report file: ${file.path}")
                    } else {
                        logger.H("Crashlytics could not delete report file: ${file.path}", null)
                    }
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", p0.exception)
                }
                return reportWasSuccessful
            }
            6 -> {
                val countDownLatch = this.target as CountDownLatch
                
                val executor = y_2.a

                
                // The latch is counted down whatever the task's outcome, so a thread waiting on it
                // is released once the count reaches zero.
                countDownLatch.countDown()
                return null
            }
            7 -> {
                val this0 = this.target as n9.g_2
                // The task result may be null. In that case isPending is false, and isFromCache is
                // always true in this branch.
                val changedDoc = p0.result as s9.g_2?
                val isPending =
                    changedDoc != null && (changedDoc as s9.m_2).d()
                val isFromCache: Boolean = true
                return n9.i_2(
                    this0.b,
                    this0.a,
                    changedDoc,
                    isFromCache,
                    isPending
                )
            }
            else -> {
                val this0 = this.target as x_2
                
                val firestore = this0.b
                // A new x_2 is built from the same a and firestore, and is returned together with
                // the task's possibly-null result.
                return z_2(
                    x_2(this0.a, firestore),
                    p0.result as p9.g0_2?,
                    firestore
                )
            }
        }
    }

    override fun apply(p0: Any?) : e8.b_2 {
        // Kind 0 branches on the Boolean argument, while kinds 1, 2 and 3 ignore it and return a
        // value taken from the target.
        when (this.kind) {
            0 -> {
                val this0 = this.target as q.m0_2
                
                // Only Boolean.TRUE takes the first path, so both false and null return
                // fb.u_2.s(null).
                return if (java.lang.Boolean.TRUE == p0 as Boolean?) {
                    q.r0_2.g
                    val data = q.p0_2(this0.f, q.f0_2(1))
                    this0.c.a(data)
                    data.b
                } else {
                    fb.u_2.s(null)
                }
            }
            1 -> {
                val this0 = this.target as q.q0_2
                
                q.q0_2.f
                q.r0_2.g
                // Kind 1 mirrors the TRUE path of kind 0, but without any condition, using
                // q.q0_2.e and q.f0_2(4) instead of the target's f and q.f0_2(1).
                val data = q.p0_2(q.q0_2.e, q.f0_2(4))
                this0.a.a(data)
                return data.b
            }
            2 -> {
                val this0 = this.target as w.r_2
                
                androidx.camera.lifecycle.c_2.f
                // Kind 2 returns the target's j field as it is.
                return this0.j
            }
            else -> {
                val this0 = this.target as j1_2
                
                return (this0.e as h0.k_2).g()
            }
        }
    }

    override fun then(p0: Any?): Task<Any?> {
        // Whatever the kind, this returns a task already completed with the target itself. p0 only
        // needs to be a ya.g_2 for the cast to pass.
        val this0 = this.target as ya.i_2
        
        val offer = p0 as ya.g_2
        
        ya.j_2.j
        return Tasks.forResult<Any?>(this0)
    }
}
