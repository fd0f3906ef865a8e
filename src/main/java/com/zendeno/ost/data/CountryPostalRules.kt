/*
 * Keeps two fixed lookup tables keyed by country or sub-region code, one of postal-code length
 * rules and one of flag drawable ids, plus a placeholder country, and hands them out through
 * getters that return the stored objects themselves. All state is top-level and read-only, built
 * once when the file's properties are initialized, in the order they appear in the source. A
 * caller fetches a rule or flag by code and gets null for any code missing from that map, since
 * the two maps share most keys but not all. The extension at the end works on any OstCountry,
 * scanning its blocked postal codes in list order and stopping at the first match.
 */
package com.zendeno.ost.data

import app.checkout.FlagResources
import app.core.IconResources

/**
 * Shared rule with minimum 0, maximum Int.MAX_VALUE and false as the third argument, reused by
 * every code mapped to unrestricted and also returned by getUnrestricted. It must stay above
 * restrictionsByCountry: top-level properties in a Kotlin file are initialized in source order, so
 * if the map were built first each unrestricted entry would read a not-yet-set field, null on the
 * JVM, even though the type says non-null. The helper functions it calls have no such ordering
 * need, because functions are not initialized.
 */
private val unrestricted = createOpenRange(0, Int.MAX_VALUE)

/**
 * Builds a rule from the given length bounds with true as the third argument, passing both bounds
 * through unchanged. For example, createStrictRange(3, 5) for AD yields ZipCodeRestriction(3, 5,
 * true), and createStrictRange(0, 4) for NZ yields ZipCodeRestriction(0, 4, true). Nothing here
 * checks that minLength is at most maxLength or that either bound is non-negative, so any such
 * guard has to live in ZipCodeRestriction or in whoever reads it.
 */
private fun createStrictRange(minLength: Int, maxLength: Int) = ZipCodeRestriction(minLength, maxLength, true)

/**
 * Same as createStrictRange except for false as the third argument. The two helpers can therefore
 * give identical bounds with different flags, as ES with createStrictRange(5, 5) and ESCN with
 * createOpenRange(5, 5) show, so picking the helper matters even when the numbers match. Example:
 * createOpenRange(4, 8) for AR yields ZipCodeRestriction(4, 8, false).
 */
private fun createOpenRange(minLength: Int, maxLength: Int) = ZipCodeRestriction(minLength, maxLength, false)

/**
 * Holds the postal-code rule for each code. The keys are mostly two-letter country codes, plus
 * four-letter sub-region keys such as ECGA, ITLP, ESCN, GBGG and DEBU, which only match a lookup
 * that uses that exact string. mapOf keeps entries in listing order, and for a repeated key it
 * keeps only the last value, so adding a code a second time silently replaces the earlier rule.
 * All keys are upper case and get is case-sensitive, so "se" finds nothing. Some entries, such as
 * NZ, ID and JM, have a minimum of 0.
 */
private val restrictionsByCountry = mapOf(
    "SE" to createStrictRange(5, 5),
    "DK" to createStrictRange(4, 4),
    "FI" to createStrictRange(5, 5),
    "NO" to createStrictRange(4, 4),
    "IS" to createStrictRange(3, 3),
    "GL" to createStrictRange(4, 4),
    "FO" to createStrictRange(3, 3),
    "AX" to createOpenRange(5, 10),
    "AF" to createStrictRange(4, 4),
    "AL" to createStrictRange(4, 4),
    "DZ" to createStrictRange(5, 5),
    "AS" to createOpenRange(5, 10),
    "AD" to createStrictRange(3, 5),
    "AO" to unrestricted,
    "AI" to createOpenRange(6, 6),
    "AG" to createOpenRange(6, 6),
    "AR" to createOpenRange(4, 8),
    "AM" to createStrictRange(4, 6),
    "AW" to unrestricted,
    "AU" to createStrictRange(4, 4),
    "AZ" to createStrictRange(4, 6),
    "BS" to unrestricted,
    "BH" to createStrictRange(3, 4),
    "BD" to createStrictRange(4, 4),
    "BB" to createStrictRange(5, 7),
    "BE" to createStrictRange(4, 4),
    "BZ" to unrestricted,
    "BJ" to unrestricted,
    "BM" to createOpenRange(4, 5),
    "BT" to createStrictRange(5, 5),
    "BO" to unrestricted,
    "BA" to unrestricted,
    "BW" to unrestricted,
    "BR" to createOpenRange(5, 9),
    "VG" to createStrictRange(4, 6),
    "BN" to createOpenRange(6, 6),
    "BG" to createStrictRange(4, 4),
    "BF" to unrestricted,
    "BI" to unrestricted,
    "KY" to createOpenRange(4, 8),
    "CF" to unrestricted,
    "CL" to createOpenRange(7, 8),
    "CO" to createStrictRange(6, 6),
    "CK" to unrestricted,
    "CR" to createOpenRange(4, 10),
    "CY" to createStrictRange(4, 5),
    "DJ" to unrestricted,
    "DM" to unrestricted,
    "DO" to createStrictRange(5, 5),
    "EC" to createStrictRange(6, 6),
    "ECGA" to unrestricted, // Galapagos Island
    "EG" to createStrictRange(5, 5),
    "GQ" to unrestricted,
    "SV" to createStrictRange(4, 4),
    "CI" to unrestricted,
    "ER" to unrestricted,
    "EE" to createStrictRange(5, 5),
    "ET" to createStrictRange(4, 4),
    "FK" to createOpenRange(7, 8),
    "FJ" to unrestricted,
    "PH" to createStrictRange(4, 4),
    "FR" to createStrictRange(5, 5),
    "GF" to createStrictRange(5, 5),
    "PF" to createStrictRange(5, 5),
    "AE" to unrestricted,
    "GA" to unrestricted,
    "GM" to unrestricted,
    "GE" to createStrictRange(4, 4),
    "GH" to unrestricted,
    "GI" to createOpenRange(7, 8),
    "GR" to createStrictRange(5, 6),
    "GRMA" to createStrictRange(5, 5), // Mount Athos
    "GD" to unrestricted,
    "GP" to createStrictRange(5, 5),
    "GU" to createOpenRange(5, 10),
    "GT" to createStrictRange(5, 5),
    "GN" to createStrictRange(3, 3),
    "GW" to createStrictRange(4, 4),
    "GY" to unrestricted,
    "HT" to createStrictRange(4, 4),
    "HN" to createStrictRange(4, 6),
    "HK" to unrestricted,
    "IN" to createStrictRange(6, 7),
    "ID" to createOpenRange(0, 5),
    "IQ" to createStrictRange(5, 5),
    "IR" to createStrictRange(10, 10),
    "IE" to createOpenRange(7, 8),
    "IL" to createStrictRange(5, 7),
    "IT" to createStrictRange(5, 5),
    "ITCI" to unrestricted, // Campione d'Italia
    "ITLP" to createOpenRange(4, 7), // Livigno
    "ITBP" to createOpenRange(6, 6),
    "JM" to createOpenRange(0, 7),
    "JP" to createStrictRange(7, 8),
    "YE" to unrestricted,
    "JO" to createStrictRange(5, 5),
    "KH" to createStrictRange(5, 5),
    "CM" to unrestricted,
    "CA" to createOpenRange(6, 7),
    "CV" to createStrictRange(4, 4),
    "KZ" to createStrictRange(6, 6),
    "KE" to createStrictRange(5, 5),
    "CN" to createStrictRange(6, 6),
    "KG" to createStrictRange(6, 6),
    "KI" to unrestricted,
    "KM" to unrestricted,
    "CG" to unrestricted,
    "CD" to unrestricted,
    "XK" to createStrictRange(5, 5),
    "HR" to createStrictRange(5, 5),
    "CU" to createOpenRange(5, 7),
    "KW" to createStrictRange(5, 5),
    "LA" to createStrictRange(5, 5),
    "LS" to createStrictRange(3, 3),
    "LV" to createOpenRange(4, 7),
    "LB" to createStrictRange(5, 9),
    "LR" to createStrictRange(4, 4),
    "LY" to unrestricted,
    "LI" to createStrictRange(4, 4),
    "LT" to createOpenRange(5, 8),
    "LU" to createStrictRange(4, 4),
    "MO" to unrestricted,
    "MG" to createStrictRange(3, 3),
    "MK" to createStrictRange(4, 4),
    "MW" to unrestricted,
    "MY" to createStrictRange(5, 5),
    "MV" to createStrictRange(5, 5),
    "ML" to unrestricted,
    "MT" to createOpenRange(4, 8),
    "MA" to createStrictRange(5, 5),
    "MQ" to createStrictRange(5, 5),
    "MR" to unrestricted,
    "MU" to createStrictRange(5, 5),
    "MX" to createStrictRange(5, 5),
    "FM" to createOpenRange(5, 10),
    "MD" to createOpenRange(4, 7),
    "MC" to createStrictRange(5, 5),
    "MN" to createStrictRange(5, 5),
    "ME" to createStrictRange(5, 5),
    "MS" to unrestricted,
    "MZ" to createStrictRange(4, 4),
    "MM" to createStrictRange(5, 5),
    "NA" to unrestricted,
    "NR" to unrestricted,
    "NL" to createOpenRange(4, 7),
    "NP" to createStrictRange(5, 5),
    "NI" to createStrictRange(5, 5),
    "NE" to createStrictRange(4, 4),
    "NG" to createStrictRange(6, 6),
    "KP" to createStrictRange(4, 4),
    "NC" to createStrictRange(5, 5),
    "NZ" to createStrictRange(0, 4),
    "OM" to createStrictRange(3, 3),
    "PK" to createStrictRange(5, 5),
    "PW" to createOpenRange(5, 10),
    "PA" to createStrictRange(4, 4),
    "PG" to createStrictRange(3, 3),
    "PY" to createStrictRange(4, 4),
    "PE" to createStrictRange(4, 7),
    "PN" to createOpenRange(7, 8),
    "PL" to createOpenRange(5, 6),
    "PT" to createOpenRange(4, 8),
    "PTAZ" to createStrictRange(4, 6), //Islands of Azores
    "PR" to createOpenRange(5, 10),
    "QA" to unrestricted,
    "RO" to createStrictRange(4, 6),
    "RW" to unrestricted,
    "RU" to createStrictRange(6, 6),
    "RE" to createStrictRange(5, 5),
    "SH" to createStrictRange(5, 5),
    "KN" to createStrictRange(5, 5),
    "LC" to createStrictRange(5, 5),
    "PM" to createStrictRange(5, 5),
    "VC" to createStrictRange(5, 5),
    "SB" to unrestricted,
    "WS" to createStrictRange(4, 6),
    "SM" to createStrictRange(5, 5),
    "SA" to createOpenRange(5, 13),
    "CH" to createStrictRange(4, 4),
    "SN" to createStrictRange(5, 5),
    "RS" to createStrictRange(5, 5),
    "SC" to unrestricted,
    "SL" to unrestricted,
    "SG" to createStrictRange(6, 6),
    "SK" to createStrictRange(5, 6),
    "SI" to createOpenRange(4, 7),
    "SO" to createOpenRange(5, 8),
    "ES" to createStrictRange(5, 5),
    "ESCE" to unrestricted, // Ceuta
    "ESML" to createStrictRange(5, 5), // Melilla
    "ESCN" to createOpenRange(5, 5), // Canary Islands
    "LK" to createStrictRange(5, 5),
    "GB" to createOpenRange(2, 8),
    "GBGG" to createOpenRange(7, 8), // Guernsey
    "JE" to createOpenRange(7, 8),
    "SD" to createStrictRange(5, 5),
    "SR" to unrestricted,
    "SZ" to createOpenRange(4, 4),
    "ZA" to createStrictRange(4, 4),
    "KR" to createStrictRange(5, 5),
    "SY" to unrestricted,
    "ST" to createOpenRange(5, 10),
    "TJ" to createStrictRange(6, 6),
    "TW" to createOpenRange(4, 6),
    "TZ" to createStrictRange(5, 5),
    "TD" to unrestricted,
    "TH" to createStrictRange(5, 5),
    "CZ" to createStrictRange(5, 6),
    "TG" to unrestricted,
    "TO" to unrestricted,
    "TT" to unrestricted,
    "TN" to createStrictRange(4, 4),
    "TR" to createStrictRange(5, 5),
    "TM" to createStrictRange(6, 6),
    "TC" to createStrictRange(6, 6),
    "TV" to unrestricted,
    "DE" to createStrictRange(5, 5),
    "DEBU" to unrestricted, // Büsingen
    "DEHE" to unrestricted, // Helgoland
    "US" to createOpenRange(5, 10),
    "UG" to unrestricted,
    "UA" to createStrictRange(5, 5),
    "HU" to createStrictRange(4, 4),
    "UY" to createStrictRange(5, 5),
    "UZ" to createStrictRange(6, 6),
    "VU" to unrestricted,
    "VA" to createStrictRange(3, 3),
    "VE" to createOpenRange(4, 6),
    "VN" to createStrictRange(6, 6),
    "BY" to createStrictRange(6, 6),
    "ZM" to createStrictRange(5, 5),
    "ZW" to unrestricted,
    "AT" to createStrictRange(4, 4),
    "TL" to createStrictRange(5, 5)
)

/**
 * Flag drawables keyed by the same codes as restrictionsByCountry, but the two maps do not hold
 * the same set of keys. GBNI, IM, CW, PS and SS have a flag here and no entry in
 * restrictionsByCountry, so a lookup of their restriction gets null. Every key there does have a
 * flag here. Sub-region keys such as ECGA, GRMA, ITCI, PTAZ, ESCE and DEHE reuse their parent
 * country's flag, while GBGG points at its own ic_flag_gg. The four Nordic codes SE, DK, FI and NO
 * take their drawables from FlagResources and all others from IconResources, so moving a flag
 * between the two resource classes means editing this map too.
 */
private val flagsByCountry: Map<String, Int> =
    mapOf(
        "SE" to FlagResources.ic_flag_se,
        "DK" to FlagResources.ic_flag_dk,
        "FI" to FlagResources.ic_flag_fi,
        "NO" to FlagResources.ic_flag_no,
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
        "ECGA" to IconResources.ic_flag_ec, //Galapagos Islands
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
        "GRMA" to IconResources.ic_flag_gr, //Mount Athos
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
        "ITCI" to IconResources.ic_flag_it, //Campione d'Italia
        "ITLP" to IconResources.ic_flag_it, //Livigno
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
        "PTAZ" to IconResources.ic_flag_pt, //Islands of Azores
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
        "ESCE" to IconResources.ic_flag_es, // Ceuta
        "ESML" to IconResources.ic_flag_es, // Melilla
        "ESCN" to IconResources.ic_flag_es, // Canary Islands
        "LK" to IconResources.ic_flag_lk,
        "GB" to IconResources.ic_flag_gb,
        "GBGG" to IconResources.ic_flag_gg, // Guernsey
        "GBNI" to IconResources.ic_flag_gb, //Northern Ireland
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
        "CZ" to IconResources.ic_flag_cz, //Czech Republic

        "TG" to IconResources.ic_flag_tg,
        "TO" to IconResources.ic_flag_to,

        "TT" to IconResources.ic_flag_tt,
        "TN" to IconResources.ic_flag_tn,
        "TR" to IconResources.ic_flag_tr,
        "TM" to IconResources.ic_flag_tm,
        "TC" to IconResources.ic_flag_tc,
        "TV" to IconResources.ic_flag_tv,
        "DE" to IconResources.ic_flag_de,
        "DEBU" to IconResources.ic_flag_de, //Büsingen
        "DEHE" to IconResources.ic_flag_de, //Helgoland
        "US" to IconResources.ic_flag_us,
        "UG" to IconResources.ic_flag_ug,
        "UA" to IconResources.ic_flag_ua,
        "HU" to IconResources.ic_flag_hu,
        "UY" to IconResources.ic_flag_uy,
        "UZ" to IconResources.ic_flag_uz,
        "VU" to IconResources.ic_flag_vu,
        "VA" to IconResources.ic_flag_va,
        "VE" to IconResources.ic_flag_ve, //Venezuela
        "VN" to IconResources.ic_flag_vn,
        "BY" to IconResources.ic_flag_by,
        "ZM" to IconResources.ic_flag_zm,
        "ZW" to IconResources.ic_flag_zw,
        "AT" to IconResources.ic_flag_at,
        "TL" to IconResources.ic_flag_tl, //Timor-Leste

        "IM" to IconResources.ic_flag_im,
        "CW" to IconResources.ic_flag_cw,
        "PS" to IconResources.ic_flag_ps,
        "SS" to IconResources.ic_flag_ss,
    )

/**
 * Placeholder country with code UNSUPPORTED and an empty blockedPostalCodes list, so
 * findBlockedPostalCode on it returns null for any zip code. Only one instance is created, at file
 * initialization, and getUnsupportedCountry returns that same object on every call. A caller can
 * therefore tell it apart by its countryCode or by reference.
 */
private val unsupportedCountry = OstCountry(
    countryCode = "UNSUPPORTED",
    name = "Unsupported Country",
    blockedPostalCodes = listOf()
)

/**
 * Returns the stored map itself, not a copy, typed as a read-only Map. Every call gets the same
 * instance, holding every key listed in restrictionsByCountry, including the four-letter
 * sub-region keys. Lookups of codes that are not listed return null rather than falling back to
 * the unrestricted rule, so any fallback is up to the caller.
 */
fun getRestrictionsByCountry(): Map<String, ZipCodeRestriction> {
    return restrictionsByCountry
}

/**
 * Returns the flag table's own reference on each call, typed as Map<String, Int>. Because get
 * returns Int?, a lookup of an unlisted code yields null rather than a default drawable, and the
 * caller has to choose what to show then.
 */
fun getFlagsByCountry(): Map<String, Int> {
    return flagsByCountry
}

/**
 * Returns the same object the table stores under codes such as AO, BS and HK, so a rule from here
 * and a rule from those entries are identical by reference. Its bounds run from 0 to
 * Int.MAX_VALUE, which covers every non-negative Int length.
 */
fun getUnrestricted(): ZipCodeRestriction = unrestricted

/**
 * Gives back the single placeholder instance built above; because its blocked list is empty,
 * findBlockedPostalCode on it always yields null.
 */
fun getUnsupportedCountry(): OstCountry {
    return unsupportedCountry
}

/**
 * Returns the first blocked postal code entry whose regExp matches zipCode, or null when none does
 * or the list is empty. The zip code is passed on exactly as given, with no trimming, case change
 * or removal of spaces. Whether a value with spaces or lower-case letters matches therefore
 * depends wholly on each pattern and on how the caller prepares the input.
 */
fun OstCountry.findBlockedPostalCode(zipCode: String): OstCountry.BlockedPostalCode? {
    // Scans in list order and stops at the first hit. When two patterns both match a code, the one
    // listed earlier in blockedPostalCodes decides the returned entry, so reordering that list can
    // change results. The cost grows linearly with the number of entries, with one pattern test
    // per entry until a match.
    for (bp: OstCountry.BlockedPostalCode in blockedPostalCodes) {
        // Example: if entries A then B both match "12345", the loop returns A and never tests B;
        // if only B matches, A is tested first, fails, and B is returned.
        if (bp.regExp.matches(zipCode))
            return bp
    }
    // Reached only after every entry has been tried without a match, or straight away for an empty
    // list, as with the placeholder country.
    return null
}
