/*
 * Extension helpers that find the first access-code or driver-instruction entry in a list of
 * recipient form states, returning either the typed entry or its position.
 */
package app.flex.delivery

/**
 * Returns null when no AccessCode is present, including for an empty list.
 */
fun List<RecipientFormState>.findFirstAccessCode(): RecipientFormState.AccessCode? {
    return filterIsInstance<RecipientFormState.AccessCode>().firstOrNull()
}

fun List<RecipientFormState>.findFirstDriverInstruction(): RecipientFormState.DriverInstruction? {
    return filterIsInstance<RecipientFormState.DriverInstruction>().firstOrNull()
}

/**
 * Returns the position of the first match, or -1 if there is none. For example, [other,
 * AccessCode, AccessCode] gives 1.
 */
fun List<RecipientFormState>.indexOfAccessCode(): Int {
    var index = 0
    for (item in this) {
        if (item is RecipientFormState.AccessCode) {
            return index
        }
        index++
    }
    return -1
}

fun List<RecipientFormState>.indexOfDriverInstruction(): Int {
    var index = 0
    for (item in this) {
        if (item is RecipientFormState.DriverInstruction) {
            return index
        }
        index++
    }
    return -1
}
