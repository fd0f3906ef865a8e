/*
 * Builds toolbar content as a composable lambda stored in a singleton. The stored lambda calls
 * toolbarContentBody, which provides the content color from Destination.localColors() as
 * LocalContentColor and then composes toolbarTitleBody inside it. toolbarTitleBody draws a
 * ToolbarTitle with the packing_instructions_title string. Each body first checks its change flags
 * and may skip to the group end, and brackets its work with a paired trace start and end.
 */
package app.jalravex.packing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import app.ui.compose.Destination
import app.ui.compose.Toolbars

internal object ComposableSingletons {
    /**
     * Created once in the object with key -2002159003, the same key toolbarContentBody passes to
     * traceEventStart, so each read returns this instance unless the field is reassigned.
     */
    @JvmField
    var toolbarContent: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -2002159003,
            false,
            { scope: RowScope, composer: Composer, changed: Int ->
                toolbarContentBody(scope, composer, changed)
            }
        )

    fun getToolbarContent(): Function3<RowScope, Composer, Int, Unit> {
        return toolbarContent
    }

    fun toolbarContentBody(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ): Unit {
        var dirty = changed
        // No stability info for the scope yet: mark it as changed (4) or unchanged (2).
        if (dirty and 0xe == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Skips only when the composer is skipping and the masked flags equal exactly 18. For
        // example, an unchanged scope contributes 2, so changed must also supply 16; a changed
        // scope, flagged 4 without 2, fails the test and the body runs.
        if (dirty and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -2002159003,
                dirty,
                -1,
                "com.example.jalravex.flow.packinginstructions.ComposableSingletons\$JalraVexPackingInstructionsKt.lambda-1.<anonymous> (JalraVexPackingInstructions.kt:46)"
            )
        }
        // Copied into a val so the inner lambda captures a fixed value rather than the mutable
        // dirty.
        val scopeChanged = dirty
        // Composables nested inside read the destination's content color through
        // LocalContentColor.
        CompositionLocalProvider(
            LocalContentColor.provides(
                composer.consume(Destination.localColors()).contentColor
            ),
            composableLambda(
                composer,
                -1179349595,
                true,
                { innerComposer: Composer, innerChanged: Int ->
                    toolbarTitleBody(scope, scopeChanged, innerComposer, innerChanged)
                }
            ),
            composer,
            ProvidedValue.`$stable` or 0x30
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    fun toolbarTitleBody(
        scope: RowScope,
        scopeChanged: Int,
        composer: Composer,
        changed: Int
    ): Unit {
        // Tests only this lambda's own flags; the outer scope's state arrives separately through
        // scopeChanged.
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1179349595,
                changed,
                -1,
                "com.example.jalravex.flow.packinginstructions.ComposableSingletons\$JalraVexPackingInstructionsKt.lambda-1.<anonymous>.<anonymous> (JalraVexPackingInstructions.kt:47)"
            )
        }
        Toolbars.ToolbarTitle(
            scope,
            stringResource(StringIds.packing_instructions_title, composer, 0),
            null,
            composer,
            scopeChanged and 0xe,
            2
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
