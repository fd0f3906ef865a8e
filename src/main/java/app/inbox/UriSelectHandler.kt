/*
 * Pass-through handler that forwards each received Uri unchanged to the wrapped handler.
 */
package app.inbox

import android.net.Uri

private class UriSelectHandler(
    private val handler: Function1<Uri, Unit>
) :  Function1<Uri, Unit> {
    override fun invoke(uri: Uri) {
        handler(uri)
    }
}
