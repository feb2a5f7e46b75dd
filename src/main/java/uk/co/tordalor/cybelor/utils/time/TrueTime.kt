package uk.co.tordalor.cybelor.utils.time

import android.content.Context
import com.lyft.kronos.AndroidClockFactory
import com.lyft.kronos.KronosClock
import java.util.Date

/**
 * The current time from an NTP-synced Kronos clock. Until a sync has succeeded (or without a
 * network) Kronos answers with the device clock, so now() always returns a time.
 */
class TrueTime(context: Context) : TimeSource {

    private val clock: KronosClock = AndroidClockFactory.createKronosClock(context).apply {
        // Starts the first sync at once; later reads re-sync in the background when the cached
        // result is stale.
        syncInBackground()
    }

    override fun now(): Date = Date(clock.getCurrentTimeMs())

    override fun getCurrentTime(): Date = now()
}
