/*
 * Draws a total-cost block: an accent-coloured divider, then a padded row. On the left, a column
 * shows the total label above a line with the VAT amount. On the right, CostText shows the price.
 * The price, VAT and currency strings are shown exactly as passed in, with no formatting here.
 */
package com.zendeno.ui.compose.costs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@Composable
fun CostTotal(
	price: String,
	vat: String,
	currency: String,
) {
	Column(
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		Divider(
			16.dp,
			color = LocalColors.current.contentAccent,
			thickness = 2.dp,
		)

		Row(
			modifier = Modifier.padding(16.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top,
		) {
			// weight(1f) gives this column all the width CostText leaves, so the amount sits at
			// the row's end.
			Column(
				modifier = Modifier.weight(1f),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start,
			) {
				Text(
					text = stringResource(R.string.general_total_label),
					color = LocalColors.current.contentPrimary,
					style = TextStyles.bodyEmphasis,
				)

				// The localized prefix is joined to vat and currency with spaces. For example, vat
				// "12.50" and currency "EUR" give prefix + " 12.50 EUR".
				Text(
					text = stringResource(R.string.ost_includesVat_text) + " $vat $currency",
					color = LocalColors.current.contentSecondary,
					style = TextStyles.description,
				)
			}

			// The start padding keeps a 16dp gap between the labels and the amount.
			CostText(
				modifier = Modifier.padding(start = 16.dp),
				price = price,
				currency = currency,
			)
		}
	}
}
