package app.shoppingcart

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.analytics2.AnalyticsScreen
import app.delivery.model.DeliveryOption
import app.delivery.model.ViewMode
import com.zendeno.terms.ui.TermsActivity

/**
 * Returns an action that opens the terms and conditions screen.
 *
 * Fires [TermsActivity] with OST terms for view only.
 */
@Composable
fun OpenTermsAction(context: Context): () -> Unit {
    // remember has no key, so the lambda keeps the first context it captured, even if a different
    // context is passed in later.
    val openTerms = remember {
        {
            // Terms are opened in view mode for the Ost delivery option with their own analytics
            // screen.
            context.startActivity(
                TermsActivity.newIntent(
                    context,
                    DeliveryOption.Ost,
                    ViewMode.View,
                    AnalyticsScreen.OstTermsAndConditions,
                ),
            )
        }
    }
    return openTerms
}
