/*
 * Records one pointer's state in one input event: its position, time, pressed flag and pressure,
 * both current and previous. It also keeps optional historical samples and a scroll delta.
 * Consumption is kept in a mutable ConsumedState. copy and copyWithHistory build new changes that
 * share that same state object, so consuming one of them consumes all of them.
 */
package pointerinput

import geometry.Vector2Kt

class PointerInputChange(
    val pointerId: Long,
    val uptimeMillis: Long,
    val position: Long,
    val pressed: Boolean,
    val pressure: Float,
    private val previousUptimeMillis: Long,
    val previousPosition: Long,
    val previousPressed: Boolean,
    consumedFlag: Boolean,
    val type: Int = PointerType.defaultType(),
    val scrollDelta: Long = Vector2Kt.zero(),
) {
    /**
     * Only the longer constructor sets this. Instances built with the primary constructor keep the
     * initial value.
     */
    var lastMoveTime: Long = Vector2Kt.zero()
        private set
    /**
     * The single flag seeds both the down and the position parts, so a change starts either wholly
     * consumed or wholly unconsumed.
     */
    private var consumed = ConsumedState(consumedFlag, consumedFlag)
    /**
     * This stays null unless the longer constructor supplies it. historical turns that null into
     * an empty list.
     */
    private var historicalList: List<HistoricalChange>? = null

    constructor(
        pointerId: Long,
        uptimeMillis: Long,
        position: Long,
        pressed: Boolean,
        pressure: Float,
        previousUptimeMillis: Long,
        previousPosition: Long,
        previousPressed: Boolean,
        consumedFlag: Boolean,
        type: Int,
        historicalChanges: List<HistoricalChange>?,
        scrollDelta: Long,
        lastMoveTime: Long,
    ) : this(
        pointerId, uptimeMillis, position, pressed,
        pressure, previousUptimeMillis, previousPosition,
        previousPressed, consumedFlag, type, scrollDelta
    ) {
        historicalList = historicalChanges
        this.lastMoveTime = lastMoveTime
    }

    val historical: List<HistoricalChange>
        get() = historicalList ?: emptyList()

    /**
     * A change counts as consumed as soon as either part has been consumed.
     */
    val isConsumed: Boolean
        get() = consumed.downConsumed || consumed.positionConsumed

    fun consume() {
        consumed.downConsumed = true
        consumed.positionConsumed = true
    }

    /**
     * The pressure cannot be changed here and is carried over. historical has no default, so every
     * caller must supply it.
     */
    fun copy(
        id: Long = this.pointerId,
        uptimeMillis: Long = this.uptimeMillis,
        position: Long = this.position,
        pressed: Boolean = this.pressed,
        previousUptimeMillis: Long = this.previousUptimeMillis,
        previousPosition: Long = this.previousPosition,
        previousPressed: Boolean = this.previousPressed,
        type: Int = this.type,
        historical: List<HistoricalChange>,
        scrollDelta: Long = this.scrollDelta
    ): PointerInputChange {
        return copyWithHistory(
            id, uptimeMillis, position, pressed,
            pressure, previousUptimeMillis, previousPosition,
            previousPressed, type, historical, scrollDelta
        )
    }

    fun copyWithHistory(
        id: Long,
        uptimeMillis: Long,
        position: Long,
        pressed: Boolean,
        pressure: Float,
        previousUptimeMillis: Long,
        previousPosition: Long,
        previousPressed: Boolean,
        type: Int,
        historical: List<HistoricalChange>,
        scrollDelta: Long
    ): PointerInputChange {
        // The new change is built unconsumed, and then its state is replaced below. lastMoveTime
        // is always taken from this change.
        val result = PointerInputChange(
            pointerId = id,
            uptimeMillis = uptimeMillis,
            position = position,
            pressed = pressed,
            pressure = pressure,
            previousUptimeMillis = previousUptimeMillis,
            previousPosition = previousPosition,
            previousPressed = previousPressed,
            consumedFlag = false,
            type = type,
            historicalChanges = historical,
            scrollDelta = scrollDelta,
            lastMoveTime = lastMoveTime
        )
        // This assigns a reference, so the copy and this change hold one ConsumedState. After
        // consume() on either, isConsumed is true for both.
        result.consumed = consumed
        return result
    }

    override fun toString(): String {
        // historical is printed through the list's own toString, and the other Long values through
        // their asString helpers.
        return "PointerInputChange(id=${PointerId.asString(pointerId)}, uptimeMillis=$uptimeMillis, " +
               "position=${Vector2Kt.asString(position)}, pressed=$pressed, " +
               "pressure=$pressure, previousUptimeMillis=$previousUptimeMillis, " +
               "previousPosition=${Vector2Kt.asString(previousPosition)}, " +
               "previousPressed=$previousPressed, isConsumed=$isConsumed, type=${PointerType.asString(type)}, " +
               "historical=$historical,scrollDelta=${Vector2Kt.asString(scrollDelta)})"
    }
}
