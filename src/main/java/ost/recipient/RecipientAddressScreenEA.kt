/*
 * Returns a suspend block that calls animate on the sheet once it is launched.
 */
package ost.recipient

import kotlinx.coroutines.CoroutineScope
import sheet.SheetStateAnimator

internal fun sheetAnimationE(sheetState: SheetStateAnimator): suspend CoroutineScope.() -> Unit {
    // Only the returned block triggers the animation, and calling sheetAnimationE does not.
    return { sheetState.animate() }
}
