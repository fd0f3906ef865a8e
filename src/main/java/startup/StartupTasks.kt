package startup

import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen
import org.threeten.bp.ZoneId
import org.threeten.bp.zone.ZoneRulesProvider

/**
 * Start-up work of the main process. [initialize] runs on the main thread before anything else
 * uses dates: it installs the ThreeTen time-zone database (threetenabp), which every
 * org.threeten.bp type in the app needs. [runDeferred] runs afterwards on a background
 * dispatcher and does the work that may wait: it loads the time-zone rules, so the first screen
 * that formats a date does not pay for reading them on the main thread.
 */
object StartupTasks {

    fun initialize(context: Context) {
        AndroidThreeTen.init(context)
    }

    fun runDeferred() {
        ZoneRulesProvider.getAvailableZoneIds()
        ZoneId.systemDefault().rules
    }
}
