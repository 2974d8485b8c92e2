/**
 * Holds the fields of one record and moves whole arrays of such records to and from a compact
 * object notation kept under the store name GameData.storeNamePrefix plus "_SERVER". For writing,
 * syncStorage appends the toJson text of seventeen static GameData arrays, in a fixed order,
 * between jsonPrefix and jsonSuffix, and passes the UTF-8 bytes to the store. For reading, it
 * joins the byte arrays z returns for ids 1 up to aq(), trims the text and hands it to
 * DataParser.parseText, then runs three GameData apply steps. toJson builds each entry from
 * formatIntField and formatStringField, while copyFrom and initIdPairs fill instances.
 */
public final class ServerRecord implements GameLayoutData {
   /**
    * syncStorage starts json from this; its final '[' is what makes notEndsWithBracket report an
    * empty list, so the first non-empty array gets no leading comma.
    */
   static String jsonPrefix = "{c:[";
   static String jsonSuffix = "]}";
   /**
    * toJson writes the int fields as recordSet under md, slot under gp, order under tp and
    * endPoints under ep.
    */
   int recordSet = 0;
   int slot = 0;
   int order = 0;
   int endPoints = 0;
   /**
    * toJson reads the values row by row: a value above 1000 opens a pair, a value from 1 to 1000
    * closes it, and zero or negative values add nothing.
    */
   int[][] idPairs = null;
   /**
    * text and values are written quoted and escaped, under te and cc.
    */
   String text = null;
   String values = null;

   /**
    * An empty string throws StringIndexOutOfBoundsException; syncStorage only passes strings that
    * start with jsonPrefix.
    */
   private static boolean notEndsWithComma(String s) {
      return s.charAt(s.length() - 1) != ',';
   }

   private static boolean notEndsWithBracket(String s) {
      return s.charAt(s.length() - 1) != '[';
   }

   /**
    * Example: formatStringField("te", "abc") gives "te:'abc',". A null value is written as 'null'. A quote or
    * backslash in the value is escaped with a backslash, so "it's" gives "te:'it\\'s',".
    */
   private static String formatStringField(String key, String value) {
      return key + ":'" + (value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'")) + "',";
   }

   // Serializes the records in the compact object notation stored in the server record store.
   private static String toJson(ServerRecord[] records) {
      // A null or empty array gives "", which syncStorage tests so that no stray comma is written.
      String result = "";
      if(records != null && records.length > 0) {
         for(int index = 0; index < records.length; ++index) {
            String entry = "";
            // entry starts as a copy of everything built so far, with a comma for later records,
            // and replaces result once the record is closed; two records give "{...},{...}", with
            // the surrounding brackets supplied by syncStorage.
            if(index > 0) {
               result = result + ",";
               entry = result + "{";
            } else {
               entry = result + "{";
            }

            // Every field keeps its trailing comma, so a record without id pairs ends as
            // "...,ep:0,}".
            entry = entry + formatIntField("md", records[index].recordSet);
            entry = entry + formatStringField("te", records[index].text);
            entry = entry + formatIntField("gp", records[index].slot);
            entry = entry + formatIntField("tp", records[index].order);
            entry = entry + formatStringField("cc", records[index].values);
            entry = entry + formatIntField("ep", records[index].endPoints);
            // A null or zero-length idPairs leaves the im key out entirely.
            if(records[index].idPairs != null && records[index].idPairs.length > 0) {
               entry = entry + "im:[";

               for(int row = 0; row < records[index].idPairs.length; ++row) {
                  for(int column = 0; column < records[index].idPairs[row].length; ++column) {
                     // Values above 1000 open a new pair, other positive values close it.
                     if(records[index].idPairs[row][column] > 1000) {
                        // Only the pair right after "im:[" has no leading comma. Example: rows
                        // {1005,7} and {1010,3} add "[1005", ",7]", ",[1010", ",3]", giving
                        // im:[[1005,7],[1010,3]].
                        if(!entry.endsWith("im:[")) {
                           entry = entry + ",[" + records[index].idPairs[row][column];
                        } else {
                           entry = entry + "[" + records[index].idPairs[row][column];
                        }
                     } else if(records[index].idPairs[row][column] > 0) {
                        // The closing value ends the pair with "]", so each pair is written as
                        // [open,close].
                        entry = entry + "," + records[index].idPairs[row][column] + "]";
                     }
                  }
               }

               // With pairs present the record ends "...ep:0,im:[...]}", without the trailing
               // comma seen otherwise.
               entry = entry + "]";
            }

            entry = entry + "}";
            result = entry;
         }
      }

      return result;
   }

   private static String formatIntField(String key, int value) {
      // Example: formatIntField("md", 30) gives "md:30,".
      return key + ":" + value + ",";
   }

   // Writes all record sets to the server record store when write is true, otherwise loads them from it.
   public static int syncStorage(boolean write) {
      // result is never reassigned, so the method returns 0 on every path.
      byte result = 0;
      String json = jsonPrefix;
      com.a.a.g.f store = null;

      try {
         // If opening fails store stays null, the first call on it in either branch throws
         // NullPointerException, and that branch's catch block runs.
         store = com.a.a.g.f.a(GameData.storeNamePrefix + "_SERVER", true);
      } catch (Exception ignored) {
      }

      if(write) {
         // Each of the seventeen blocks repeats one step: a comma goes before the next array's
         // text only when json ends in an entry rather than ',' or '[' and that text is not empty.
         // Example: "{c:[" plus an empty first array stays "{c:[", a two-record second array makes
         // it "{c:[{...},{...}", and a non-empty third adds ",{...}".
         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.firstServerRecords).equals("")) {
               json = json + "," + toJson(GameData.firstServerRecords);
            } else {
               json = json + toJson(GameData.firstServerRecords);
            }
         } else {
            json = json + toJson(GameData.firstServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.secondServerRecords).equals("")) {
               json = json + "," + toJson(GameData.secondServerRecords);
            } else {
               json = json + toJson(GameData.secondServerRecords);
            }
         } else {
            json = json + toJson(GameData.secondServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.thirdServerRecords).equals("")) {
               json = json + "," + toJson(GameData.thirdServerRecords);
            } else {
               json = json + toJson(GameData.thirdServerRecords);
            }
         } else {
            json = json + toJson(GameData.thirdServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.fourthServerRecords).equals("")) {
               json = json + "," + toJson(GameData.fourthServerRecords);
            } else {
               json = json + toJson(GameData.fourthServerRecords);
            }
         } else {
            json = json + toJson(GameData.fourthServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.fifthServerRecords).equals("")) {
               json = json + "," + toJson(GameData.fifthServerRecords);
            } else {
               json = json + toJson(GameData.fifthServerRecords);
            }
         } else {
            json = json + toJson(GameData.fifthServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.sixthServerRecords).equals("")) {
               json = json + "," + toJson(GameData.sixthServerRecords);
            } else {
               json = json + toJson(GameData.sixthServerRecords);
            }
         } else {
            json = json + toJson(GameData.sixthServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.seventhServerRecords).equals("")) {
               json = json + "," + toJson(GameData.seventhServerRecords);
            } else {
               json = json + toJson(GameData.seventhServerRecords);
            }
         } else {
            json = json + toJson(GameData.seventhServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.eighthServerRecords).equals("")) {
               json = json + "," + toJson(GameData.eighthServerRecords);
            } else {
               json = json + toJson(GameData.eighthServerRecords);
            }
         } else {
            json = json + toJson(GameData.eighthServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.ninthServerRecords).equals("")) {
               json = json + "," + toJson(GameData.ninthServerRecords);
            } else {
               json = json + toJson(GameData.ninthServerRecords);
            }
         } else {
            json = json + toJson(GameData.ninthServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.tenthServerRecords).equals("")) {
               json = json + "," + toJson(GameData.tenthServerRecords);
            } else {
               json = json + toJson(GameData.tenthServerRecords);
            }
         } else {
            json = json + toJson(GameData.tenthServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.eleventhServerRecords).equals("")) {
               json = json + "," + toJson(GameData.eleventhServerRecords);
            } else {
               json = json + toJson(GameData.eleventhServerRecords);
            }
         } else {
            json = json + toJson(GameData.eleventhServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.twelfthServerRecords).equals("")) {
               json = json + "," + toJson(GameData.twelfthServerRecords);
            } else {
               json = json + toJson(GameData.twelfthServerRecords);
            }
         } else {
            json = json + toJson(GameData.twelfthServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.thirteenthServerRecords).equals("")) {
               json = json + "," + toJson(GameData.thirteenthServerRecords);
            } else {
               json = json + toJson(GameData.thirteenthServerRecords);
            }
         } else {
            json = json + toJson(GameData.thirteenthServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.fourteenthServerRecords).equals("")) {
               json = json + "," + toJson(GameData.fourteenthServerRecords);
            } else {
               json = json + toJson(GameData.fourteenthServerRecords);
            }
         } else {
            json = json + toJson(GameData.fourteenthServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.fifteenthServerRecords).equals("")) {
               json = json + "," + toJson(GameData.fifteenthServerRecords);
            } else {
               json = json + toJson(GameData.fifteenthServerRecords);
            }
         } else {
            json = json + toJson(GameData.fifteenthServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.sixteenthServerRecords).equals("")) {
               json = json + "," + toJson(GameData.sixteenthServerRecords);
            } else {
               json = json + toJson(GameData.sixteenthServerRecords);
            }
         } else {
            json = json + toJson(GameData.sixteenthServerRecords);
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.seventeenthServerRecords).equals("")) {
               json = json + "," + toJson(GameData.seventeenthServerRecords);
            } else {
               json = json + toJson(GameData.seventeenthServerRecords);
            }
         } else {
            json = json + toJson(GameData.seventeenthServerRecords);
         }

         // When every array is empty the string is "{c:[]}".
         json = json + jsonSuffix;

         try {
            // UTF-8 here matches the UTF-8 decoding in the read branch.
            byte[] bytes = json.getBytes("UTF-8");
            // An existing store is dropped and recreated so it holds only the new record.
            if(store.aq() > 0) {
               store.ap();
               com.a.a.g.f.w(GameData.storeNamePrefix + "_SERVER");
               store = com.a.a.g.f.a(GameData.storeNamePrefix + "_SERVER", true);
            }

            store.e(bytes, 0, bytes.length);
            store.ap();
         } catch (Exception e) {
            // Any failure in the write, including a null store, lands here; errors inside this
            // recovery are only printed, never thrown.
            e.printStackTrace();

            try {
               com.a.a.g.f brokenStore = com.a.a.g.f.a(GameData.storeNamePrefix + "_SERVER", true);
               if(brokenStore != null) {
                  brokenStore.ap();

                  try {
                     com.a.a.g.f.w(GameData.storeNamePrefix + "_SERVER");
                  } catch (Exception deleteError) {
                     deleteError.printStackTrace();
                  }
               }
            } catch (com.a.a.g.h storeError) {
               storeError.printStackTrace();
            } catch (com.a.a.g.i storeError) {
               storeError.printStackTrace();
            } catch (com.a.a.g.g storeError) {
               storeError.printStackTrace();
            }
         }
      } else {
         try {
            // data starts as one zero byte; each record is appended by converting through String
            // with the platform default encoding, and the later trim() strips that leading zero
            // character.
            byte[] data = new byte[1];
            int recordCount = store.aq();
            // When aq() returns 0 nothing is parsed, and the one-byte data array is passed to e
            // instead.
            if(recordCount != 0) {
               for(int recordId = 1; recordId <= recordCount; ++recordId) {
                  byte[] record = store.z(recordId);
                  data = (new String(data) + new String(record)).getBytes();
               }

               // If the only record z returns is a single zero byte, data holds two zero bytes,
               // trim() leaves "" and nothing is parsed.
               String loaded = new String(data, 0, data.length, "UTF-8").trim();
               if(!loaded.equals("")) {
                  // The three GameData steps run, in this order, only after parseText returns
                  // normally; an exception skips them and goes to the catch block.
                  DataParser.parseText(loaded, 0);
                  GameData.applyLoadedDataStepOne();
                  GameData.applyLoadedDataStepTwo();
                  GameData.applyLoadedDataStepThree();
               }
            } else {
               store.e(data, 0, data.length);
            }
            store.ap();
         } catch (Exception e) {
            // Read failures, including a null store, end here with the same recovery as the write
            // branch, and the method still returns 0.
            e.printStackTrace();

            try {
               com.a.a.g.f brokenStore = com.a.a.g.f.a(GameData.storeNamePrefix + "_SERVER", true);
               if(brokenStore != null) {
                  brokenStore.ap();

                  try {
                     com.a.a.g.f.w(GameData.storeNamePrefix + "_SERVER");
                  } catch (Exception deleteError) {
                     deleteError.printStackTrace();
                  }
               }
            } catch (com.a.a.g.h storeError) {
               storeError.printStackTrace();
            } catch (com.a.a.g.i storeError) {
               storeError.printStackTrace();
            } catch (com.a.a.g.g storeError) {
               storeError.printStackTrace();
            }
         }
      }

      return result;
   }

   /**
    * idPairs is shared by reference, so row changes made through either record show in both. A
    * null other throws NullPointerException.
    */
   final void copyFrom(ServerRecord other) {
      this.recordSet = other.recordSet;
      this.slot = other.slot;
      this.order = other.order;
      this.endPoints = other.endPoints;
      this.idPairs = other.idPairs;
      this.text = other.text;
      this.values = other.values;
   }

   public final void initIdPairs(int rows) {
      // Each row starts as {0, 0}, which toJson skips, so unfilled rows add nothing to im; zero
      // rows gives an empty array and no im key, and a negative count throws
      // NegativeArraySizeException.
      this.idPairs = new int[rows][2];
   }
}
