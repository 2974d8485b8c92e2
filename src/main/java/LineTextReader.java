/*
 * Reads lines from the stream MIDPHelper.q returns for a path into a table keyed by line position.
 * load reads UTF-8 lines through readLine, drops the first, and stores each later line under the
 * decimal string of lineCount, so key "0" holds the second line; getOrDefault reads keys back and
 * reset empties both table and counter.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.enhance.MIDPHelper;

public final class LineTextReader {
   int lineCount = 0;
   private Hashtable linesByIndex = null;

   // Returns the next line without CR/LF, or null at end of stream or on error.
   private static String readLine(InputStream stream) {
      int length = 0;
      // A line over 1024 bytes overflows this buffer; the caught exception makes readLine return
      // null, which ends load.
      byte[] buffer = new byte[1024];
      String line = null;

      try {
         int read;
         do {
            read = stream.read();
            byte value = (byte)read;
            if(value != 13 && value != 10) {
               buffer[length] = value;
               ++length;
            }

            if(read == 10) {
               line = new String(buffer, 0, length, "UTF-8");
               return line;
            }
         } while(read != -1);

         line = null;
      } catch (Exception ignored) {
      }

      return line;
   }

   public final void load(String path) throws IOException {
      this.linesByIndex = new Hashtable();
      InputStream stream = MIDPHelper.q(path);
      DataInputStream dataStream = new DataInputStream(stream);

      try {
         // The first line is skipped.
         readLine(dataStream);

         while(true) {
            String line = readLine(dataStream);
            if(line == null) {
               return;
            }

            // lineCount is not zeroed by load, so loading twice without reset numbers the new
            // lines after the old ones.
            this.linesByIndex.put(String.valueOf(this.lineCount), line);
            ++this.lineCount;
         }
      } catch (Exception ignored) {
      } finally {
         if(stream != null) {
            stream.close();
         }
      }
   }

   public final String getOrDefault(String key, String defaultValue) {
      // Between reset and the next load the table is null, so this throws NullPointerException.
      String value = (String)this.linesByIndex.get(key);
      if(value != null) {
         defaultValue = value;
      }

      return defaultValue;
   }

   public final void reset() {
      this.lineCount = 0;
      if(this.linesByIndex != null) {
         this.linesByIndex.clear();
         this.linesByIndex = null;
      }
   }
}
