package pointerinput

import collection.LongKeyMap

/**
 * A class that can process an [AdditionalService] into
 * [PointerInputChange]s.
 */
internal class PointerInputProcessor {
    /**
     * Keyed by pointer id. Holds only pointers that were pressed in their latest event.
     */
    private val states = LongKeyMap<PointerState>()

    /**
     * Removes all pointers from tracking.
     */
    fun reset() {
        states.clear()
    }

    /**
     * Creates a [PointerInputChange] for every pointer of [pointerEvent], using
     * [positionConverter] for the previous position of tracked pointers.
     * Returns them together with the event as a [ProcessedPointerEvent].
     */
    fun process(
        pointerEvent: AdditionalService,
        positionConverter: PositionConverter
    ): ProcessedPointerEvent {
        // Sized to the event's pointer count. If a pointer id appears twice, the later entry
        // overwrites the earlier one.
        val changes = LongKeyMap<PointerInputChange>(pointerEvent.pointers.size)
        pointerEvent.pointers.forEach { event ->
            val previousTime: Long
            val previousPosition: Long
            val previousPressed: Boolean

            // Read before the update below, so the previous values come from the prior event. A
            // repeated id in the same event sees the state written by its first occurrence.
            val pointerState = states[event.id]
            if (pointerState == null) {
                // An untracked pointer, either new or released last time, gets previous values
                // equal to its current ones, so it shows no move and no elapsed time.
                previousTime = event.uptimeMillis // New pointers don't move; same as current.
                previousPosition = event.position // New pointers don't move; same as current.
                previousPressed = false // New pointers are never pressed before.
            } else {
                // PointerState.position holds the stored event's uptimeMillis, not a location.
                previousTime = pointerState.position
                previousPressed = pointerState.pressed
                // The raw position is stored and passed through positionConverter on each use. New
                // pointers take event.position as it is.
                previousPosition = positionConverter.convert(pointerState.offset)
            }

            changes[event.id] = PointerInputChange(
                pointerId = event.id,
                uptimeMillis = event.uptimeMillis,
                position = event.position,
                pressed = event.pressed,
                pressure = event.pressure,
                previousUptimeMillis = previousTime,
                previousPosition = previousPosition,
                previousPressed = previousPressed,
                consumedFlag = false,
                type = event.type,
                historicalChanges = event.historical,
                scrollDelta = event.scrollDelta,
                lastMoveTime = event.lastMoveTime
            )

            // Released pointers are dropped, so their next press is treated as new, with
            // previousPressed false.
            if (event.pressed) {
                states[event.id] = PointerState(
                    position = event.uptimeMillis,
                    offset = event.rawPosition,
                    pressed = event.pressed,
                    type = event.type
                )
            } else {
                states.remove(event.id)
            }
        }
        return ProcessedPointerEvent(changes, pointerEvent)
    }

    private class PointerState(
        val position: Long,
        val offset: Long,
        val pressed: Boolean,
        private val type: Int,
    )
}
