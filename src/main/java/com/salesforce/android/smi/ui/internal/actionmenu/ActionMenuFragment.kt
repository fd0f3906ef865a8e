/*
 * Shows the action menu as a bottom sheet whose layout is bound to a default ActionMenuConfig and
 * to the CommonViewModel shared with the host activity. The sheet is forced fully expanded each
 * time it starts.
 */
package com.salesforce.android.smi.ui.internal.actionmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.salesforce.android.smi.ui.databinding.SmiActionMenuFragmentBinding
import com.salesforce.android.smi.ui.internal.common.CommonViewModel

internal class ActionMenuFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var viewDataBinding: SmiActionMenuFragmentBinding
    /**
     * The defaults show the photo, camera and file actions and hide agent transfer; nothing here
     * changes them.
     */
    private val actionMenuConfig = ActionMenuConfig()

    /**
     * Scoped to the host activity, so the menu shares this state with that activity's other
     * screens.
     */
    private val commonViewModel: CommonViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewDataBinding = SmiActionMenuFragmentBinding.inflate(inflater, container, false).apply {
            this.actionMenuConfig = this@ActionMenuFragment.actionMenuConfig
            this.commonViewModel = this@ActionMenuFragment.commonViewModel
            // Lets LiveData bindings in the layout follow the view's lifecycle rather than the
            // fragment's.
            this.lifecycleOwner = viewLifecycleOwner
        }

        return viewDataBinding.root
    }

    override fun onStart() {
        super.onStart()
        val view = requireView()
        // The fragment's view sits inside the bottom sheet container whose behavior controls
        // expansion. The cast throws if the parent is missing.
        val parentBottomSheet = view.parent as View
        val behavior = BottomSheetBehavior.from(parentBottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {

        fun newInstance(): ActionMenuFragment {
            return ActionMenuFragment()
        }
    }
}
