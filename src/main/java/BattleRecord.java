/**
 * Stores copies of every array passed in, and every getter returns a fresh copy. Neither the
 * caller's arrays nor returned arrays can change the stored data. String arrays copy element
 * references only.
 */
public final class BattleRecord implements GameLayoutData {
   /**
    * Fields have package access, so the copy rule holds only for access through the constructor,
    * setters and getters; same-package code reading or writing these fields directly bypasses
    * every copy.
    */
   int[][] unitValues;
   int[][] unitSkills;
   int[][] unitPassives;
   int[][] endValues;
   int[][] unitEquipment;
   String[] endIds;
   String[] endNames;
   boolean flagEnabled;
   String label;
   /**
    * The six round fields below are filled only by the constructor; the unit and end fields stay
    * null until their setters run.
    */
   byte[] roundMarks;
   short[] roundOrder;
   int[][][] roundActions;
   int[][][][] appliedEffects;
   int[][] expiredEffects;
   int[][][] activeBuffs;
   String[] unitIds;
   String[] unitNames;
   /**
    * These three ints are stored exactly as passed, with no range check, and no shown method reads
    * or changes them.
    */
   int roundRows;
   int rounds;
   int dState;

   /**
    * All six arrays and every nested row must be non-null, or the copy helpers throw
    * NullPointerException.
    */
   public BattleRecord(byte[] marks, short[] order, int[][][] actions, int[][][][] applied, int[][] expired, int[][][] buffs, int roundRows, int rounds, int dState) {
      this.roundMarks = copyBytes(marks);
      this.roundOrder = copyShorts(order);
      this.roundActions = copyInts3(actions);
      this.appliedEffects = copyInts4(applied);
      this.expiredEffects = copyInts2(expired);
      this.activeBuffs = copyInts3(buffs);
      this.roundRows = roundRows;
      this.rounds = rounds;
      this.dState = dState;
   }

   /**
    * Java strings cannot change, so sharing element references still keeps the stored text fixed;
    * null elements are copied as null.
    */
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
      // Example: a source {{{1,2}},{}} yields a copy of length 2 whose second entry is a new
      // zero-length array, not null.
      int[][][] copy = new int[source.length][][];

      for(int i = 0; i < source.length; ++i) {
         copy[i] = new int[source[i].length][];

         for(int j = 0; j < source[i].length; ++j) {
            copy[i][j] = new int[source[i][j].length];

            // The bound reads the copy's length, which equals the source row's length because that
            // row was allocated from it one line earlier.
            for(int k = 0; k < copy[i][j].length; ++k) {
               copy[i][j][k] = source[i][j][k];
            }
         }
      }

      return copy;
   }

   /**
    * Same scheme as copyInts3, one level deeper; a null at any level throws NullPointerException
    * before the copy is returned.
    */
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
      // An empty source gives a new zero-length array, never null; each row gets its own length,
      // so ragged input keeps its shape.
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
    * Until setEndUnits runs, the end fields are null and their getters throw NullPointerException.
    * The same holds for setUnits and its getters.
    */
   public final void setEndUnits(int[][] values, String[] ids, String[] names) {
      // The three arrays' lengths are not checked against each other. If names is null, endValues
      // and endIds have already been replaced before the exception.
      this.endValues = copyInts2(values);
      this.endIds = copyStrings(ids);
      this.endNames = copyStrings(names);
   }

   public final void setUnits(int[][] values, String[] ids, String[] names, int[][] skills, int[][] passives, int[][] equipment) {
      // Copies run in this order, so a null skills, passives or equipment array throws after the
      // earlier fields were already replaced, leaving a mixed state.
      this.unitValues = copyInts2(values);
      this.unitIds = copyStrings(ids);
      this.unitNames = copyStrings(names);
      this.unitSkills = copyInts2(skills);
      this.unitPassives = copyInts2(passives);
      this.unitEquipment = copyInts2(equipment);
   }

   /**
    * Each getter call allocates a full copy, so repeated calls in a loop repeat the copying.
    */
   public final byte[] getRoundMarks() {
      return copyBytes(this.roundMarks);
   }

   public final short[] getRoundOrder() {
      return copyShorts(this.roundOrder);
   }

   public final int[][][] getRoundActions() {
      return copyInts3(this.roundActions);
   }

   public final int[][][][] getAppliedEffects() {
      // This is the deepest copy: every row at all four levels is reallocated on each call.
      return copyInts4(this.appliedEffects);
   }

   public final int[][] getExpiredEffects() {
      return copyInts2(this.expiredEffects);
   }

   public final int[][][] getActiveBuffs() {
      return copyInts3(this.activeBuffs);
   }

   public final int[][] getUnitValues() {
      return copyInts2(this.unitValues);
   }

   public final int[][] getUnitSkills() {
      return copyInts2(this.unitSkills);
   }

   public final int[][] getUnitPassives() {
      return copyInts2(this.unitPassives);
   }

   public final int[][] getUnitEquipment() {
      return copyInts2(this.unitEquipment);
   }

   public final String[] getUnitIds() {
      return copyStrings(this.unitIds);
   }

   public final String[] getUnitNames() {
      return copyStrings(this.unitNames);
   }

   public final int[][] getEndValues() {
      return copyInts2(this.endValues);
   }

   public final String[] getEndIds() {
      return copyStrings(this.endIds);
   }

   public final String[] getEndNames() {
      return copyStrings(this.endNames);
   }
}
