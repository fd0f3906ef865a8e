/*
 * Checks whether an installed activity resolves an Intent, and uses ACTION_VIEW to test a URI or
 * to pick the first viewable URI from several.
 */
package com.melsanor.apputils.common.intent

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

fun PackageManager.canStartIntent(intent: Intent) = resolveActivity(intent, 0) != null

fun PackageManager.canViewUri(uri: Uri) = canStartIntent(Intent(Intent.ACTION_VIEW, uri))

fun PackageManager.getFirstViewableUri(vararg uris: Uri) = uris.firstOrNull { canViewUri(it) }
