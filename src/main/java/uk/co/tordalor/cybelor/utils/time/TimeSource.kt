package uk.co.tordalor.cybelor.utils.time

import java.util.Date

/**
 * Where models and the repository read the current time from. TrueTime is the one implementation.
 */
interface TimeSource {
    fun now(): Date

    fun getCurrentTime(): Date
}
