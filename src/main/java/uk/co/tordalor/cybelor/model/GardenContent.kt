/*
 * Adds parent and garden uids to a Document. It mirrors the three construction paths and extends
 * toMap and equals with the two extra fields.
 */
package uk.co.tordalor.cybelor.model

import java.util.Date

open class GardenContent : Document {

    /**
     * These keys differ from Document's keys, so merging the two maps loses nothing.
     */
    enum class MapFields(val value: String) {
        parentUid("puid"),
        gardenUid("guid")
    }

    var parentUid: String
        private set
    var gardenUid: String
        private set

    constructor(
        uid: String,
        status: Status,
        clientTimestamp: Date,
        serverTimestamp: Date?,
        originalTimestamp: Date,
        parentUid: String,
        gardenUid: String
    ) : super(uid, status, clientTimestamp, serverTimestamp, originalTimestamp) {
        this.parentUid = parentUid
        this.gardenUid = gardenUid
    }

    constructor(
        uid: String,
        map: Map<String, Any?>
    ) : super(uid, map) {
        // Both entries must be present Strings; otherwise the cast throws.
        this.parentUid = map[MapFields.parentUid.value] as String
        this.gardenUid = map[MapFields.gardenUid.value] as String
    }

    constructor(document: GardenContent) : super(document) {
        parentUid = document.parentUid
        gardenUid = document.gardenUid
    }

    override fun toMap(): Map<String, Any?> {
        val superMap = super.toMap()
        val documentMap = mapOf(
            MapFields.parentUid.value to parentUid,
            MapFields.gardenUid.value to gardenUid
        )
        // With map plus, entries on the right win on a duplicate key.
        return superMap + documentMap
    }

    override fun equals(other: Any?): Boolean {
        if(!super.equals(other)) return false
        // super.equals already rejects anything that is not a Document. This check rejects a plain
        // Document that has matching base fields.
        if(other !is GardenContent) return false
        if(parentUid != other.parentUid) return false
        if(gardenUid != other.gardenUid) return false
        return true
    }

}
