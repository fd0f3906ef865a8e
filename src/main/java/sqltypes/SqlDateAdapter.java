/*
 * Gson adapter that writes java.sql.Date as a string in the "MMM d, yyyy" pattern and parses the
 * same pattern back, with JSON null and Java null mapping to each other. The factory creates a new
 * adapter only for that exact type. Each adapter guards its own SimpleDateFormat with
 * synchronized, because the formatter keeps mutable state.
 */
package sqltypes;

import com.nimbusds.jose.shaded.gson.Gson;
import com.nimbusds.jose.shaded.gson.JsonSyntaxException;
import com.nimbusds.jose.shaded.gson.TypeAdapter;
import com.nimbusds.jose.shaded.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonToken;
import stream.JsonWriter;

/**
 * This type adapter serializes/deserializes {@link java.sql.Date} objects.
 */
final class SqlDateAdapter extends TypeAdapter {

  /** This singleton instance is used in {@link SqlTypesSupport}. */
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override
    public  TypeAdapter create(Gson gson, TypeToken typeToken) {
      // Returning null tells Gson this factory does not handle the type, so subclasses of
      // java.sql.Date and all other types fall through to other factories.
      return typeToken.getRawType() == Date.class ? new SqlDateAdapter() : null;
    }
  };

  /**
   * Uses the default locale and time zone at construction, so month names and day boundaries
   * depend on the JVM settings.
   */
  private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

  private SqlDateAdapter() {
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    writeDate(out, (Date) value);
  }

  @Override
  public Date read(JsonReader in) throws IOException {
    // A JSON null is consumed so the reader moves past it, and it maps to a null Date.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    try {
      synchronized (this) {
        // A pattern with only day fields parses to midnight in the default time zone, and that
        // instant carries over through getTime.
        java.util.Date date = format.parse(s);
        return new Date(date.getTime());
      }
    } catch (ParseException e) {
      // Parse failures become a JsonSyntaxException that names the input and its JSON path and
      // keeps the ParseException as the cause.
      throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path "
          + in.getPath(), e);
    }
  }

  /**
   * write casts its argument to java.sql.Date before calling this, and formatting runs under the
   * same lock as parsing.
   */
  public void writeDate(JsonWriter out, Date value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    String dateFormatAsString;
    synchronized (this) {
      dateFormatAsString = format.format(value);
    }
    out.value(dateFormatAsString);
  }

}
