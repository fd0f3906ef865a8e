/*
 * Turns a service point's toolbar title resource id into text through the given Context;
 * resolveTitle only delegates to the private helper.
 */
package mapdetails

import android.content.Context

object ToolbarTitles {
  fun resolveTitle(
    servicePoint: ServicePoint,
    context: Context,
  ): String = resolveTitleString(servicePoint, context)

  private fun resolveTitleString(servicePoint: ServicePoint, context: Context): String =
    context.getString(servicePoint.toolBarTitleStringRes)
}
