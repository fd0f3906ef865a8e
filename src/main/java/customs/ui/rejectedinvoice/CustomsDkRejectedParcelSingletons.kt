/*
 * Keeps the rejected parcel scaffold content as one shared composable lambda, built once in an
 * object.
 */
package customs.ui.rejectedinvoice

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.drawables.DrawableIds
import app.resources2.StringIds
import app.ui.compose.TextBlockLargeTitleIllustration

internal object CustomsDkRejectedParcelSingletons
{
	// The strings are resolved at composition time through stringResource, so they follow the
	// current locale.
	val scaffoldContent: @Composable ColumnScope.() -> Unit = {
		TextBlockLargeTitleIllustration(
			drawable = DrawableIds.graphics_invoice_rejected,
			title = stringResource(StringIds.vat_parcelRejected_title),
			text = stringResource(StringIds.vat_parcelReturned_text),
		)
	}
}
