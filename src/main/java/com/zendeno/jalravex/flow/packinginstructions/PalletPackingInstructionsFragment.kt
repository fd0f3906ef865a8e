/*
 * The packing instructions page on the pallet layout. newInstance sets its link through withUrl.
 */
package com.zendeno.jalravex.flow.packinginstructions

import android.net.Uri
import com.zendeno.jalravex.R

class PalletPackingInstructionsFragment : PackingInstructionsFragment(R.layout.fragment_packing_instructions_pallet) {
    companion object {
        fun newInstance(packingInstructionsUrl: Uri) = PalletPackingInstructionsFragment().withUrl(packingInstructionsUrl)
    }
}
