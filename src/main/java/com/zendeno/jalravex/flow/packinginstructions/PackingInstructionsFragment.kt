/*
 * Subclasses only choose the layout. Each layout must contain a JalraVexOpenPackingInstructions
 * view with the ID open_packing_instructions, which onViewCreated fills with the more-instructions
 * texts and an external-link icon. The link is stored in the fragment's arguments, so it must be
 * set through withUrl before the fragment is shown.
 */
package com.zendeno.jalravex.flow.packinginstructions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.jalravex.R
import com.zendeno.jalravex.ui.JalraVexOpenPackingInstructions

/**
 * A page of [PackingInstructionsActivity]: the instruction rows of its layout, and the row that
 * opens the full packing instructions at the link the page was created with.
 */
abstract class PackingInstructionsFragment(@LayoutRes layout: Int) : Fragment(layout) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This throws when the fragment was created without withUrl, and also when the stored Uri
        // is null.
        val packingInstructionsUrl = requireNotNull(requireArguments().getParcelable<Uri>(ARG_PACKING_INSTRUCTIONS_URL))
        ViewCompat.requireViewById<JalraVexOpenPackingInstructions>(view, R.id.open_packing_instructions).apply {
            setLabel(TranslationsR.string.packing_instructions_more_instructions_title)
            setDescription(TranslationsR.string.packing_instructions_more_instructions_text)
            setIconRes(R.drawable.ic_external_link)
            // A click hands the link to whichever app handles ACTION_VIEW for it.
            setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, packingInstructionsUrl)) }
        }
    }

    companion object {
        private const val ARG_PACKING_INSTRUCTIONS_URL = "packing_instructions_url"

        /**
         * This is generic over the subclass, so each newInstance can return its own type from one
         * chained call.
         */
        internal fun <F : PackingInstructionsFragment> F.withUrl(packingInstructionsUrl: Uri): F =
            apply { arguments = bundleOf(ARG_PACKING_INSTRUCTIONS_URL to packingInstructionsUrl) }
    }
}
