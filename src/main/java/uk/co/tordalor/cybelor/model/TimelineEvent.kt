/*
 * Models a timeline entry attached to a parent item, holding its type, text, optional date, the
 * parent's type and title, and an image reference. toMap builds a Firestore map and turns the date
 * into a Timestamp, and the map constructor reverses that conversion. equals and the copy
 * constructor cover the same fields. createJournalEntry builds a new draft journal entry from a
 * single date.
 */
package uk.co.tordalor.cybelor.model

import com.google.firebase.Timestamp
import java.util.Date

class TimelineEvent : GardenContent {
    /**
     * Stored key names, several of them shortened, for the fields this class adds on top of
     * GardenContent's.
     */
    enum class MapFields(val value: String) {
        eventType("type"),
        title("title"),
        description("desc"),
        date("date"),
        parentType("ptype"),
        parentTitle("ptitle"),
        imageUid("image_uid")
    }

    /**
     * Defaults to journalEntry, but every constructor overwrites it.
     */
    var eventType: EventType = EventType.journalEntry
    var title: String? = null
    var description: String? = null
    var date: Date? = null
    /**
     * Parent type and title are set only by the constructors, because their setters are private.
     */
    var parentType: ParentType
        private set
    var parentTitle: String? = null
        private set
    var imageUid: String? = null

    constructor(
        uid: String,
        status: Status,
        clientTimestamp: java.util.Date,
        serverTimestamp: java.util.Date?,
        originalTimestamp: java.util.Date,
        parentUid: String,
        gardenUid: String,
        eventType: EventType,
        title: String?,
        description: String?,
        date: Date?,
        parentType: ParentType,
        parentTitle: String?,
        imageUid: String?
    ) : super(
        uid,
        status,
        clientTimestamp,
        serverTimestamp,
        originalTimestamp,
        parentUid,
        gardenUid
    ) {
        this.eventType = eventType
        this.title = title
        this.description = description
        this.date = date
        this.parentType = parentType
        this.parentTitle = parentTitle
        this.imageUid = imageUid
    }

    override fun toMap(): Map<String, Any?> {
        // A null date is stored as a null Timestamp entry rather than left out.
        var dateTimestamp: Timestamp? = null
        if (date != null) {
            dateTimestamp = Timestamp(date!!)
        }

        return super.toMap() + mutableMapOf(
            MapFields.eventType.value to eventType.value,
            MapFields.title.value to title,
            MapFields.description.value to description,
            MapFields.date.value to dateTimestamp,
            MapFields.parentType.value to parentType.value,
            MapFields.parentTitle.value to parentTitle,
            MapFields.imageUid.value to imageUid
        )
    }

    /**
     * Dates are compared with Date equality, so two entries whose dates differ by one millisecond
     * are not equal.
     */
    override fun equals(o: Any?): Boolean {
        if (!super.equals(o)) {
            return false
        }
        return if (o is TimelineEvent) {
            if (eventType != o.eventType) return false
            if (title != o.title) return false
            if (description != o.description) return false
            if (date != o.date) return false
            if (parentType != o.parentType) return false
            if (parentTitle != o.parentTitle) return false
            if (imageUid != o.imageUid) return false
            return true
        } else false
    }

    constructor(uid: String, dict: kotlin.collections.Map<String, Any?>) : super(uid, dict) {
        // Both enum fields throw when the stored value is missing, not a Long, or not known to
        // fromValue.
        eventType = EventType.Companion.fromValue(dict[MapFields.eventType.value] as Long)!!
        title = dict[MapFields.title.value] as? String
        description = dict[MapFields.description.value] as? String
        // A date that is absent or not a Timestamp leaves date null.
        val timestamp: Timestamp? = dict[MapFields.date.value] as? Timestamp
        if (timestamp != null) {
            date = timestamp.toDate()
        }
        parentType = ParentType.Companion.fromValue(dict[MapFields.parentType.value] as Long)!!
        parentTitle = dict[MapFields.parentTitle.value] as? String
        imageUid = dict[MapFields.imageUid.value] as? String
    }

    /**
     * The Date is assigned directly, so the copy shares the same Date object with the original.
     */
    constructor(other: TimelineEvent) : super(other) {
        eventType = other.eventType
        title = other.title
        description = other.description
        date = other.date
        parentType = other.parentType
        parentTitle = other.parentTitle
        imageUid = other.imageUid
    }

    companion object {
        /**
         * The single date fills the client timestamp, the original timestamp and the event date;
         * the server timestamp is null, and the title, description and image start as null.
         */
        fun createJournalEntry(
            uid: String,
            date: Date,
            parentUid: String,
            gardenUid: String,
            parentType: ParentType,
            parentTitle: String?
        ): TimelineEvent {
            return TimelineEvent(
                uid,// uid: String
                Status.draft,// status: Status
                date,// clientTimestamp: java.util.Date
                null,// serverTimestamp: java.util.Date?
                date,// originalTimestamp: java.util.Date
                parentUid,// parentUid: String
                gardenUid,// gardenUid: String
                EventType.journalEntry,// eventType: EventType
                null,// title: String?
                null,// description: String?
                date,// date: Date?
                parentType,// parentType: ParentType
                parentTitle,// parentTitle: String?
                null// imageUid: String?
            )
        }

    }
}
