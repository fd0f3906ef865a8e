package com.zendeno.jsoncache.remoteconfig

import java.util.Locale

/**
 * Company forms and abbreviations as they are written, keyed by their lower-case spelling.
 */
private val companyForms: Map<String, String> = listOf(
    "AB", "AS", "A/S", "ApS", "ASA", "HB", "KB", "Oy", "Oyj", "ehf", "hf",
    "GmbH", "AG", "KG", "Ltd", "Ltd.", "Inc", "Inc.", "LLC", "Plc", "BV", "B.V.", "NV", "SA", "S.A.",
    "SAS", "SRL", "S.r.l.", "Co.", "Corp.",
).associateBy { it.lowercase(Locale.ROOT) }

/**
 * Abbreviations that stay upper case inside a name (HM stays "HM", not "Hm").
 */
private val upperCaseWords = setOf("hm", "h&m", "ups", "dhl", "gls", "dsv", "tnt", "ikea", "usa", "uk", "eu", "tv")

private val domainRegex = Regex("^[\\p{L}0-9-]+(\\.[\\p{L}0-9-]+)*\\.[a-z]{2,}$", RegexOption.IGNORE_CASE)

private fun String.isDomain(): Boolean = domainRegex.matches(this)

private fun String.isCompanyForm(): Boolean = lowercase(Locale.ROOT) in companyForms

/**
 * A name typed all in capitals or all in small letters ("ZALANDO.SE", "kjell & company ab") is
 * rewritten word by word: domains in small letters, company forms and known abbreviations in their
 * usual spelling, other words with a capital first letter. A name in mixed case is taken to be
 * written as intended and is returned unchanged.
 */
fun tryToPrettifyCompanyNameByCapitalizingAndFixingDomainsAndAbbreviations(name: String): String {
    val letters = name.filter { it.isLetter() }
    val isMixedCase = letters.any { it.isUpperCase() } && letters.any { it.isLowerCase() }
    if (isMixedCase) {
        return name
    }
    return name.split(" ").joinToString(" ") { word ->
        val lower = word.lowercase(Locale.ROOT)
        when {
            word.isEmpty() -> word
            word.isDomain() -> lower
            word.isCompanyForm() -> companyForms.getValue(lower)
            lower in upperCaseWords -> word.uppercase(Locale.ROOT)
            else -> lower.replaceFirstChar { it.titlecase(Locale.ROOT) }
        }
    }
}

/**
 * A sender id that names a company (one of its words is a company form such as "AB" or "A/S", or
 * a web domain) gives its prettified name; any other id, a person's name for instance, gives null.
 */
fun recognizedAsCompany(id: String?): String? {
    val words = id?.trim()?.split(" ")?.filter { it.isNotEmpty() } ?: return null
    val isCompany = words.any { it.isCompanyForm() || it.isDomain() }
    return if (isCompany) {
        tryToPrettifyCompanyNameByCapitalizingAndFixingDomainsAndAbbreviations(words.joinToString(" "))
    } else {
        null
    }
}
