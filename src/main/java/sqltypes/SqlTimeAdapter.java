/*
 * Gson adapter that writes java.sql.Time as a 12-hour "hh:mm:ss a" string with an AM/PM marker and
 * parses that pattern back, with JSON null and Java null mapping to each other. As with the date
 * adapter, the factory matches only the exact Time class, and each instance synchronizes on itself
 * around its SimpleDateFormat.
 */
package sqltypes;

import com.nimbusds.jose.shaded.gson.Gson;
import com.nimbusds.jose.shaded.gson.JsonSyntaxException;
import com.nimbusds.jose.shaded.gson.TypeAdapter;
import com.nimbusds.jose.shaded.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonToken;
import stream.JsonWriter;

/**
 * This type adapter serializes/deserializes {@link java.sql.Time} objects.
 */
final class SqlTimeAdapter extends TypeAdapter {

  /** This singleton instance is used in {@link SqlTypesSupport}. */
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override
    public  TypeAdapter create(Gson gson, TypeToken typeToken) {
      // The class comparison is exact; any other type gets null, so Gson keeps searching other
      // factories.
      return typeToken.getRawType() == Time.class? new SqlTimeAdapter() : null;
    }
  };

  /**
   * hh is the hour from 1 to 12, so the a marker is needed to tell morning from afternoon. No date
   * part is written.
   */
  private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

  private SqlTimeAdapter() {
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    writeTime(out, (Time) value);
  }

  @Override
  public Time read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    try {
      synchronized (this) {
        // The pattern has no date fields, so parsing lands on the epoch day in the default time
        // zone. The resulting Time's millisecond value therefore holds only that day plus the time
        // of day.
        java.util.Date date = format.parse(s);
        return new Time(date.getTime());
      }
    } catch (ParseException e) {
      // Wraps the ParseException with the input text and JSON path.
      throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path "
          + in.getPath(), e);
    }
  }

  public void writeTime(JsonWriter out, Time value) throws IOException {
    // A null Time is written as JSON null, matching what read returns for a JSON null.
    if (value == null) {
      out.nullValue();
      return;
    }
    String timeFormatAsString;
    synchronized (this) {
      timeFormatAsString = format.format(value);
    }
    out.value(timeFormatAsString);
  }

}
