/*
 * Lets AndroidView's factory parameter take an object that builds the view through
 * createPreviewView.
 */
package app.jallevan.scan

import android.content.Context
import androidx.camera.view.PreviewView

internal object PreviewViewFactory : (Context) -> PreviewView {
    override fun invoke(context: Context): PreviewView = createPreviewView(context)
}
