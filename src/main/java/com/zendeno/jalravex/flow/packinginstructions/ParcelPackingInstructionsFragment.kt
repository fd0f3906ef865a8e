/*
 * The packing instructions page on the parcel layout. newInstance sets its link through withUrl.
 */
package com.zendeno.jalravex.flow.packinginstructions

import android.net.Uri
import com.zendeno.jalravex.R

class ParcelPackingInstructionsFragment : PackingInstructionsFragment(R.layout.fragment_packing_instructions_parcel) {
    companion object {
        fun newInstance(packingInstructionsUrl: Uri) = ParcelPackingInstructionsFragment().withUrl(packingInstructionsUrl)
    }
}
