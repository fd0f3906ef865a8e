/*
 * A dialog using the transparent progress style that shows the progress bar layout and is made
 * non-cancelable in onCreate. On back press it runs the given callback if one exists, otherwise
 * the default handling.
 */
package progressbar

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import com.zendeno.common.views.StyleResourceIds

class TransparentProgressDialog(context: Context, private val backPressCallback: (() -> Unit)? = null): AppCompatDialog(context, StyleResourceIds.TransparentProgressDialog) {

  override fun onBackPressed() {
    if (backPressCallback != null) backPressCallback.invoke() else super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setCancelable(false)
    setContentView(R.layout.layout_dialog_progress_bar)
  }
}
