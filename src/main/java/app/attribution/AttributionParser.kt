/*
 * Turns an XML attribution document into a list of Attribution values with a pull parser.
 * parseDocument finds the <attributions> element, parseAttributions walks its <attribution>
 * children, and parseAttribution fills one record from child tags read through readTagText and
 * readText. Each helper starts at a start tag and leaves the parser on the matching end tag, so
 * the caller's next() moves on cleanly. An unexpected tag, missing text or missing field stops
 * parsing with an exception.
 */
package app.attribution

import android.content.Context
import android.net.Uri
import org.xmlpull.v1.XmlPullParser
import java.util.Collections

object AttributionParser {

    /**
     * Checked before the built-in names in parseLicense, so a key found here overrides them; while
     * null, only built-in names are accepted.
     */
    private var licenseRegistry: Map<String, BoxRegistrationType>? = null
        get() = field

    private fun parseAttribution(parser: XmlPullParser): Attribution {
        parser.require(XmlPullParser.START_TAG, null, "attribution")
        var name: String? = null
        var url: Uri? = null
        var copyright: String? = null
        var license: BoxRegistrationType? = null
        // The opening tag's position is saved for the error messages below, because the parser has
        // moved past it by then.
        val startLineNumber = parser.lineNumber
        val startColumnNumber = parser.columnNumber

        // Child helpers leave the parser on their own end tag, so the first END_TAG seen here is
        // </attribution>; text and other events between children are skipped.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            // A repeated tag overwrites the earlier value; <license> and <license-text> share one
            // slot, so whichever comes last wins.
            when (val tag = parser.name) {
                "name" -> name = parseName(parser)
                "url" -> url = parseUrl(parser)
                "copyright" -> copyright = parseCopyright(parser)
                "license" -> license = parseLicense(parser)
                "license-text" -> license = parseLicenseText(parser)
                else -> throw IllegalArgumentException("Unknown tag $tag")
            }
        }

        // Preconditions
        require(name != null) {
            "License at $startLineNumber,$startColumnNumber had no name"
        }
        require(url != null) {
            "License at $startLineNumber,$startColumnNumber had no url"
        }
        require(copyright != null) {
            "License at $startLineNumber,$startColumnNumber had no copyright"
        }
        require(license != null) {
            "License at $startLineNumber,$startColumnNumber had no license"
        }

        return Attribution(name, url, copyright, license)
    }

    private fun parseAttributions(parser: XmlPullParser): List<Attribution> {
        val attributions = mutableListOf<Attribution>()
        // Stops at </attributions>; an empty element yields an empty list, and text between
        // children is ignored.
        while (parser.next() != XmlPullParser.END_TAG) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    val tag = parser.name
                    if (tag != "attribution") {
                        throw IllegalArgumentException("Unknown tag $tag at line ${parser.lineNumber}")
                    }
                    attributions += parseAttribution(parser)
                }
            }
        }
        return Collections.unmodifiableList(attributions)
    }

    private fun parseCopyright(parser: XmlPullParser): String {
        return readTagText(parser, "copyright")
    }

    private fun parseLicense(parser: XmlPullParser): BoxRegistrationType {
        val license = readTagText(parser, "license")
        licenseRegistry?.get(license)?.let {
            return it
        }
        // Matching is exact and case-sensitive, so "MIT" is rejected while "mit" maps to MIT.
        return when (license) {
            "apache-2" -> BoxRegistrationType.APACHE_2
            "bsd-2" -> BoxRegistrationType.BSD_2
            "bsd-3" -> BoxRegistrationType.BSD_3
            "bonapputils" -> BoxRegistrationType.BONAPPUTILS
            "ofl-1.1" -> BoxRegistrationType.OFL_1_1
            "mit" -> BoxRegistrationType.MIT
            else -> throw IllegalArgumentException("Unknown license $license. Did you forget to register it?")
        }
    }

    private fun parseLicenseText(parser: XmlPullParser): BoxRegistrationType {
        return BoxRegistrationType(readTagText(parser, "license-text"))
    }

    private fun parseName(parser: XmlPullParser): String {
        return readTagText(parser, "name")
    }

    /**
     * Reads the trimmed text of an open/close tag (e.g. &lt;title&gt; ... &lt;/title&gt;)
     * with the given `tag`.
     * The parser __MUST__ be at the start tag of `tag`.
     */
    private fun readTagText(parser: XmlPullParser, tag: String): String {
        parser.require(XmlPullParser.START_TAG, null, tag)
        val text = readText(parser)
        // Fails when other content follows the text, such as a nested element.
        parser.require(XmlPullParser.END_TAG, null, tag)
        return text
    }

    /**
     * Finds TEXT node that is a child of the current tag.
     */
    private fun readText(parser: XmlPullParser): String {
        // The very next event must be text, so an empty tag like <name></name> is rejected here.
        val eventType = parser.next()
        if (eventType != XmlPullParser.TEXT) {
            throw IllegalArgumentException(
                "Tag ${parser.name} at line ${parser.lineNumber} is missing text contents"
            )
        }
        val textContents = parser.text.trim()
        // Moves to the closing tag and skips trailing whitespace, so readTagText can check that
        // tag.
        parser.nextTag()
        return textContents
    }

    private fun parseUrl(parser: XmlPullParser): Uri {
        return Uri.parse(readTagText(parser, "url"))
    }

    fun loadFromResource(context: Context, resourceId: Int): List<Attribution> {
        return context.resources.getXml(resourceId).let(::parseDocument)
    }

    /**
     * Parses a given parser `parser` for a document containing multiple attributions.
     * The root tag must be an `<attributions>` tag, with a list of `<attribution>` tags as it's child.
     *
     * @throws IllegalArgumentException If the format was not as expected.
     */
    fun parseDocument(parser: XmlPullParser): List<Attribution> {
        var attributions: List<Attribution>? = null

        while (true) {
            // Start tags other than <attributions> are skipped without leaving the loop, while any
            // other event type, including text, raises "Malformed document".
            when (parser.next()) {
                XmlPullParser.START_DOCUMENT -> continue
                // After parseAttributions stops on </attributions>, the next end tag ends the
                // loop; for example, in <root><attributions/></root> the </root> tag ends it.
                XmlPullParser.END_TAG, XmlPullParser.END_DOCUMENT -> break
                XmlPullParser.START_TAG -> {
                    val tagname = parser.name
                    if (tagname == "attributions") {
                        // Reached when a second <attributions> follows the first inside one
                        // parent, as in <root><attributions/><attributions/></root>.
                        if (attributions != null) {
                            throw IllegalArgumentException("The file contained multiple <attributions> tags @ ${parser.lineNumber}")
                        }
                        attributions = parseAttributions(parser)
                    }
                }
                else -> throw IllegalArgumentException("Malformed document @ ${parser.lineNumber}")
            }
        }

        // Still null when the loop ended before any <attributions> tag was seen.
        if (attributions == null) {
            throw IllegalArgumentException("No attributions found in the given file")
        }
        return attributions
    }
}
