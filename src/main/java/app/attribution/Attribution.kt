package app.attribution

import android.net.Uri

data class Attribution(
    val name: String,
    val url: Uri,
    val copyright: String,
    val license: BoxRegistrationType,
) {
    /**
     * JvmField exposes BONAPPUTILS as a static field to Java callers instead of through a
     * companion getter.
     */
    companion object {
        @JvmField
        val BONAPPUTILS = Attribution(
            name = "Bonapputils",
            url = Uri.parse("https://www.sample-software.example"),
            copyright = "Copyright © 2008–2023, Sample Software AB. All rights reserved.",
            license = BoxRegistrationType.BONAPPUTILS,
        )
    }
}
