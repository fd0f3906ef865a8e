/*
 * Stores parcel tokens in the ConsumedSydaTixToken table and exposes them as an observable query.
 * Each write method runs one SQL statement through the driver. It then calls notifyQueries with
 * that statement's identifier and a lambda that joins the listener lists of five other query
 * groups on database, so their live queries run again. selectParcelTokens builds a Query that
 * registers in this class's own queries list and reads the token column.
 */
package app.data.queries

import app.delivery2.ParcelLoadingView
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ConsumedSydaTixTokenQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelLoadingView {
    /**
     * A Query built with this list adds itself here once it gets a listener. notifyQueries only
     * reaches queries found in the lists it is handed.
     */
    val queries: MutableList<Query<*>> = copyOnWriteList()

    override fun dispose() {
        driver.execute(
            identifier = 949487230,
            sql = """DELETE FROM ConsumedSydaTixToken""",
            parameters = 0,
        )
        // Outside a transaction the joined lists are notified at once. Inside one, the lambda is
        // kept under this identifier until the transaction ends, so repeated calls there notify
        // only once.
        notifyQueries(949487230) {
            database
                .clientQueries
                .tokenQueries
                .plus(database.imageQueries.tokenQueries)
                .plus(database.sydaTixQueries.tokenQueries)
                .plus(database.delegateQueries.queries)
                .plus(database.imageQueries.credentialQueries)
        }
    }

    /**
     * Keeps only tokens whose parcelToken still appears in SydaTixCredentials; a token with no
     * credential row is dropped.
     */
    override fun deleteOrphaned() {
        // The subquery is checked for each token row. With tokens a and b but only a in
        // SydaTixCredentials, b is deleted, and an empty credentials table deletes every token.
        driver.execute(
            identifier = 2001864520,
            sql = """
            |DELETE
            |FROM ConsumedSydaTixToken
            |WHERE NOT EXISTS
            |(
            |  SELECT 1
            |  FROM SydaTixCredentials
            |  WHERE SydaTixCredentials.parcelToken = ConsumedSydaTixToken.parcelToken
            |)
            """.trimMargin(),
            parameters = 0,
        )
        notifyQueries(2001864520) {
            database
                .clientQueries
                .tokenQueries
                .plus(database.imageQueries.tokenQueries)
                .plus(database.sydaTixQueries.tokenQueries)
                .plus(database.delegateQueries.queries)
                .plus(database.imageQueries.credentialQueries)
        }
    }

    override fun insert(parcelToken: String) {
        driver.execute(
            identifier = -1114147457,
            sql = """
            |INSERT INTO ConsumedSydaTixToken(parcelToken)
            |VALUES (?)
            """.trimMargin(),
            parameters = 1,
        ) {
            // The token is bound as plain text with no adapter, so it must match
            // SydaTixCredentials.parcelToken exactly for deleteOrphaned to keep it.
            bindString(1, parcelToken)
        }
        notifyQueries(-1114147457) {
            database
                .clientQueries
                .tokenQueries
                .plus(database.imageQueries.tokenQueries)
                .plus(database.sydaTixQueries.tokenQueries)
                .plus(database.delegateQueries.queries)
                .plus(database.imageQueries.credentialQueries)
        }
    }

    override fun selectParcelTokens(): Query<String> {
        // SELECT * is read by position, so column 0 must be parcelToken. A null there throws at
        // the !! assertion.
        return Query(
            identifier = 1712677015,
            queries = queries,
            driver = driver,
            fileName = "ConsumedSydaTixToken.sq",
            label = "selectParcelTokens",
            query = """SELECT * FROM ConsumedSydaTixToken""",
            mapper = { cursor ->
                cursor.getString(0)!!
            },
        )
    }
}
