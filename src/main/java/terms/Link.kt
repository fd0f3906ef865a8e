/*
 * Renders a terms link as a tappable table cell in the link colour with an external-link icon.
 */
package terms

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import app.delivery.model.TermsItem
import app.ui.compose.Component
import app.ui.compose.TableCell
import app.ui.compose.ThemeColors
import app.ui.util.openUri
import com.zendeno.common.views.DrawableIds

@Composable
fun Link(link: TermsItem.Terms.Link) {
  // Context and URI handler are captured during composition, since the click lambda runs later and
  // cannot read composition locals.
  val context = LocalContext.current
  val uriHandler = LocalUriHandler.current
  TableCell(
    text = link.title,
    color = ThemeColors.current.linkColor,
    icon = Component.Icon(DrawableIds.ic_external_link, ThemeColors.current.linkColor),
    onClick = { uriHandler.openUri(context, link.url.toString()) },
  )
}
