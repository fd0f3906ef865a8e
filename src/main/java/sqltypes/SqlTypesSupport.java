/*
 * Decides once, when the class loads, whether java.sql.Date can be loaded, and fills the public
 * static adapter factories accordingly. When it can, two DateTypeAdapterFactory subclasses turn
 * parsed java.util.Date values into java.sql.Date and Timestamp by milliseconds, and the other
 * three fields take the FACTORY singletons of the SQL date, time and timestamp adapters. Callers
 * should read SUPPORTS_SQL_TYPES before using any of them.
 */
package sqltypes;

import bind.DefaultDateTypeAdapter;
import com.nimbusds.jose.shaded.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Provides adapters for {@link java.sql.Date}, {@link java.sql.Time} and
 * {@link java.sql.Timestamp}; all of them are null when {@code java.sql.Date} cannot be loaded.
 */
public abstract class SqlTypesSupport {
  public static final boolean SUPPORTS_SQL_TYPES;
  public static TypeAdapterFactory sqlDateAdapterFactory;
  public static TypeAdapterFactory sqlTimeAdapterFactory;
  public static TypeAdapterFactory sqlTimestampAdapterFactory;
  public static DefaultDateTypeAdapter.DateTypeAdapterFactory sqlDateFactory;
  public static DefaultDateTypeAdapter.DateTypeAdapterFactory sqlTimestampFactory;

  static {
    // A local is used because a static final field cannot be assigned in both the try and the
    // catch. SUPPORTS_SQL_TYPES is set once, after the outcome is known.
    boolean sqlTypesSupported;
    try {
      // Class.forName loads and initializes the class, and a ClassNotFoundException marks SQL
      // types as unavailable.
      Class.forName("java.sql.Date");
      sqlTypesSupported = true;
    } catch (ClassNotFoundException classNotFoundException) {
      sqlTypesSupported = false;
    }
    SUPPORTS_SQL_TYPES = sqlTypesSupported;
    if (sqlTypesSupported) {
      sqlDateFactory = new DefaultDateTypeAdapter.DateTypeAdapterFactory(Date.class) {
        // Converts through the millisecond value, so the result is a java.sql.Date regardless of
        // the java.util.Date subtype passed in.
        @Override protected Date deserialize(java.util.Date value) {
          return new Date(value.getTime());
        }
      };
      sqlTimestampFactory = new DefaultDateTypeAdapter.DateTypeAdapterFactory(Timestamp.class) {
        @Override protected Timestamp deserialize(java.util.Date value) {
          return new Timestamp(value.getTime());
        }
      };
      // These refer to the shared FACTORY instances, so every reader of these fields gets the same
      // factory objects.
      sqlDateAdapterFactory = SqlDateAdapter.FACTORY;
      sqlTimeAdapterFactory = SqlTimeAdapter.FACTORY;
      sqlTimestampAdapterFactory = SqlTimestampAdapter.FACTORY;
    } else {
      sqlDateFactory = null;
      sqlTimestampFactory = null;
      sqlDateAdapterFactory = null;
      sqlTimeAdapterFactory = null;
      sqlTimestampAdapterFactory = null;
    }
  }

}
