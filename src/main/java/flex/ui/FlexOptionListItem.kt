/*
 * Draws one tappable option row: a round tinted icon on the left and, on the right, a column with
 * a title, an optional price line, a description and an optional map preview. flexOptionListItem
 * lays out the row and calls listIcon, and calls priceItem or mapItem only when price or latLng is
 * non-null. priceItem chooses one of three price layouts. All text styles go through
 * withCappedFontScale, and colors come from LocalAppColors.
 */
package flex.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.directions2.format
import app.directions2.isZero
import app.resources2.StringIds
import app.resources3.DrawableIds
import app.ui.compose.LocalAppColors
import app.ui.compose.TypographyDefaults
import com.zendeno.ui.compose.Spacer
import com.zendeno.common.translations.R
import app.ui.compose.withCappedFontScale
import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.Price
import androidx.compose.material.Icon
import androidx.compose.material.Text
import com.zendeno.ui.compose.map.LiteModeMap

@Composable
fun flexOptionListItem(
  title: String,
  description: AnnotatedString,
  iconBackground: Color,
  iconRes: Int,
  iconTint: Color,
  price: Price? = null,
  latLng: LatLng? = null,
  onClick: () -> Unit,
) {
  // clickable comes before padding, so the 16dp side padding is part of the tap target. Swapping
  // the two would shrink the target to the padded content.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clickable { onClick() }
      .padding(horizontal = 16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // The text column starts 16 + 40 + 16 = 72dp from the row's left edge.
    listIcon(iconBackground, iconRes, iconTint)
    Spacer(16.dp)
    // weight(1f) gives the column all the width left after the icon and spacer, so long text wraps
    // instead of overflowing.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      Spacer(16.dp)
      Text(
        text = title,
        style = TypographyDefaults.bodyMedium.withCappedFontScale(),
        color = LocalAppColors.current.textPrimary
      )
      Spacer(2.dp)
      // With no price, the title is followed by 2dp and then 8dp of space before the description.
      price?.let { priceItem(it) }
      Spacer(8.dp)
      Text(
        text = description,
        style = TypographyDefaults.bodySmall.withCappedFontScale(),
        color = LocalAppColors.current.textSecondary
      )
      Spacer(16.dp)
      // The map and its 20dp trailing space appear only when latLng is non-null. Otherwise the
      // column ends with the 16dp spacer above.
      latLng?.let {
        mapItem(it)
        Spacer(20.dp)
      }
    }
  }
}

@Composable
private fun listIcon(iconBackground: Color, iconRes: Int, iconTint: Color) {
  // Padding is applied before size and background, so the 20dp sits outside the 40dp circle. The
  // circle starts 4dp below the title, which begins after a 16dp spacer.
  Box(
    modifier = Modifier.padding(top = 20.dp)
      .size(40.dp)
      .background(iconBackground, CircleShape),
    contentAlignment = Alignment.Center
  ) {
    Icon(
      painter = painterResource(id = iconRes),
      contentDescription = null,
      tint = iconTint
    )
  }
}

@Composable
private fun mapItem(latLng: LatLng) {
  // clip and border use the same shape, so the map's corners match the outline.
  val shape = RoundedCornerShape(8f.dp)
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .height(138.dp)
      .clip(shape)
      .border(1.dp, LocalAppColors.current.border, shape),
    contentAlignment = Alignment.Center
  ) {
    LiteModeMap(
      modifier = Modifier.fillMaxSize(),
      centerLocation = latLng
    )
    // The pin is drawn after the map, so it sits on top. Its 16dp bottom padding, inside a
    // centered box, lifts the visible image 8dp above the map's center.
    Image(
      painter = painterResource(id = DrawableIds.ic_map_pin_ombud),
      contentDescription = null,
      modifier = Modifier.padding(bottom = 16.dp)
    )
  }
}

@Composable
private fun priceItem(price: Price) {
  // isRange is checked first, so a range price still gets the label even if isZero would also be
  // true.
  if (price.isRange) {
    Text(
      // Label and price joined from two strings
      text = stringResource(R.string.general_from_label) + " " + price.format(),
      style = TypographyDefaults.labelLarge.withCappedFontScale(),
      color = LocalAppColors.current.accent,
    )
  } else if (price.isZero()) {
    // A zero price shows only the formatted text in the positive color, with no icon.
    Text(
      text = price.format(),
      style = TypographyDefaults.labelLarge.withCappedFontScale(),
      color = LocalAppColors.current.positive,
    )
  } else {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Image(
        painter = painterResource(id = DrawableIds.ic_swish),
        contentDescription = null,
      )
      Spacer(4.dp)
      // weight(1f) keeps the text within the width left after the image and 4dp spacer, so it
      // wraps there.
      Text(
        text = stringResource(R.string.flex_optional_service_point_pay_with_swish, price.format()),
        style = TypographyDefaults.labelLarge.withCappedFontScale(),
        color = LocalAppColors.current.accent,
        modifier = Modifier.weight(1f)
      )
    }
  }
}
