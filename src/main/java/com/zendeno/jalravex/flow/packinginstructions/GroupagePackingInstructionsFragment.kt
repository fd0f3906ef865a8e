/*
 * The packing instructions page on the groupage layout. newInstance puts the link into the
 * fragment's arguments through withUrl.
 */
package com.zendeno.jalravex.flow.packinginstructions

import android.net.Uri
import com.zendeno.jalravex.R

class GroupagePackingInstructionsFragment : PackingInstructionsFragment(R.layout.fragment_packing_instructions_groupage) {
    companion object {
        fun newInstance(packingInstructionsUrl: Uri) = GroupagePackingInstructionsFragment().withUrl(packingInstructionsUrl)
    }
}
