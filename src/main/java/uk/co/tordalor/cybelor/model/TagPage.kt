/*
 * Holds one tag page's uid, image reference and text, converts it to and from a string-keyed map,
 * and compares pages field by field.
 */
package uk.co.tordalor.cybelor.model

class TagPage {
    enum class MapFields(val value: String) {
        uid("uid"),
        imageUid("image_uid"),
        tagText("tag_text");
    }

    val uid: String
    var imageUid: String? = null
    var tagText: String? = null
    private var parentTag: Tag? = null

    constructor(uid: String) {
        this.uid = uid
        this.imageUid = null
        this.tagText = null
    }

    /**
     * A null image or text is kept as a null entry, not left out of the map.
     */
    fun toMap(): Map<String, String?> {
        return mapOf(
            MapFields.uid.value to uid,
            MapFields.imageUid.value to imageUid,
            MapFields.tagText.value to tagText
        )
    }

    /**
     * A null argument never matches; otherwise all three fields must be equal.
     */
    fun matches(rhs: TagPage?): Boolean {
        if (rhs == null) {
            return false
        }
        if (uid != rhs.uid) {
            return false
        }
        if (imageUid != rhs.imageUid) {
            return false
        }
        if (tagText != rhs.tagText) {
            return false
        }
        return true
    }

    constructor(dictionary: Map<String, Any?>) {
        // A missing or non-string uid throws, while the other two fields fall back to null.
        uid = dictionary[MapFields.uid.value] as String
        imageUid = dictionary[MapFields.imageUid.value] as? String
        tagText = dictionary[MapFields.tagText.value] as? String
    }

    constructor(other: TagPage) {
        uid = other.uid
        imageUid = other.imageUid
        tagText = other.tagText

    }

    companion object
}
