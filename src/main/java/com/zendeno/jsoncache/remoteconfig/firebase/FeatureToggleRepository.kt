/*
 * Extension parsers that turn a single-letter variant string into the matching experiment enum.
 * Matching is exact and case-sensitive, so any other input, including lowercase, empty or longer
 * strings, falls back to Baseline.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

/**
 * Example: "B" gives TypeB, while "b" or "D" gives Baseline.
 */
internal fun String.parseExperimentType4(): ExperimentType4 =
    when (this) {
        "A" -> ExperimentType4.TypeA
        "B" -> ExperimentType4.TypeB
        "C" -> ExperimentType4.TypeC
        else -> ExperimentType4.Baseline
    }

internal fun String.parseExperimentType5(): ExperimentType5 =
    when (this) {
        "A" -> ExperimentType5.TypeA
        "B" -> ExperimentType5.TypeB
        "C" -> ExperimentType5.TypeC
        "D" -> ExperimentType5.TypeD
        else -> ExperimentType5.Baseline
    }

internal fun String.parseExperimentType6(): ExperimentType6 =
    when (this) {
        "A" -> ExperimentType6.TypeA
        "B" -> ExperimentType6.TypeB
        "C" -> ExperimentType6.TypeC
        "D" -> ExperimentType6.TypeD
        "E" -> ExperimentType6.TypeE
        else -> ExperimentType6.Baseline
    }
