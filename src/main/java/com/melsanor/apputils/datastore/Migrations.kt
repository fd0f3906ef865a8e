/*
 * Builds, for each older version of stored data, the shortest chain of migrations that brings it
 * up to the newest version. Callers register version-to-version steps through the Dsl, either by
 * invoke or by fromList. buildMigrations then works out, for each start version, the route with
 * the fewest steps and freezes the results into a Migrations. forVersion hands that precomputed
 * chain to the serializer. A Dsl builds only once and rejects steps added after that.
 */
package com.melsanor.apputils.datastore

import androidx.collection.SparseArrayCompat
import androidx.collection.forEach

@ExperimentalBonapputilsDatastore
public class Migrations private constructor(
	private val migrations: List<List<VersionedJsonSerializer.Migration>>,
) {
	/**
	 * Versions start at 1, so with three stored chains, data can be at versions 1 to 3 and the
	 * newest version is 4.
	 */
	public val currentVersion
		get() = migrations.size + 1

	init {
		require(migrations.all(List<*>::isNotEmpty))
	}

	internal fun forVersion(version: Int): List<VersionedJsonSerializer.Migration> {
		// The current version needs no migrations, so it is rejected along with any version
		// outside the range.
		require(version in 1..<currentVersion) { "Invalid version $version" }
		return migrations.getOrNull(version - 1)
			?: throw IllegalArgumentException("Invalid version $version, must be in range 1..${this.migrations.size}")
	}

	@Retention(AnnotationRetention.RUNTIME)
	@DslMarker
	public annotation class MigrationsDsl

	@MigrationsDsl
	public class Dsl {
		private var built = false
		private val migrationsByFrom =
			SparseArrayCompat<SparseArrayCompat<VersionedJsonSerializer.Migration>>()
		private var latestVersion = 1

		// Picks the path with the fewest migrations up to latestVersion, memoized per start version.
		private fun findShortestPath(
			compats: Array<SparseArrayCompat<VersionedJsonSerializer.Migration>>,
			fromVersion: Int,
			shortestMigrations: MutableList<List<VersionedJsonSerializer.Migration>?>,
		): List<VersionedJsonSerializer.Migration> =
			if (fromVersion == latestVersion) emptyList()
			else shortestMigrations.getOrPut(fromVersion) {
				val compat = compats[fromVersion - 1]
				var bestPath = emptyList<VersionedJsonSerializer.Migration>()
				// Keeps the first shortest route it finds: with steps 1→2, 2→3 and 1→3 toward
				// version 3, the direct 1→3 wins with one step against two.
				compat.forEach { toVersion, migration ->
					val path = findShortestPath(compats, toVersion, shortestMigrations)
					if (bestPath.isEmpty() || path.size + 1 < bestPath.size) {
						bestPath = buildList(path.size + 1) {
							add(migration)
							addAll(path)
						}
					}
				}

				require(bestPath.isNotEmpty()) { "Missing migration from version $fromVersion" }
				bestPath
			}

		internal fun buildMigrations(): Migrations {
			check(!built) { "You can only build the migrations once" }
			built = true

			// Every version below the newest must have an outgoing step, or building fails here.
			val compats = Array(latestVersion - 1) { version ->
				migrationsByFrom[version + 1]
					?: throw IllegalArgumentException("Missing migration from version ${version + 1}")
			}

			// Each start version gets its own fresh memo list, sized by latestVersion.
			val paths = compats.indices
				.map { i ->
					findShortestPath(
						compats,
						fromVersion = i + 1,
						shortestMigrations = MutableList(latestVersion) { null },
					)
				}
			return Migrations(paths)
		}

		public fun from(
			versions: Pair<Int, Int>,
			migration: VersionedJsonSerializer.Migration,
		) {
			check(!built) { "You cannot add additional migrations after building the migrations" }

			val (from, to) = versions
			require(from >= 1) { "from version must be >= 1, was $from" }
			require(to > from) { "to version must be > from version, was $from to $to" }

			// putIfAbsent returns the migration already stored for the pair, if there is one,
			// which turns a duplicate registration into an error.
			migrationsByFrom.getOrPut(from, { SparseArrayCompat(1) })
				.putIfAbsent(to, migration)
				?.let { throw IllegalArgumentException("There is already a migration from $from to $to") }

			// The highest target seen so far becomes the version that every chain must reach.
			latestVersion = maxOf(latestVersion, to)
		}
	}

	public companion object {
		private val emptyMigrations = Migrations(emptyList())

		public fun fromList(vararg migrations: VersionedJsonSerializer.Migration): Migrations =
			fromList(migrations.asList())

		public fun fromList(migrations: Iterable<VersionedJsonSerializer.Migration>): Migrations =
			Migrations {
				for ((index, migration) in migrations.withIndex()) {
					// Steps are consecutive: the third migration, at index 2, goes from version 3
					// to version 4.
					from(index + 1 to index + 2, migration)
				}
			}

		public val empty: Migrations get() = emptyMigrations

		public operator fun invoke(block: Dsl.() -> Unit): Migrations =
			Dsl().apply(block).buildMigrations()
	}
}
