/*
 * A dialog fragment whose view is the inflated transparent progress binding root. The companion
 * finds instances by the tag "transparentProgressDialog". show adds a new fragment only when o0
 * finds nothing under that tag. syncState acts only on an existing instance of this class and
 * picks i6 or h6 from the manager's W0 result.
 */
package progressbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.melsanor.apputils.appcompat.ui.b
import com.zendeno.common.views.StyleResourceIds
import com.zendeno.progressbar.databinding.FragmentDialogTransparentProgressBinding

class TransparentProgressFragment : AppCompatDialogFragment() {

  private val binding by b(FragmentDialogTransparentProgressBinding::bind)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return FragmentDialogTransparentProgressBinding.inflate(inflater).root
  }

  /**
   * STYLE_NO_FRAME and the transparent fragment dialog style resource are passed to t6 here, after
   * the superclass call.
   */
  override fun z4(savedInstanceState: Bundle?) {
    super.z4(savedInstanceState)
    t6(STYLE_NO_FRAME, StyleResourceIds.TransparentProgressFragmentDialog)
    r6(false)
  }

  companion object ProgressDialogHelper {

    /**
     * Does nothing when the tag lookup returns null or a fragment of another class.
     */
    fun syncState(fragmentManager: FragmentManager) {
      (fragmentManager.o0("transparentProgressDialog") as? TransparentProgressFragment)?.run {
        if (fragmentManager.W0()) {
          i6()
        } else {
          h6()
        }
      }
    }

    fun show(fragmentManager: FragmentManager) {
      // Repeated calls add no second fragment while o0 still finds one under the tag.
      if (fragmentManager.o0("transparentProgressDialog") == null) {
        TransparentProgressFragment().v6(fragmentManager, "transparentProgressDialog")
      }
    }

  }

}
