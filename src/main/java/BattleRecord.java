/**
 * Stores copies of every array passed in, and every getter returns a fresh copy. Neither the
 * caller's arrays nor returned arrays can change the stored data. String arrays copy element
 * references only.
 */
public final class BattleRecord implements GameLayoutData {
   int[][] tableOne;
   int[][] tableTwo;
   int[][] tableThree;
   int[][] indexTable;
   int[][] tableFour;
   String[] indexNames;
   String[] indexLabels;
   boolean flagEnabled;
   String label;
   byte[] byteData;
   short[] shortData;
   int[][][] intData3;
   int[][][][] intData4;
   int[][] intData2;
   int[][][] intData3Alt;
   String[] nameList;
   String[] labelList;
   int countA;
   int countB;
   int countC;

   /**
    * All six arrays and every nested row must be non-null, or the copy helpers throw
    * NullPointerException.
    */
   public BattleRecord(byte[] bytes, short[] shorts, int[][][] ints3, int[][][][] ints4, int[][] ints2, int[][][] ints3Alt, int countA, int countB, int countC) {
      this.byteData = copyBytes(bytes);
      this.shortData = copyShorts(shorts);
      this.intData3 = copyInts3(ints3);
      this.intData4 = copyInts4(ints4);
      this.intData2 = copyInts2(ints2);
      this.intData3Alt = copyInts3(ints3Alt);
      this.countA = countA;
      this.countB = countB;
      this.countC = countC;
   }

   private static String[] copyStrings(String[] source) {
      String[] copy = new String[source.length];

      for(int i = 0; i < source.length; ++i) {
         copy[i] = source[i];
      }

      return copy;
   }

   private static short[] copyShorts(short[] source) {
      short[] copy = new short[source.length];

      for(int i = 0; i < source.length; ++i) {
         copy[i] = source[i];
      }

      return copy;
   }

   /**
    * Each level is allocated with the source's own length, so ragged arrays keep their shape.
    */
   private static int[][][] copyInts3(int[][][] source) {
      int[][][] copy = new int[source.length][][];

      for(int i = 0; i < source.length; ++i) {
         copy[i] = new int[source[i].length][];

         for(int j = 0; j < source[i].length; ++j) {
            copy[i][j] = new int[source[i][j].length];

            for(int k = 0; k < copy[i][j].length; ++k) {
               copy[i][j][k] = source[i][j][k];
            }
         }
      }

      return copy;
   }

   private static int[][][][] copyInts4(int[][][][] source) {
      int[][][][] copy = new int[source.length][][][];

      for(int i = 0; i < source.length; ++i) {
         copy[i] = new int[source[i].length][][];

         for(int j = 0; j < source[i].length; ++j) {
            copy[i][j] = new int[source[i][j].length][];

            for(int k = 0; k < copy[i][j].length; ++k) {
               copy[i][j][k] = new int[source[i][j][k].length];

               for(int l = 0; l < copy[i][j][k].length; ++l) {
                  copy[i][j][k][l] = source[i][j][k][l];
               }
            }
         }
      }

      return copy;
   }

   private static int[][] copyInts2(int[][] source) {
      int[][] copy = new int[source.length][];

      for(int i = 0; i < source.length; ++i) {
         copy[i] = new int[source[i].length];

         for(int j = 0; j < source[i].length; ++j) {
            copy[i][j] = source[i][j];
         }
      }

      return copy;
   }

   private static byte[] copyBytes(byte[] source) {
      byte[] copy = new byte[source.length];

      for(int i = 0; i < source.length; ++i) {
         copy[i] = source[i];
      }

      return copy;
   }

   /**
    * Until setIndex runs, the index fields are null and their getters throw NullPointerException.
    * The same holds for setTables and its getters.
    */
   public final void setIndex(int[][] table, String[] names, String[] labels) {
      this.indexTable = copyInts2(table);
      this.indexNames = copyStrings(names);
      this.indexLabels = copyStrings(labels);
   }

   public final void setTables(int[][] first, String[] names, String[] labels, int[][] second, int[][] third, int[][] fourth) {
      this.tableOne = copyInts2(first);
      this.nameList = copyStrings(names);
      this.labelList = copyStrings(labels);
      this.tableTwo = copyInts2(second);
      this.tableThree = copyInts2(third);
      this.tableFour = copyInts2(fourth);
   }

   /**
    * Each getter call allocates a full copy, so repeated calls in a loop repeat the copying.
    */
   public final byte[] getBytes() {
      return copyBytes(this.byteData);
   }

   public final short[] getShorts() {
      return copyShorts(this.shortData);
   }

   public final int[][][] getInts3() {
      return copyInts3(this.intData3);
   }

   public final int[][][][] getInts4() {
      return copyInts4(this.intData4);
   }

   public final int[][] getInts2() {
      return copyInts2(this.intData2);
   }

   public final int[][][] getInts3Alt() {
      return copyInts3(this.intData3Alt);
   }

   public final int[][] getTableOne() {
      return copyInts2(this.tableOne);
   }

   public final int[][] getTableTwo() {
      return copyInts2(this.tableTwo);
   }

   public final int[][] getTableThree() {
      return copyInts2(this.tableThree);
   }

   public final int[][] getTableFour() {
      return copyInts2(this.tableFour);
   }

   public final String[] getNameList() {
      return copyStrings(this.nameList);
   }

   public final String[] getLabelList() {
      return copyStrings(this.labelList);
   }

   public final int[][] getIndexTable() {
      return copyInts2(this.indexTable);
   }

   public final String[] getIndexNames() {
      return copyStrings(this.indexNames);
   }

   public final String[] getIndexLabels() {
      return copyStrings(this.indexLabels);
   }
}
