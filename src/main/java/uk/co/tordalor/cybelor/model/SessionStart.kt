/*
 * Value record of an app session start: time, OS and build, read from and written to a map with
 * short keys.
 */
package uk.co.tordalor.cybelor.model

import com.google.firebase.Timestamp
import java.util.Date

data class SessionStart(val timestamp: Date, val os: String, val build: Int) {

    enum class MapFields(val value: String) {
        timestamp("time"),
        os("os"),
        build("build")
    }

    constructor(map: Map<String, Any>): this(
        (map[MapFields.timestamp.value] as Timestamp).toDate(),
        map[MapFields.os.value] as String,
        (map[MapFields.build.value] as Number).toInt()
    )

    fun toMap() = mapOf(
        MapFields.timestamp.value to timestamp,
        MapFields.os.value to os,
        MapFields.build.value to build
    )

}
