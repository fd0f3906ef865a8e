/*
 * Gson adapter for java.sql.Timestamp that reuses whatever adapter Gson has for java.util.Date
 * instead of keeping its own format. The factory looks that adapter up when asked for Timestamp.
 * Reads go through it and are turned into a Timestamp by millisecond value, and writes pass the
 * Timestamp straight to it.
 */
package sqltypes;

import com.nimbusds.jose.shaded.gson.Gson;
import com.nimbusds.jose.shaded.gson.TypeAdapter;
import com.nimbusds.jose.shaded.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonWriter;

class SqlTimestampAdapter extends TypeAdapter {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override
    public  TypeAdapter create(Gson gson, TypeToken typeToken) {
      if (typeToken.getRawType() == Timestamp.class) {
        @SuppressWarnings("rawtypes")
        TypeAdapter dateTypeAdapter = gson.getAdapter(Date.class);
        return new SqlTimestampAdapter(dateTypeAdapter);
      }
      return null;
    }
  };

  private final TypeAdapter dateAdapter;

  private SqlTimestampAdapter(TypeAdapter dateAdapter) {
    this.dateAdapter = dateAdapter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    writeTimestamp(out, (Timestamp) value);
  }

  @Override
  public Timestamp read(JsonReader in) throws IOException {
    Date date = (Date) dateAdapter.read(in);
    // A null from the date adapter stays null. Otherwise only milliseconds carry over, so any
    // digits below a millisecond are zero in the result.
    return date != null ? new Timestamp(date.getTime()) : null;
  }

  public void writeTimestamp(JsonWriter out, Timestamp value) throws IOException {
    // Timestamp extends java.util.Date, so it goes to the date adapter unconverted, null included.
    dateAdapter.write(out, value);
  }

}
