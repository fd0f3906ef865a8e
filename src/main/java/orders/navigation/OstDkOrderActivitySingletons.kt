package orders.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.compose.snackbar
import r1.n2_2

object OstDkOrderActivitySingletons {
    // Snackbar content shown by the order screen's snackbar host.
    public val lambda1: Function3<n2_2, Composer, Int, Any?> = composableLambdaInstance(243894004, false) { it: n2_2, composer: Composer, _: Int ->
        snackbar(it, composer, 8)
        Unit
    }
}
