/*
 * Reads an XML attributions document into an immutable list of Attribution values using a pull
 * parser. parse looks for one <attributions> element, parseAttributions walks its <attribution>
 * children, and parseAttribution gathers the four child tags through readTagText. Licenses resolve
 * first from the map filled by registerLicense, then from built-in names, so registration must
 * come before parsing. Any unexpected tag, missing text or missing field throws
 * IllegalArgumentException.
 */
package com.melsanor.apputils.attributionslist

import android.content.Context
import android.net.Uri
import androidx.annotation.NonNull
import androidx.annotation.VisibleForTesting
import androidx.annotation.XmlRes
import androidx.collection.ArrayMap
import java.util.Collections
import kotlin.text.trimIndent
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParser.END_DOCUMENT
import org.xmlpull.v1.XmlPullParser.END_TAG
import org.xmlpull.v1.XmlPullParser.START_DOCUMENT
import org.xmlpull.v1.XmlPullParser.START_TAG
import org.xmlpull.v1.XmlPullParser.TEXT

/**
 * Parses the special XML file format used for attributions lists.
 * Usually called automatically by [AttributionsRecyclerViewAdapter],
 * but can be used manually as well.
 */
object AttributionsParser {

    /**
     * Null until the first registerLicense call, and shared by every parse because this is a
     * singleton object.
     */
    private var licenses: MutableMap<String, License>? = null

    /**
     * Opens the compiled XML resource and delegates to the pull-parser overload.
     */
    fun parse(@NonNull context: Context, @XmlRes resource: Int): List<Attribution> =
            parse(context.resources.getXml(resource))

    /**
     * @param parser The XML document to parse
     * @return An immutable list of attributions for the given document
     * @see AttributionsParser
     */
    @VisibleForTesting
    internal fun parse(parser: XmlPullParser): List<Attribution> {
        var attributions: List<Attribution>? = null
        // Stops at the first end tag or at the document end; for <root><other/></root>, </other>
        // ends the scan before any <attributions> is seen, so the call fails.
        loop@ while (true) {
            when (parser.next()) {
                START_DOCUMENT -> {
                    // Nothing to read before the first tag
                }

                START_TAG -> {
                    if (parser.name == "attributions") {
                        // A second <attributions> reached before any end tag is rejected rather
                        // than merged.
                        if (attributions != null) {
                            throw IllegalArgumentException(
                                    "The file contained multiple <attributions> tags @ ${parser.lineNumber}")
                        }
                        attributions = parseAttributions(parser)
                    }
                }

                END_TAG, END_DOCUMENT -> break@loop

                else -> throw IllegalArgumentException(
                        "Malformed document @ ${parser.lineNumber}")
            }
        }
        // An empty <attributions/> still returns an empty list; only a missing element throws.
        return attributions ?: throw IllegalArgumentException(
                "No attributions found in the given file")
    }

    private fun parseAttributions(parser: XmlPullParser): List<Attribution> {
        val attributions = mutableListOf<Attribution>()
        // parseAttribution consumes each <attribution> in full, so the first end tag seen here is
        // </attributions>; text events are skipped.
        while (parser.next() != END_TAG) {
            if (parser.eventType != START_TAG) continue
            if (parser.name == "attribution") {
                val attribution = parseAttribution(parser)
                attributions.add(attribution)
            } else {
                throw IllegalArgumentException(
                        "Unknown tag ${parser.name} at line ${parser.lineNumber}")
            }
        }
        return Collections.unmodifiableList(attributions)
    }

    private fun parseAttribution(parser: XmlPullParser): Attribution {
        parser.require(START_TAG, null, "attribution")
        // Kept for the error messages, because the parser has moved on by then.
        val tagLine = parser.lineNumber
        val tagCol = parser.columnNumber

        var name: String? = null
        var url: Uri? = null
        var copyright: String? = null
        var license: License? = null

        // A repeated child overwrites the earlier value, and <license> and <license-text> both set
        // license, so the last one wins.
        while (parser.next() != END_TAG) {
            if (parser.eventType != START_TAG) continue
            when (parser.name) {
                "name" -> name = parseName(parser)
                "url" -> url = parseUrl(parser)
                "copyright" -> copyright = parseCopyright(parser)
                "license" -> license = parseLicense(parser)
                "license-text" -> license = parseLicenseText(parser)
                else -> throw IllegalArgumentException("Unknown tag ${parser.name}")
            }
        }
        if (name == null) throw IllegalArgumentException("License at $tagLine,$tagCol had no name")
        if (url == null) throw IllegalArgumentException("License at $tagLine,$tagCol had no url")
        if (copyright == null) throw IllegalArgumentException(
                "License at $tagLine,$tagCol had no copyright")
        if (license == null) throw IllegalArgumentException(
                "License at $tagLine,$tagCol had no license")

        return Attribution(name, url, copyright, license)
    }

    private fun parseName(parser: XmlPullParser): String {
        return parser.readTagText("name")
    }

    private fun parseUrl(parser: XmlPullParser): Uri {
        return Uri.parse(parser.readTagText("url"))
    }

    private fun parseCopyright(parser: XmlPullParser): String {
        return parser.readTagText("copyright")
    }

    private fun parseLicense(parser: XmlPullParser): License {
        val kind = parser.readTagText("license")
        // Registered keys win, so registering "mit" replaces the built-in MIT license.
        val registered = licenses?.get(kind)
        if (registered != null) {
            return registered
        }

        return when (kind) {
            "bonapputils" -> License.BONAPPUTILS
            "apache-2" -> License.APACHE2
            "bsd-2" -> License.BSD2
            "bsd-3" -> License.BSD3
            "mit" -> License.MIT
            "ofl-1.1" -> License.OFL1_1
            else -> throw IllegalArgumentException("Unknown license $kind." +
                    " Did you forget to register it?")
        }
    }

    private fun parseLicenseText(parser: XmlPullParser): License {
        val licenseText = parser.readTagText("license-text")
        return License(licenseText)
    }

    private fun XmlPullParser.readTagText(tag: String): String {
        // Starts on the named start tag and returns on its matching end tag, having read the
        // single text node between them.
        require(START_TAG, null, tag)
        return readText().also {
            require(END_TAG, null, tag)
        }
    }

    private fun XmlPullParser.readText(): String {
        // An empty element, or one whose first child is a tag, is rejected.
        if (next() != TEXT) {
            throw IllegalArgumentException(
                    "Tag $name at line $lineNumber is missing text contents")
        }

        // trimIndent drops a blank first and last line and the common indent, so "\n    MIT\n
        // text\n  " becomes "MIT\n  text"; nextTag then moves to the closing tag.
        return text.trimIndent()
                .also {
                    // Skip forward to the next start/end tag
                    nextTag()
                }
    }

    /**
     * Registers a license under the given key, so that `<license>` tags in the
     * attributions XML file can refer to it. Registered licenses take precedence
     * over the built-in ones.
     */
    fun registerLicense(key: String, license: License) {
        // The map is created on first use; a repeated key replaces the earlier license, and only
        // later parses see it.
        val map = licenses ?: ArrayMap()
        licenses = map
        map[key] = license
    }

}
