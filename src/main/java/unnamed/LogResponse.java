/*
 * Reads the wait time before the next log request from a JSON object and keeps it as a value
 * object with equality, hashing and a text form.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

/** Encapsulates a response to a log request. */
public final class LogResponse {

  /**
   * The wait time before the next request should be made.
   */
  public final long nextRequestWaitMillis;

  public LogResponse(long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  /**
   * Parses a LogResponse from a given reader.
   */
  public static LogResponse parse(BufferedReader reader) throws IOException {
    JsonReader jsonReader = new JsonReader(reader);

    try {
      jsonReader.beginObject();
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        // Returns at the first matching field, so any later fields are never read. The finally
        // block still closes the reader.
        if (name.equals("nextRequestWaitMillis")) {
          // Accepts either a quoted or a plain number. For example "5000" is read with
          // Long.parseLong, and a non-numeric string throws NumberFormatException.
          if (jsonReader.peek() == JsonToken.STRING) {
            return new LogResponse(Long.parseLong(jsonReader.nextString()));
          } else {
            return new LogResponse(jsonReader.nextLong());
          }
        } else {
          jsonReader.skipValue();
        }
      }
      // Reached when the object ends without the field, for example for {}.
      throw new IOException("Response is missing nextRequestWaitMillis field.");
    } finally {
      jsonReader.close();
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LogResponse) {
      LogResponse that = (LogResponse) o;
      return this.nextRequestWaitMillis == that.nextRequestWaitMillis;
    }
    return false;
  }

  @Override
  public int hashCode() {
    long h$ = 1;
    h$ *= 1000003;
    // Folds the high 32 bits into the low ones. Example: 5000 has no high bits, so the hash is
    // 1000003 ^ 5000 = 1003979.
    h$ ^= (nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis;
    return (int) h$;
  }

  @Override
  public String toString() {
    return "LogResponse{"
        + "nextRequestWaitMillis=" + nextRequestWaitMillis
        + "}";
  }
}
