/*
 * Supplies the data for a country picker: international calling codes, flag icon ids and sample
 * local phone formats, each keyed by an uppercase two-letter region code. `getSortedCountries`
 * turns the calling-code table into `EUCountry` entries whose names are localized for the app
 * locale, and moves the caller's selected country to the top. The flag map and the phone examples
 * are separate lookups that callers combine with those entries by code. The two tables cover
 * different sets of codes, so a code can have a flag or a phone example without a calling code, or
 * the reverse. All data is built once and never changes, so the object keeps no mutable state and
 * needs no call order.
 */
package app.core

import com.zendeno.common.utils.EUCountry
import java.util.Locale

/**
 * Both tables are initialized when the object is first touched, and every caller shares the same
 * instances for the life of the process.
 */
object EuCountries {
    /**
     * Maps a region code to its calling code without the plus sign, for example "SE" to 46 and
     * "FI" to 358. `toMap` keeps insertion order, so the order of this list is the order
     * `getSortedCountries` returns, apart from the selected country. If a code were listed twice,
     * the later pair would silently replace the earlier one. Adding a country here is enough for
     * it to show up in the sorted list.
     */
    private val callingCodes = listOf(
        "SE" to 46,
        "DK" to 45,
        "FI" to 358,
        "NO" to 47,
        "AL" to 355,
        "AD" to 376,
        "AT" to 43,
        "BY" to 375,
        "BE" to 32,
        "BA" to 387,
        "BG" to 359,
        "HR" to 385,
        "CY" to 357,
        "CZ" to 420,
        "EE" to 372,
        "FR" to 33,
        "DE" to 49,
        "GR" to 30,
        "HU" to 36,
        "IE" to 353,
        "IN" to 91,
        "IS" to 354,
        "IT" to 39,
        "LV" to 371,
        "LI" to 423,
        "LT" to 370,
        "LU" to 352,
        "MT" to 356,
        "MD" to 373,
        "MC" to 377,
        "ME" to 382,
        "NL" to 31,
        "MK" to 389,
        "PH" to 63,
        "PL" to 48,
        "PT" to 351,
        "RO" to 40,
        "SM" to 378,
        "RS" to 381,
        "SK" to 421,
        "SI" to 386,
        "ES" to 34,
        "CH" to 41,
        "UA" to 380,
        "GB" to 44,
        "VA" to 379,
    ).toMap()

    /**
     * Maps a region code to an `Int` icon id. Most keys are two letters, but some have four
     * characters and reuse a base country's icon, for example "ITCI", "ITLP" and "ITBP" all point
     * to `ic_flag_it`, while "GBGG" has its own `ic_flag_gg`. Lookups are exact and
     * case-sensitive, so a code that is not listed, or is written in lowercase, gets no value from
     * the map.
     */
    private val flagResources =
        mapOf(
            "SE" to IconResources.ic_flag_sweden,
            "DK" to IconResources.ic_flag_denmark,
            "FI" to IconResources.ic_flag_finland,
            "NO" to IconResources.ic_flag_norway,
            "GB" to IconResources.ic_flag_gb,
            "IS" to IconResources.ic_flag_is,
            "GL" to IconResources.ic_flag_gl,
            "FO" to IconResources.ic_flag_fo,
            "AX" to IconResources.ic_flag_ax,
            "AF" to IconResources.ic_flag_af,
            "AL" to IconResources.ic_flag_al,
            "DZ" to IconResources.ic_flag_dz,
            "AS" to IconResources.ic_flag_as,
            "AD" to IconResources.ic_flag_ad,
            "AO" to IconResources.ic_flag_ao,
            "AI" to IconResources.ic_flag_ai,
            "AG" to IconResources.ic_flag_ag,
            "AR" to IconResources.ic_flag_ar,
            "AM" to IconResources.ic_flag_am,
            "AW" to IconResources.ic_flag_aw,
            "AU" to IconResources.ic_flag_au,
            "AZ" to IconResources.ic_flag_az,
            "BS" to IconResources.ic_flag_bs,
            "BH" to IconResources.ic_flag_bh,
            "BD" to IconResources.ic_flag_bd,
            "BB" to IconResources.ic_flag_bb,
            "BE" to IconResources.ic_flag_be,
            "BZ" to IconResources.ic_flag_bz,
            "BJ" to IconResources.ic_flag_bj,
            "BM" to IconResources.ic_flag_bm,
            "BT" to IconResources.ic_flag_bt,
            "BO" to IconResources.ic_flag_bo,
            "BA" to IconResources.ic_flag_ba,
            "BW" to IconResources.ic_flag_bw,
            "BR" to IconResources.ic_flag_br,
            "VG" to IconResources.ic_flag_vg,
            "BN" to IconResources.ic_flag_bn,
            "BG" to IconResources.ic_flag_bg,
            "BF" to IconResources.ic_flag_bf,
            "BI" to IconResources.ic_flag_bi,
            "KY" to IconResources.ic_flag_ky,
            "CF" to IconResources.ic_flag_cf,
            "CL" to IconResources.ic_flag_cl,
            "CO" to IconResources.ic_flag_co,
            "CK" to IconResources.ic_flag_ck,
            "CR" to IconResources.ic_flag_cr,
            "CY" to IconResources.ic_flag_cy,
            "DJ" to IconResources.ic_flag_dj,
            "DM" to IconResources.ic_flag_dm,
            "DO" to IconResources.ic_flag_do,
            "EC" to IconResources.ic_flag_ec,
            "ECGA" to IconResources.ic_flag_ec,
            "EG" to IconResources.ic_flag_eg,
            "GQ" to IconResources.ic_flag_gq,
            "SV" to IconResources.ic_flag_sv,
            "CI" to IconResources.ic_flag_ci,
            "ER" to IconResources.ic_flag_er,
            "EE" to IconResources.ic_flag_ee,
            "ET" to IconResources.ic_flag_et,
            "FK" to IconResources.ic_flag_fk,
            "FJ" to IconResources.ic_flag_fj,
            "PH" to IconResources.ic_flag_ph,
            "FR" to IconResources.ic_flag_fr,
            "GF" to IconResources.ic_flag_gf,
            "PF" to IconResources.ic_flag_pf,
            "AE" to IconResources.ic_flag_ae,
            "GA" to IconResources.ic_flag_ga,
            "GM" to IconResources.ic_flag_gm,
            "GE" to IconResources.ic_flag_ge,
            "GH" to IconResources.ic_flag_gh,
            "GI" to IconResources.ic_flag_gi,
            "GR" to IconResources.ic_flag_gr,
            "GRMA" to IconResources.ic_flag_gr,
            "GD" to IconResources.ic_flag_gd,
            "GP" to IconResources.ic_flag_gp,
            "GU" to IconResources.ic_flag_gu,
            "GT" to IconResources.ic_flag_gt,
            "GN" to IconResources.ic_flag_gn,
            "GW" to IconResources.ic_flag_gw,
            "GY" to IconResources.ic_flag_gy,
            "HT" to IconResources.ic_flag_ht,
            "HN" to IconResources.ic_flag_hn,
            "HK" to IconResources.ic_flag_hk,
            "IN" to IconResources.ic_flag_in,
            "ID" to IconResources.ic_flag_id,
            "IQ" to IconResources.ic_flag_iq,
            "IR" to IconResources.ic_flag_ir,
            "IE" to IconResources.ic_flag_ie,
            "IL" to IconResources.ic_flag_il,
            "IT" to IconResources.ic_flag_it,
            "ITCI" to IconResources.ic_flag_it,
            "ITLP" to IconResources.ic_flag_it,
            "ITBP" to IconResources.ic_flag_it,
            "JM" to IconResources.ic_flag_jm,
            "JP" to IconResources.ic_flag_jp,
            "YE" to IconResources.ic_flag_ye,
            "JO" to IconResources.ic_flag_jo,
            "KH" to IconResources.ic_flag_kh,
            "CM" to IconResources.ic_flag_cm,
            "CA" to IconResources.ic_flag_ca,
            "CV" to IconResources.ic_flag_cv,
            "KZ" to IconResources.ic_flag_kz,
            "KE" to IconResources.ic_flag_ke,
            "CN" to IconResources.ic_flag_cn,
            "KG" to IconResources.ic_flag_kg,
            "KI" to IconResources.ic_flag_ki,
            "KM" to IconResources.ic_flag_km,
            "CG" to IconResources.ic_flag_cg,
            "CD" to IconResources.ic_flag_cd,
            "XK" to IconResources.ic_flag_xk,
            "HR" to IconResources.ic_flag_hr,
            "CU" to IconResources.ic_flag_cu,
            "KW" to IconResources.ic_flag_kw,
            "LA" to IconResources.ic_flag_la,
            "LS" to IconResources.ic_flag_ls,
            "LV" to IconResources.ic_flag_lv,
            "LB" to IconResources.ic_flag_lb,
            "LR" to IconResources.ic_flag_lr,
            "LY" to IconResources.ic_flag_ly,
            "LI" to IconResources.ic_flag_li,
            "LT" to IconResources.ic_flag_lt,
            "LU" to IconResources.ic_flag_lu,
            "MO" to IconResources.ic_flag_mo,
            "MG" to IconResources.ic_flag_mg,
            "MK" to IconResources.ic_flag_mk,
            "MW" to IconResources.ic_flag_mw,
            "MY" to IconResources.ic_flag_my,
            "MV" to IconResources.ic_flag_mv,
            "ML" to IconResources.ic_flag_ml,
            "MT" to IconResources.ic_flag_mt,
            "MA" to IconResources.ic_flag_ma,
            "MQ" to IconResources.ic_flag_mq,
            "MR" to IconResources.ic_flag_mr,
            "MU" to IconResources.ic_flag_mu,
            "MX" to IconResources.ic_flag_mx,
            "FM" to IconResources.ic_flag_fm,
            "MD" to IconResources.ic_flag_md,
            "MC" to IconResources.ic_flag_mc,
            "MN" to IconResources.ic_flag_mn,
            "ME" to IconResources.ic_flag_me,
            "MS" to IconResources.ic_flag_ms,
            "MZ" to IconResources.ic_flag_mz,
            "MM" to IconResources.ic_flag_mm,
            "NA" to IconResources.ic_flag_na,
            "NR" to IconResources.ic_flag_nr,
            "NL" to IconResources.ic_flag_nl,
            "NP" to IconResources.ic_flag_np,
            "NI" to IconResources.ic_flag_ni,
            "NE" to IconResources.ic_flag_ne,
            "NG" to IconResources.ic_flag_ng,
            "KP" to IconResources.ic_flag_kp,
            "NC" to IconResources.ic_flag_nc,
            "NZ" to IconResources.ic_flag_nz,
            "OM" to IconResources.ic_flag_om,
            "PK" to IconResources.ic_flag_pk,
            "PW" to IconResources.ic_flag_pw,
            "PA" to IconResources.ic_flag_pa,
            "PG" to IconResources.ic_flag_pg,
            "PY" to IconResources.ic_flag_py,
            "PE" to IconResources.ic_flag_pe,
            "PN" to IconResources.ic_flag_pn,
            "PL" to IconResources.ic_flag_pl,
            "PT" to IconResources.ic_flag_pt,
            "PTAZ" to IconResources.ic_flag_pt,
            "PR" to IconResources.ic_flag_pr,
            "QA" to IconResources.ic_flag_qa,
            "RO" to IconResources.ic_flag_ro,
            "RW" to IconResources.ic_flag_rw,
            "RU" to IconResources.ic_flag_ru,
            "RE" to IconResources.ic_flag_re,
            "SH" to IconResources.ic_flag_sh,
            "KN" to IconResources.ic_flag_kn,
            "LC" to IconResources.ic_flag_lc,
            "PM" to IconResources.ic_flag_pm,
            "VC" to IconResources.ic_flag_vc,
            "SB" to IconResources.ic_flag_sb,
            "WS" to IconResources.ic_flag_ws,
            "SM" to IconResources.ic_flag_sm,
            "SA" to IconResources.ic_flag_sa,
            "CH" to IconResources.ic_flag_ch,
            "SN" to IconResources.ic_flag_sn,
            "RS" to IconResources.ic_flag_rs,
            "SC" to IconResources.ic_flag_sc,
            "SL" to IconResources.ic_flag_sl,
            "SG" to IconResources.ic_flag_sg,
            "SK" to IconResources.ic_flag_sk,
            "SI" to IconResources.ic_flag_si,
            "SO" to IconResources.ic_flag_so,
            "ES" to IconResources.ic_flag_es,
            "ESCE" to IconResources.ic_flag_es,
            "ESML" to IconResources.ic_flag_es,
            "ESCN" to IconResources.ic_flag_es,
            "LK" to IconResources.ic_flag_lk,
            "GBGG" to IconResources.ic_flag_gg,
            "GBNI" to IconResources.ic_flag_gb,
            "JE" to IconResources.ic_flag_je,
            "SD" to IconResources.ic_flag_sd,
            "SR" to IconResources.ic_flag_sr,
            "SZ" to IconResources.ic_flag_sz,
            "ZA" to IconResources.ic_flag_za,
            "KR" to IconResources.ic_flag_kr,
            "SY" to IconResources.ic_flag_sy,
            "ST" to IconResources.ic_flag_st,
            "TJ" to IconResources.ic_flag_tj,
            "TW" to IconResources.ic_flag_tw,
            "TZ" to IconResources.ic_flag_tz,
            "TD" to IconResources.ic_flag_td,
            "TH" to IconResources.ic_flag_th,
            "CZ" to IconResources.ic_flag_cz,
            "TG" to IconResources.ic_flag_tg,
            "TO" to IconResources.ic_flag_to,
            "TT" to IconResources.ic_flag_tt,
            "TN" to IconResources.ic_flag_tn,
            "TR" to IconResources.ic_flag_tr,
            "TM" to IconResources.ic_flag_tm,
            "TC" to IconResources.ic_flag_tc,
            "TV" to IconResources.ic_flag_tv,
            "DE" to IconResources.ic_flag_de,
            "DEBU" to IconResources.ic_flag_de,
            "DEHE" to IconResources.ic_flag_de,
            "US" to IconResources.ic_flag_us,
            "UG" to IconResources.ic_flag_ug,
            "UA" to IconResources.ic_flag_ua,
            "HU" to IconResources.ic_flag_hu,
            "UY" to IconResources.ic_flag_uy,
            "UZ" to IconResources.ic_flag_uz,
            "VU" to IconResources.ic_flag_vu,
            "VA" to IconResources.ic_flag_va,
            "VE" to IconResources.ic_flag_ve,
            "VN" to IconResources.ic_flag_vn,
            "BY" to IconResources.ic_flag_by,
            "ZM" to IconResources.ic_flag_zm,
            "ZW" to IconResources.ic_flag_zw,
            "AT" to IconResources.ic_flag_at,
            "TL" to IconResources.ic_flag_tl,
            "IM" to IconResources.ic_flag_im,
            "CW" to IconResources.ic_flag_cw,
            "PS" to IconResources.ic_flag_ps,
            "SS" to IconResources.ic_flag_ss,
        )

    /**
     * Hands out the shared map itself rather than a copy. Its type is the read-only `Map`
     * interface, so callers can only look up values by key, and a missing code reads as null.
     */
    fun getFlagResources(): Map<String, Int> {
        return flagResources
    }

    /**
     * Returns a sample national number, shown without the calling code, for the given region.
     * Matching is exact string equality, so "se" or " SE" falls through to the generic fallback
     * instead of matching "SE".
     */
    fun getPhoneExample(countryCode: String): String {
        // Codes in the calling-code table that have no branch here, such as "SM" or "VA", also
        // receive the fallback "0123 456 789". Some branches, such as "RU", cover codes that
        // `getSortedCountries` never produces, because that code is not in the calling-code table.
        // Adding a branch changes only the example text and does not affect which countries are
        // listed.
        return when (countryCode) {
            "SE" -> "(0) 70 123 45 67"
            "NO" -> "401 23 456"
            "FI" -> "(0) 50 123 45 67"
            "DK" -> "12 34 56 78"
            "GB" -> "074 123 4567"
            "IT" -> "331 123 4567"
            "ES" -> "612 345 678"
            "DE" -> "170 1234567"
            "FR" -> "01 23 45 67 89"
            "IE" -> "087 123 4567"
            "AT" -> "123 456789"
            "PL" -> "601 234 567"
            "PT" -> "91 234 5678"
            "NL" -> "612 345678"
            "BE" -> "485 123 4567"
            "BG" -> "88 123 4567"
            "LV" -> "27 123 4567"
            "IN" -> "74123 04567"
            "ME" -> "69 123 456"
            "LI" -> "702 345 678"
            "RS" -> "60 123 4567"
            "EE" -> "512 3456"
            "LT" -> "612 34567"
            "LU" -> "621 234 567"
            "CY" -> "99 123 4567"
            "MK" -> "70 123 456"
            "MD" -> "123 456 789"
            "CZ" -> "702 345 678"
            "IS" -> "123 4567"
            "SK" -> "905 123 456"
            "SI" -> "31 123 4567"
            "RU" -> "910 123 4567"
            "PH" -> "917 134 5678"
            "BY" -> "29 123 4567"
            "UA" -> "93 123 4567"
            "AD" -> "123 456"
            "MC" -> "06 123 4567"
            "HR" -> "91 123 4567"
            "CH" -> "79 123 4567"
            "MT" -> "990 1234"
            "HU" -> "30 123 4567"
            "GR" -> "69 123 4567"
            "RO" -> "072 123 4567"
            "AL" -> "67 123 4567"
            "BA" -> "33 123 4567"
            else -> "0123 456 789"
        }
    }

    /**
     * Built once, when EuCountries is first accessed, from four separate Country.Default calls.
     * The values are fixed for the life of the object. The arguments are passed by position, so
     * their order must match the EUCountry constructor.
     */
    val defaultCountry =
        EUCountry(
            Country.Default.countryCode,
            Country.Default.callingCode,
            Country.Default.name,
            Country.Default.flag,
        )

    /**
     * `appLocale` sets the language of the country names, and `countryCode` picks the entry to put
     * first. If `countryCode` matches no entry, for example a blank or lowercase value, no element
     * is moved and the list comes back in table order. The result is built fresh on each call.
     */
    fun getSortedCountries(
        appLocale: Locale,
        countryCode: String,
    ): List<EUCountry> {
        // Inside this lambda the destructured `countryCode` is the table key and shadows the
        // function parameter, while the sorting lambda below still reads the parameter.
        // `Locale("", code).getDisplayCountry(appLocale)` gives the region name in the app
        // language. If no localized name exists, it falls back to English and then to the code
        // itself. Only the code, calling code and name are passed by name here. The comparator
        // maps each entry to a Boolean, where false sorts before true, and swaps its arguments so
        // matches come first. With "DK" selected, comparing DK to SE evaluates compare(false,
        // true), which is negative, so DK goes ahead. `sortedWith` is stable, so entries that
        // compare equal keep the order of the table.
        val countries =
            callingCodes.map { (countryCode, callingCode) ->
                EUCountry(
                    countryCode = countryCode,
                    callingCode = callingCode,
                    countryName = Locale("", countryCode).getDisplayCountry(appLocale),
                )
            }
        // The selected country comes first; the rest keep their order
        return countries.sortedWith { first, second -> compareBy<EUCountry> { it.countryCode == countryCode }.compare(second, first) }
    }
}
