package address.form

import android.content.Context
import androidx.compose.ui.platform.n3_2
import app.ui.util.openUri
import dangerousgoods.DetailEventSink

// Lambda capturing Context and DetailEventSink for opening the event sink's URL
internal class ShowDialogAction(
    private val view: n3_2,
    private val context: Context,
    private val eventSink: DetailEventSink
) : () -> Unit {
    /**
     * Opens the sink's dangerous goods URL through the given view and context; nothing is stored
     * or returned.
     */
    override fun invoke() {
        openUri(view, context, eventSink.dangerousGoodsUrl)
    }
}
