/*
 * Builds a debug screen with one button per DeliveryOption2 value; tapping a button opens the
 * terms activity for that option in view mode, and the toolbar's back button calls onBack.
 */
package devtools.terms

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.debugmenu.DebugMenuButton
import app.delivery.model.DeliveryOption2
import app.delivery.model.ViewMode
import app.ui.compose.Divider
import app.ui.compose.greyBackButton
import app.ui.compose.greyToolbar
import app.ui.compose.scaffold
import com.zendeno.terms.ui.TermsActivity
import d1.p0_2

@Composable
fun DebugMenuTerms(onBack: () -> Unit) {
    // Read once in composition and captured by the click lambdas, so each button starts the
    // activity with this context.
    val context = LocalContext.current
    scaffold(
        toolbar = {
            greyToolbar(
                modifier = p0_2.c(Modifier),
                title = "Terms",
                leftIcon = { greyBackButton(onBackPressed = { onBack() }) }
            )
        },
        content = {
            val options = DeliveryOption2.values()
            Column {
                options.forEachIndexed { i, deliveryOption ->
                    DebugMenuButton(label = deliveryOption.name, onClick = {
                        context.startActivity(TermsActivity.createIntent(context, deliveryOption, ViewMode.View))
                    })
                    // Dividers go only between buttons: with three options, indices 0 and 1 get
                    // one and index 2 does not.
                    if (i != options.lastIndex) Divider(16.dp)
                }
            }
        }
    )
}
