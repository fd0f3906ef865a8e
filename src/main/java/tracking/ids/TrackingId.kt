/*
 * Sealed tracking identifiers: a raw Long, or a LongId inside one of two separate wrappers.
 */
package tracking.ids

sealed interface TrackingId : Identifier {

    class LongId(
        val value: Long
    ) : TrackingId

    class BoxedId(
        val value: LongId
    ) : TrackingId

    class AltBoxedId(
        val value: LongId
    ) : TrackingId
}
