/*
 * Two-state marker, idle or loading, whose singleton objects compare by identity.
 */
package parcel

sealed class JalraVexStatus {
    object Idle : JalraVexStatus()
    object Loading : JalraVexStatus()
}
