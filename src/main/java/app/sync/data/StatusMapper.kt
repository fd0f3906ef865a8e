/*
 * Translates one-to-one between the API's locker commands and the stored unlock actions, so the
 * two functions invert each other.
 */
package app.sync.data

import app.delivery2.UnlockAction
import app.parcel.api.LockerCommand

/** Convierte entre [LockerCommand] y [UnlockAction]. */
object StatusMapper {
    /**
     * Exhaustive when without else, so adding a LockerCommand value breaks compilation here until
     * it is mapped.
     */
    fun toRecordStatus(command: LockerCommand): UnlockAction = when (command) {
        LockerCommand.Unlock -> UnlockAction.Unlock
        LockerCommand.HandoverDelivered -> UnlockAction.HandoverDelivered
    }

    fun toSyncStatus(unlockAction: UnlockAction): LockerCommand = when (unlockAction) {
        UnlockAction.Unlock -> LockerCommand.Unlock
        UnlockAction.HandoverDelivered -> LockerCommand.HandoverDelivered
    }
}
