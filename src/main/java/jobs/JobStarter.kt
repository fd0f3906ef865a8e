package jobs

/**
 * Starts the app's background sync work (the push-notification sync that refreshes shipments and
 * notification settings with the server).
 */
interface JobStarter {
    /** Schedules a sync now; [syncAll] syncs every item rather than only the changed ones. */
    fun start(syncAll: Boolean)

    /** Schedules the periodic sync again, replacing the one already scheduled. */
    fun reschedule()
}
