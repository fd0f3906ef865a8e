package com.melsanor.apputils.attributionslist

import android.net.Uri
import kotlin.jvm.JvmField

data class Attribution(val name: String,
                       val url: Uri,
                       val copyright: String,
                       val license: License) {

    companion object {
        /**
         * Exposes BONAPPUTILS as a static field for Java callers.
         */
        @JvmField
        val BONAPPUTILS = Attribution(
                name = "Bonapputils",
                url = Uri.parse("https://www.vendor.example"),
                copyright = "Copyright © 2008–2023, Example Studio. All rights reserved.",
                license = License.BONAPPUTILS
        )
    }
}
