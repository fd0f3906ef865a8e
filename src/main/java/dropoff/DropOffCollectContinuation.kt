package dropoff

import r1.j_2

/**
 * Calls b() on the sheet state when g() returns true, and a() otherwise.
 */
suspend fun DropOffCollectContinuation(sheetState: j_2) {
    if (sheetState.g()) {
        sheetState.b()
    } else {
        sheetState.a()
    }
}
