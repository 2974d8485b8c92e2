import java.lang.reflect.Array;

/**
 * One entry of a server record set. toJson writes its fields as key:value pairs with unquoted keys
 * and single-quoted strings. Numeric fields start at zero and the other fields start as null.
 */
public final class ServerRecord implements GameLayoutData {
   static String jsonPrefix = "{c:[";
   static String jsonSuffix = "]}";
   int recordSet = 0;
   int slot = 0;
   int order = 0;
   int endPoints = 0;
   int[][] idPairs = null;
   String text = null;
   String values = null;

   /**
    * s must not be empty, or charAt throws. In syncStorage json always begins with jsonPrefix, so
    * it is never empty.
    */
   private static boolean notEndsWithComma(String s) {
      return s.charAt(s.length() - 1) != ',';
   }

   /**
    * Right after jsonPrefix the last character is '[', so the first non-empty set is appended
    * without a leading comma.
    */
   private static boolean notEndsWithBracket(String s) {
      return s.charAt(s.length() - 1) != '[';
   }

   /**
    * Example: appendStringField("te", "abc") gives "te:'abc',". A null value is written as 'null'. A quote or
    * backslash in the value is escaped with a backslash, so "it's" gives "te:'it\\'s',".
    */
   private static String appendStringField(String key, String value) {
      String prefix = new StringBuffer().append(key).toString();
      return new StringBuffer().append(prefix).append(":'").append(value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'")).append("',").toString();
   }

   // Serializes the records in the compact object notation stored in the server record store.
   private static String toJson(ServerRecord[] records) {
      // A null or empty array yields "". syncStorage relies on this to add neither text nor a
      // separator for that set.
      String result = "";
      if(records != null && records.length > 0) {
         for(int index = 0; index < records.length; ++index) {
            String entry = "";
            if(index > 0) {
               result = new StringBuffer().append(result).append(",").toString();
               entry = new StringBuffer().append(result).append("{").toString();
            } else {
               entry = new StringBuffer().append(result).append("{").toString();
            }

            // Every field keeps its trailing comma, so a record without id pairs ends as
            // "...,ep:0,}".
            entry = new StringBuffer().append(entry).append(appendIntField("md", records[index].recordSet)).toString();
            entry = new StringBuffer().append(entry).append(appendStringField("te", records[index].text)).toString();
            entry = new StringBuffer().append(entry).append(appendIntField("gp", records[index].slot)).toString();
            entry = new StringBuffer().append(entry).append(appendIntField("tp", records[index].order)).toString();
            entry = new StringBuffer().append(entry).append(appendStringField("cc", records[index].values)).toString();
            entry = new StringBuffer().append(entry).append(appendIntField("ep", records[index].endPoints)).toString();
            if(records[index].idPairs != null && records[index].idPairs.length > 0) {
               entry = new StringBuffer().append(entry).append("im:[").toString();

               // Example: rows {1200, 5} and {1300, 7} give "im:[[1200,5],[1300,7]]". Zero and
               // negative values write nothing.
               for(int row = 0; row < records[index].idPairs.length; ++row) {
                  for(int column = 0; column < records[index].idPairs[row].length; ++column) {
                     // Values above 1000 open a new pair, other positive values close it.
                     if(records[index].idPairs[row][column] > 1000) {
                        if(!entry.endsWith("im:[")) {
                           entry = new StringBuffer().append(entry).append(",[").append(records[index].idPairs[row][column]).toString();
                        } else {
                           entry = new StringBuffer().append(entry).append("[").append(records[index].idPairs[row][column]).toString();
                        }
                     } else if(records[index].idPairs[row][column] > 0) {
                        entry = new StringBuffer().append(entry).append(",").append(records[index].idPairs[row][column]).append("]").toString();
                     }
                  }
               }

               entry = new StringBuffer().append(entry).append("]").toString();
            }

            entry = new StringBuffer().append(entry).append("}").toString();
            result = entry;
         }
      }

      return result;
   }

   private static String appendIntField(String key, int value) {
      String prefix = new StringBuffer().append(key).toString();
      // Example: appendIntField("md", 30) gives "md:30,".
      return new StringBuffer().append(prefix).append(":").append(value).append(",").toString();
   }

   // Writes all record sets to the server record store when write is true, otherwise loads them from it.
   public static int syncStorage(boolean write) {
      // result is never reassigned, so this method always returns 0.
      byte result = 0;
      String json = jsonPrefix;
      com.a.a.g.f store = null;

      // A failure to open is swallowed here. store then stays null, and the first call on it
      // inside the try blocks below throws into their catch branches.
      try {
         // The store name is GameData.storeNamePrefix plus "_SERVER". Every open and w call in
         // this method rebuilds the same name.
         store = com.a.a.g.f.a(new StringBuffer().append(GameData.storeNamePrefix).append("_SERVER").toString(), true);
      } catch (Exception ignored) {
         ;
      }

      if(write) {
         // The seventeen sets are written in fixed order, first to seventeenth. A comma is added
         // only when the set's text is non-empty and json ends in neither ',' nor '['. Example: if
         // only the first and third sets hold records, the result is "{c:[{...},{...}]}".
         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.firstServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.firstServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.firstServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.firstServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.secondServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.secondServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.secondServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.secondServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.thirdServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.thirdServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.thirdServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.thirdServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.fourthServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.fourthServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.fourthServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.fourthServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.fifthServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.fifthServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.fifthServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.fifthServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.sixthServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.sixthServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.sixthServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.sixthServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.seventhServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.seventhServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.seventhServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.seventhServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.eighthServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.eighthServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.eighthServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.eighthServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.ninthServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.ninthServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.ninthServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.ninthServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.tenthServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.tenthServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.tenthServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.tenthServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.eleventhServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.eleventhServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.eleventhServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.eleventhServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.twelfthServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.twelfthServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.twelfthServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.twelfthServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.thirteenthServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.thirteenthServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.thirteenthServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.thirteenthServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.fourteenthServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.fourteenthServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.fourteenthServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.fourteenthServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.fifteenthServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.fifteenthServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.fifteenthServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.fifteenthServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.sixteenthServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.sixteenthServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.sixteenthServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.sixteenthServerRecords)).toString();
         }

         if(notEndsWithComma(json) && notEndsWithBracket(json)) {
            if(!toJson(GameData.seventeenthServerRecords).equals("")) {
               json = new StringBuffer().append(json).append(",").append(toJson(GameData.seventeenthServerRecords)).toString();
            } else {
               json = new StringBuffer().append(json).append(toJson(GameData.seventeenthServerRecords)).toString();
            }
         } else {
            json = new StringBuffer().append(json).append(toJson(GameData.seventeenthServerRecords)).toString();
         }

         // If every set is empty the stored text is "{c:[]}".
         json = new StringBuffer().append(json).append(jsonSuffix).toString();

         try {
            byte[] bytes = json.getBytes("UTF-8");
            // An existing store is dropped and recreated so it holds only the new record.
            if(store.aq() > 0) {
               store.ap();
               com.a.a.g.f.w(new StringBuffer().append(GameData.storeNamePrefix).append("_SERVER").toString());
               store = com.a.a.g.f.a(new StringBuffer().append(GameData.storeNamePrefix).append("_SERVER").toString(), true);
            }

            store.e(bytes, 0, bytes.length);
            store.ap();
         } catch (Exception e) {
            e.printStackTrace();
            new StringBuffer("RMS_SERVER ").append(e.getMessage()).toString();

            // Errors in this recovery are only printed. The method still returns 0.
            try {
               com.a.a.g.f brokenStore = com.a.a.g.f.a(new StringBuffer().append(GameData.storeNamePrefix).append("_SERVER").toString(), true);
               if(brokenStore != null) {
                  brokenStore.ap();

                  try {
                     com.a.a.g.f.w(new StringBuffer().append(GameData.storeNamePrefix).append("_SERVER").toString());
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
            byte[] data = new byte[1];
            int recordCount = store.aq();
            if(recordCount != 0) {
               // Ids run from 1 through recordCount inclusive, and each result is appended in that
               // order.
               for(int recordId = 1; recordId <= recordCount; ++recordId) {
                  byte[] record = store.z(recordId);
                  String head = new String(data);
                  String tail = new String(record);
                  data = new StringBuffer().append(head).append(tail).toString().getBytes();
               }

               // trim also removes surrounding whitespace. Text that is blank after trimming skips
               // parsing.
               String loaded = new String(data, 0, data.length, "UTF-8").trim();
               if(!loaded.equals("")) {
                  // The three apply steps run only after parseText and only when text was loaded.
                  // They run in this order.
                  DataParser.parseText(loaded, 0);
                  GameData.applyLoadedDataStepOne();
                  GameData.applyLoadedDataStepTwo();
                  GameData.applyLoadedDataStepThree();
               }
            } else {
               // When recordCount is zero, the one zero byte is passed to e. Any later read of it
               // trims to "" and skips parsing.
               store.e(data, 0, data.length);
            }
            store.ap();
         } catch (Exception e) {
            e.printStackTrace();
            new StringBuffer("RMS_SERVER ").append(e.getMessage()).toString();

            try {
               com.a.a.g.f brokenStore = com.a.a.g.f.a(new StringBuffer().append(GameData.storeNamePrefix).append("_SERVER").toString(), true);
               if(brokenStore != null) {
                  brokenStore.ap();

                  try {
                     com.a.a.g.f.w(new StringBuffer().append(GameData.storeNamePrefix).append("_SERVER").toString());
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

   /**
    * Builds rows pairs of zeros, which toJson skips until they are filled. rows = 0 gives an empty
    * matrix that toJson omits. A negative rows throws NegativeArraySizeException.
    */
   public final void initImageRows(int rows) {
      int[] dimensions = new int[]{rows, 2};
      Object matrix = Array.newInstance(Integer.TYPE, dimensions);
      this.idPairs = (int[][])matrix;
   }
}
