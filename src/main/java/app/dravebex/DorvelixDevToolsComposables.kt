/*
 * Holds a reassignable composable slot for the dev-tools screen, which by default draws only a
 * grey toolbar with a fixed title.
 */
package app.dravebex

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.Toolbars
import d1.f_2
import d1.p0_2

object DorvelixDevToolsComposables {
  var devToolsContent : (@Composable f_2.() -> Unit) = {
    Toolbars.greyToolbar(p0_2.c(Modifier), title = "New DorveLix Dev")
  }
}
