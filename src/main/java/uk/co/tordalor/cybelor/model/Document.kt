/*
 * Base model for a stored database document: a uid, a status and three timestamps. An instance is
 * built by copying another one, from explicit values, or from a stored map whose keys are the
 * short names in MapFields. toMap writes the persisted fields back out, and subclasses extend it
 * by merging their own entries into the result of super.toMap().
 */
package uk.co.tordalor.cybelor.model

import androidx.annotation.CallSuper
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import java.util.Date

/**
 * Base class for storing the database document in the model
 */
open class Document {

    /**
     * toMap never writes the uid key; the map constructor takes the uid as a separate argument.
     */
    enum class MapFields(val value: String) {
        uid("uid"),
        status("status"),
        clientTimestamp("cts"),
        serverTimestamp("sts"),
        originalTimestamp("ots"),
        setType("set")
    }

    var uid: String
        private set

    var status: Status = Status.draft

    var clientTimestamp: Date

    var serverTimestamp: Date? = null
        private set

    var originalTimestamp: Date
        private set

    /**
     * pushStatus is not copied by the copy constructor and takes no part in toMap or equals.
     */
    var pushStatus = PushStatus.noPush

    constructor(document: Document) {
        uid = document.uid
        status = document.status
        clientTimestamp = document.clientTimestamp
        serverTimestamp = document.serverTimestamp
        originalTimestamp = document.originalTimestamp
    }

    constructor(
        uid: String,
        status: Status,
        clientTimestamp: Date,
        serverTimestamp: Date?,
        originalTimestamp: Date
    ) {
        this.uid = uid
        this.status = status
        this.clientTimestamp = clientTimestamp
        this.serverTimestamp = serverTimestamp
        this.originalTimestamp = originalTimestamp
    }

    constructor(uid: String, map: Map<String, Any?>) {
        this.uid = uid
        // The status must be stored as a Long. A value fromValue does not recognise makes the !!
        // throw.
        this.status = Status.Companion.fromValue(map[MapFields.status.value] as Long)!!
        // The cts and ots entries must be Timestamps, or the cast throws. The sts entry is
        // optional, so a missing entry leaves serverTimestamp null.
        this.clientTimestamp = (map[MapFields.clientTimestamp.value] as Timestamp).toDate()
        (map[MapFields.serverTimestamp.value] as? Timestamp)?.toDate()?.let {
            this.serverTimestamp = it
        }
        this.originalTimestamp = (map[MapFields.originalTimestamp.value] as Timestamp).toDate()
    }

    @CallSuper
    open fun toMap(): Map<String, Any?> {
        // cts is written as the current time, not the stored clientTimestamp. sts is a
        // server-timestamp placeholder that Firestore fills in on write, and set is always the
        // normal type.
        val documentMap = mapOf(
            MapFields.status.value to status.value,
            MapFields.clientTimestamp.value to Date(),
            MapFields.serverTimestamp.value to FieldValue.serverTimestamp(),
            MapFields.originalTimestamp.value to originalTimestamp,
            MapFields.setType.value to SetType.normal.value
        )
        return documentMap
    }

    /**
     * Compares the five persisted fields.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is Document) return false
        if(uid != other.uid) return false
        if(status != other.status) return false
        if(clientTimestamp != other.clientTimestamp) return false
        if(serverTimestamp != other.serverTimestamp) return false
        if(originalTimestamp != other.originalTimestamp) return false
        return true
    }

}
