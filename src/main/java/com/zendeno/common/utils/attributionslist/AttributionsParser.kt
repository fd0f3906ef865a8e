package com.zendeno.common.utils.attributionslist

import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.annotation.XmlRes
import androidx.collection.ArrayMap
import java.util.Collections
import org.xmlpull.v1.XmlPullParser
import app.attribution.BoxRegistrationType as License

/**
 * Parser for attribution xml files.
 */
object AttributionsParser {

    /**
     * Null until the first registerLicense call. Because the singleton holds it, its entries apply
     * to every later parse, and registering a repeated key replaces the earlier license.
     */
    private var licenseRegistry: MutableMap<String, License>? = null

    fun parse(context: Context, @XmlRes resource: Int): List<Attribution> =
        parse(context.resources.getXml(resource))

    @VisibleForTesting
    internal fun parse(parser: XmlPullParser): List<Attribution> {
        // Stays null until an attributions element is read, which lets a second one be detected as
        // a duplicate.
        var attributions: List<Attribution>? = null
        while (true) {
            when (parser.next()) {
                XmlPullParser.START_DOCUMENT -> Unit
                // Start tags with other names are skipped, so the attributions element may sit
                // inside some other root element.
                XmlPullParser.START_TAG -> {
                    if (parser.name == "attributions") {
                        if (attributions == null) {
                            attributions = parseAttributions(parser)
                        } else {
                            throw IllegalArgumentException(
                                "The file contained multiple <attributions> tags @ ${parser.lineNumber}",
                            )
                        }
                    }
                }
                // The first end tag or end of document ends the scan; after parsing, the parser
                // rests on the closing attributions tag.
                XmlPullParser.END_DOCUMENT, XmlPullParser.END_TAG -> {
                    return attributions ?: throw IllegalArgumentException("No attributions found in the given file")
                }
                else -> {
                    throw IllegalArgumentException("Malformed document @ ${parser.lineNumber}")
                }
            }
        }
    }

    private fun parseAttributions(parser: XmlPullParser): List<Attribution> {
        val list = mutableListOf<Attribution>()
        // Each parseAttribution call returns on that attribution's own end tag, so the first end
        // tag seen here closes attributions.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                if (parser.name == "attribution") {
                    list.add(parseAttribution(parser))
                } else {
                    throw IllegalArgumentException("Unknown tag ${parser.name} at line ${parser.lineNumber}")
                }
            }
        }
        return Collections.unmodifiableList(list)
    }

    private fun parseAttribution(parser: XmlPullParser): Attribution {
        parser.require(XmlPullParser.START_TAG, null, "attribution")
        val line = parser.lineNumber
        val column = parser.columnNumber
        var name: String? = null
        var url: Uri? = null
        var license: License? = null
        var copyright: String? = null
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }

            when (val tag = parser.name) {
                "name" -> {
                    name = parseName(parser)
                }
                "url" -> {
                    url = parseUrl(parser)
                }
                "license" -> {
                    license = parseLicense(parser)
                }
                "license-text" -> {
                    license = parseLicenseText(parser)
                }
                "copyright" -> {
                    copyright = parseCopyright(parser)
                }
                else -> throw IllegalArgumentException("Unknown tag $tag")
            }
        }

        // Fields are checked in this order, so an element missing both name and url reports only
        // the name.
        return when {
            name == null -> throw IllegalArgumentException("License at $line,$column had no name")
            url == null -> throw IllegalArgumentException("License at $line,$column had no url")
            copyright == null -> throw IllegalArgumentException("License at $line,$column had no copyright")
            license == null -> throw IllegalArgumentException("License at $line,$column had no license")
            else -> Attribution(name, url, copyright, license)
        }
    }

    private fun parseName(parser: XmlPullParser): String =
        readTagText(parser, "name")

    private fun parseUrl(parser: XmlPullParser): Uri =
        Uri.parse(readTagText(parser, "url"))

    private fun parseLicense(parser: XmlPullParser): License {
        val licenseName = readTagText(parser, "license")
        // Registered keys are looked up first, so registering a built-in name such as mit
        // overrides its default.
        licenseRegistry?.get(licenseName)?.let { return it }
        return when (licenseName) {
            "bsd-2" -> License.BSD_2
            "bsd-3" -> License.BSD_3
            "mit" -> License.MIT
            "apache-2" -> License.APACHE_2
            "bonapputils" -> License.BONAPPUTILS
            "ofl-1.1" -> License.OFL_1_1
            else -> throw IllegalArgumentException("Unknown license $licenseName. Did you forget to register it?")
        }
    }

    private fun parseCopyright(parser: XmlPullParser): String =
        readTagText(parser, "copyright")

    private fun parseLicenseText(parser: XmlPullParser): License =
        License(readTagText(parser, "license-text"))

    private fun readTagText(parser: XmlPullParser, tag: String): String {
        parser.require(XmlPullParser.START_TAG, null, tag)
        return readText(parser).also {
            parser.require(XmlPullParser.END_TAG, null, tag)
        }
    }

    private fun readText(parser: XmlPullParser): String {
        // The text must be the very next event, so an empty element or one holding a nested tag
        // fails here.
        if (parser.next() != XmlPullParser.TEXT) {
            throw IllegalArgumentException(
                "Tag ${parser.name} at line ${parser.lineNumber} is missing text contents",
            )
        }
        // trimIndent drops the common leading indentation and any blank first and last lines;
        // nextTag then moves to the closing tag, which readTagText requires to match.
        return parser.text.trimIndent().also { parser.nextTag() }
    }

    fun registerLicense(key: String, license: License) {
        (licenseRegistry ?: ArrayMap<String, License>().also { licenseRegistry = it })[key] = license
    }
}
