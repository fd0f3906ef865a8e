package com.zendeno.common.utils.attributionslist

import android.net.Uri
import app.attribution.BoxRegistrationType as License

/**
 * An Attribution describes a third-party dependency and its license.
 */
data class Attribution(
    val name: String,
    val url: Uri,
    val copyright: String,
    val license: License
) {
    /**
     * Prebuilt entry so callers need not list this dependency in their attribution xml.
     */
    companion object {
        @JvmField
        val BONAPPUTILS = Attribution(
            name = "Bonapputils",
            url = Uri.parse("https://www.studio.example"),
            copyright = "Copyright © 2008–2023, Example Studio AB. All rights reserved.",
            license = License.BONAPPUTILS
        )
    }
}
