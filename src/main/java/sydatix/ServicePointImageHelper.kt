/*
 * Selects an image's description text for a given language.
 */
package sydatix

import core.Language

/**
 * Null if description or that language's entry is missing.
 */
fun ServicePointImageChildData.localizedDescription(language: Language): String? = when (language) {
    Language.Swedish -> description?.swedishDescription
    Language.English -> description?.englishDescription
    Language.Finnish -> description?.finnishDescription
    Language.Danish -> description?.danishDescription
}
