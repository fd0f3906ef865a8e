package core

import android.app.Activity
import android.view.View
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.applySystemBarsPadding

/**
 * Lays the activity out edge to edge and pads its content view by the system bar insets, so the
 * screen draws behind the bars while its views stay clear of them. Call after setContentView.
 */
fun Activity.applyWindowInsets() {
    applyEdgeToEdge()
    findViewById<View>(android.R.id.content)?.applySystemBarsPadding()
}

/**
 * Window setup of a full-screen activity: edge to edge, content kept clear of the system bars.
 */
fun Activity.setupWindow() = applyWindowInsets()
