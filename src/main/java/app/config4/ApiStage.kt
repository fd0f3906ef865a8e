package app.config4

/**
 * Stage type defining the API environment.
 * Will default to [ApiStage.PROD] if an unknown stage is supplied
 */
enum class ApiStage(val persistedName: String) {

    PROD(persistedName = "prod"),
    AT(persistedName = "at");

    companion object {

        private val nameMap = values().associateBy { it.persistedName }

        /**
         * Any name not in the map, including an empty string, falls back to PROD rather than
         * failing.
         */
        fun fromPersistedName(name: String) = nameMap[name] ?: PROD
    }
}
