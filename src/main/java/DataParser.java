/*
 * Reads a text tree, whose top level is an object or an array, into static tables inherited
 * through GameData, and also writes a party of sprites back out as text. parseText picks parseRoot
 * or parseNested from the first character. Those two recurse, lowering depth by one per level, and
 * hand each key to parseSection when its value is an object or to parseBlock when it is an array.
 * The key's own name becomes the type string those handlers switch on, and most branches act at a
 * single depth. Tables sized by a depth 0 call are filled by later calls at depth -1 or -2, so the
 * recursion order matters. formatGroups builds the outgoing text from spriteKeys, sprite stats and
 * linked chains.
 */
import java.util.Enumeration;

/**
 * Every method is static and there is no instance state; all results land in inherited static
 * fields shared by every caller, so one parse overwrites what an earlier parse left in the same
 * rows.
 */
public final class DataParser extends GameData {

    private static String wrapBrackets(String text) {
        return "[" + text + "]";
    }

    private static String wrapQuotes(String text) {
        return "'" + text + "'";
    }

    /**
     * The chain's values go inside brackets after the name; a chain holding 3 then 7 gives
     * "as:[3,7]".
     */
    private static String formatField(String name, LinkedNode node) {
        return withColon(name) + wrapBrackets(joinChain(node));
    }

    /**
     * The search token is startKey followed by endKey, and only its first occurrence counts. The
     * result runs from just after the token up to the first terminator found after it. For
     * "a=1;b=2;" with "b", "=" and ";", the token "b=" sits at 4, so the value starts at 6 and
     * ends at the ";" at 7, giving "2". If the token is absent the result is null.
     */
    public static String extractBetween(String text, String startKey, String endKey, String terminator) {
        String token = startKey + endKey;
        int index = text.indexOf(token);
        String result;
        if (index < 0) {
            result = null;
        } else {
            int valueStart = index + token.length();
            int valueEnd = text.indexOf(terminator, valueStart);
            // With no terminator after the token, the value runs to the end of the text.
            if (valueEnd < 0) {
                valueEnd = text.length();
            }
            result = text.substring(valueStart, valueEnd);
        }
        return result;
    }

    /**
     * Only sprites[0] supplies the key:value pairs. The later entries appear only inside the "pt"
     * list, so the array must be non-empty and its first entry non-null.
     */
    public static String formatGroups(Sprite[] sprites) {
        return "{" + formatGroupEntry(sprites) + "}";
    }

    /**
     * Each element is read as a member record under type "i", one level deeper, and the element's
     * index is its slot. Because obj and h call this at depth 0, the records are read at depth -1.
     */
    private static void parseArray(com.a.a.a.a arr, int depth) throws com.a.a.a.b {
        for (int i = 0; i < arr.length(); i++) {
            parseKeyValues("i", arr.d(i), depth - 1, i);
        }
    }

    /**
     * Each of "as", "ps" and "eq" first sets the slot's whole row to -1 and then writes list
     * positions from 0 upward. With a row of four and a two-element list, positions 2 and 3 stay
     * -1. The list must not be longer than the row. Any other name writes nothing.
     */
    private static void parseSlots(String name, com.a.a.a.a arr, int slot) throws com.a.a.a.b {
        int i;

        if (name.equals("as")) {
            for (i = 0; i < aAs[slot].length; i++) {
                aAs[slot][i] = -1;
            }
            for (i = 0; i < arr.length(); i++) {
                aAs[slot][i] = arr.b(i).hashCode();
            }
        } else if (name.equals("ps")) {
            for (i = 0; i < aPs[slot].length; i++) {
                aPs[slot][i] = -1;
            }
            for (i = 0; i < arr.length(); i++) {
                aPs[slot][i] = arr.b(i).hashCode();
            }
        } else if (name.equals("eq")) {
            for (i = 0; i < aEq[slot].length; i++) {
                aEq[slot][i] = -1;
            }
            // Entries where the nested array is empty stay -1. A battle's text nests each entry; a party's
            // (formatGroups) lists the ids flat, each taken as it is.
            for (i = 0; i < arr.length(); i++) {
                if (arr.f(i) != null) {
                    com.a.a.a.a eqValues = arr.c(i);
                    if (eqValues.length() > 0) {
                        aEq[slot][i] = eqValues.b(0).hashCode();
                    }
                } else {
                    aEq[slot][i] = arr.b(i).hashCode();
                }
            }
        }
    }

    /**
     * Handles object values. For types c, a, e, i and j it acts only at depth -1; "b" and any
     * other type string write nothing here. parseRoot calls this before recursing into the same
     * object, so values set here, such as cIndex, are already in place for the lists nested
     * inside.
     */
    private static void parseSection(String type, com.a.a.a.c json, int depth, int slot) throws com.a.a.a.b {
        int i;
        String key;
        Object value;
        Enumeration keys;
        // an object under "b" carries no data of its own
        if (type.equals("b")) {
            return;
        }
        // The c rows must already be allocated by parseBlock's depth 0 case. That case skips an
        // empty list, so the slot must lie within the last non-empty allocation.
        if (type.equals("c")) {
            switch (depth) {
                case -1:
                    keys = json.keys();
                    while (keys.hasMoreElements()) {
                        key = (String) keys.nextElement();
                        value = json.i(key);
                        // md, gp, tp and ep store the value's hashCode() in column 0, while te and
                        // cc keep the text. Other keys are skipped.
                        if (key.equals("md")) {
                            cMd[slot][0] = value.hashCode();
                        } else if (key.equals("gp")) {
                            cGp[slot][0] = value.hashCode();
                        } else if (key.equals("tp")) {
                            cTp[slot][0] = value.hashCode();
                        } else if (key.equals("ep")) {
                            cEp[slot][0] = value.hashCode();
                        } else if (key.equals("te")) {
                            cTe[slot][0] = value.toString();
                        } else if (key.equals("cc")) {
                            cCc[slot][0] = value.toString();
                        }
                    }
                    // Recording the slot lets the "im" list inside this same object, read next at
                    // depth -2, write into this row of cIm.
                    cIndex = slot;
                    break;
                default:
                    break;
            }
        } else if (type.equals("a")) {
            switch (depth) {
                case -1:
                    keys = json.keys();
                    while (keys.hasMoreElements()) {
                        key = (String) keys.nextElement();
                        value = json.i(key);
                        if (!key.equals("as") && !key.equals("ps") && !key.equals("eq")) {
                            for (i = 0; i < GameLayoutData.memberKeys.length; i++) {
                                if (key.equals(GameLayoutData.memberKeys[i])) {
                                    if (key.equals("id")) {
                                        aIds[slot] = value.toString();
                                    } else if (key.equals("na")) {
                                        aNames[slot] = value.toString();
                                    } else {
                                        aValues[slot][i] = value.hashCode();
                                    }
                                    break;
                                }
                            }
                        } else {
                            parseBlock(type, key, json.j(key), depth - 1, slot);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (type.equals("e")) {
            switch (depth) {
                case -1:
                    keys = json.keys();
                    while (keys.hasMoreElements()) {
                        key = (String) keys.nextElement();
                        value = json.i(key);
                        if (!key.equals("as") && !key.equals("ps") && !key.equals("eq")) {
                            for (i = 0; i < GameLayoutData.memberKeys.length; i++) {
                                if (key.equals(GameLayoutData.memberKeys[i])) {
                                    if (key.equals("id")) {
                                        eIds[slot] = value.toString();
                                    } else if (key.equals("na")) {
                                        eNames[slot] = value.toString();
                                    } else {
                                        eValues[slot][i] = value.hashCode();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (type.equals("i")) {
            switch (depth) {
                case -1:
                    parseKeyValues(type, json, depth, slot);
                    break;
                default:
                    break;
            }
        } else if (type.equals("j")) {
            switch (depth) {
                case -1: {
                    keys = json.keys();
                    int[] collected = new int[5];
                    while (keys.hasMoreElements()) {
                        key = (String) keys.nextElement();
                        value = json.i(key);
                        // The key at jSectionKeys[0] holds a nested record. Its text is parsed
                        // again and read at depth -2 under that key's name, and `continue` keeps
                        // column 0 of collected at 0.
                        if (key.equals(GameLayoutData.jSectionKeys[0])) {
                            parseKeyValues(key, new com.a.a.a.c(value.toString()), depth - 1, slot);
                            continue;
                        }
                        for (i = 0; i < GameLayoutData.jSectionKeys.length; i++) {
                            if (key.equals(GameLayoutData.jSectionKeys[i])) {
                                collected[i] = value.hashCode();
                            }
                        }
                    }
                    for (i = 0; i < collected.length; i++) {
                        jValues[slot][i] = collected[i];
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The array's position decides the slot, so element order fixes which row each element fills.
     * When arr.g(i) is non-null the element goes to parseSection and then parseRoot. When arr.f(i)
     * is non-null it goes to parseBlock and then to this method again, one level deeper. Other
     * elements are skipped.
     */
    private static void parseNested(String type, String text, int depth) throws com.a.a.a.b {
        com.a.a.a.a arr = new com.a.a.a.a(text);
        for (int i = 0; i < arr.length(); i++) {
            if (arr.g(i) != null) {
                parseSection(type, arr.g(i), depth, i);
                parseRoot(arr.d(i).toString(), depth - 1);
            } else if (arr.f(i) != null) {
                parseBlock(type, "", arr.f(i), depth, i);
                parseNested(type, arr.c(i).toString(), depth - 1);
            }
        }
    }

    /**
     * Handles array values by type and depth. Depth 0 cases allocate or fill whole tables.
     * Negative depths write into rows picked by slot or by a running index set earlier.
     */
    private static void parseBlock(String type, String name, com.a.a.a.a arr, int depth, int slot) throws com.a.a.a.b {
        int i, j, k, count;
        com.a.a.a.c json;
        String key;
        Object value;
        Enumeration keys;
        if (type.equals("b")) {
            switch (depth) {
                case -1:
                    // The mark goes at blockIndex and blockIndex then advances, so each depth -1
                    // call takes the next row. It relies on blockMarks already being sized by the
                    // depth 0 case, which also starts blockIndex at row 0.
                    blockMarks[blockIndex] = 42;
                    // Only the first ten elements are read. Positions past the list's end have
                    // every property column reset to 0, and elements past the tenth are ignored.
                    for (i = 0; i < 10; i++) {
                        if (i < arr.length()) {
                            json = arr.d(i);
                            keys = json.keys();
                            while (keys.hasMoreElements()) {
                                key = (String) keys.nextElement();
                                if (key.equals("ba")) {
                                    com.a.a.a.a ba = json.j(key);
                                    // Each of the ten ba positions either copies a nested list
                                    // into its two cells, so a nested list may hold at most two
                                    // values, or sets both cells to -1.
                                    for (j = 0; j < blockBa[slot][i].length; j++) {
                                        if (ba.f(j) != null) {
                                            com.a.a.a.a nestedBa = ba.c(j);
                                            for (k = 0; k < nestedBa.length(); k++) {
                                                blockBa[slot][i][j][k] = nestedBa.b(k).hashCode();
                                            }
                                        } else {
                                            for (k = 0; k < blockBa[slot][i][j].length; k++) {
                                                blockBa[slot][i][j][k] = -1;
                                            }
                                        }
                                    }
                                } else if (key.equals("nf")) {
                                    com.a.a.a.a nf = json.j(key);
                                    // Positions the list covers take its values and the rest
                                    // become -1. A three-element list leaves positions 3 to 9 at
                                    // -1, and values past the tenth are not read.
                                    if (nf.length() > 0) {
                                        for (j = 0; j < blockNf[slot].length; j++) {
                                            if (j < nf.length()) {
                                                blockNf[slot][j] = nf.b(j).hashCode();
                                            } else {
                                                blockNf[slot][j] = -1;
                                            }
                                        }
                                    } else {
                                        for (j = 0; j < blockNf[slot].length; j++) {
                                            blockNf[slot][j] = -1;
                                        }
                                    }
                                } else if (key.equals("bf")) {
                                    com.a.a.a.a bf = json.j(key);
                                    // Same per-position rule as ba, but one level shallower: each
                                    // of the slot's bf positions holds two cells.
                                    for (j = 0; j < blockBf[slot].length; j++) {
                                        if (bf.f(j) != null) {
                                            com.a.a.a.a bfValues = bf.c(j);
                                            for (k = 0; k < bfValues.length(); k++) {
                                                blockBf[slot][j][k] = bfValues.b(k).hashCode();
                                            }
                                        } else {
                                            for (k = 0; k < blockBf[slot][j].length; k++) {
                                                blockBf[slot][j][k] = -1;
                                            }
                                        }
                                    }
                                } else {
                                    // Any other key is matched against propertyKeys, and the first
                                    // match picks the column. A key with no match is dropped.
                                    value = json.i(key);
                                    for (j = 0; j < GameLayoutData.propertyKeys.length; j++) {
                                        if (key.equals(GameLayoutData.propertyKeys[j])) {
                                            blockProperties[slot][i][j] = value.hashCode();
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            for (j = 0; j < GameLayoutData.propertyKeys.length; j++) {
                                blockProperties[slot][i][j] = 0;
                            }
                        }
                    }
                    ++blockIndex;
                    break;
                // Every table gets one row more than the list has. blockOrder counts down from the
                // length, so a list of 3 gives [3,2,1,0], with the last entry left at its default
                // 0. blockIndex restarts at 0 for the depth -1 rows that follow.
                case 0:
                    blockOrder = new short[arr.length() + 1];
                    blockMarks = new byte[arr.length() + 1];
                    blockLength = arr.length() + 1;
                    blockIndex = 0;
                    for (i = 0; i < arr.length(); i++) {
                        blockOrder[i] = (short) (arr.length() - i);
                    }
                    blockProperties = new int[blockOrder.length][10][GameLayoutData.propertyKeys.length];
                    blockBa = new int[blockOrder.length][10][10][2];
                    blockNf = new int[blockOrder.length][10];
                    blockBf = new int[blockOrder.length][10][2];
                    break;
                default:
                    break;
            }
        } else if (type.equals("c")) {
            switch (depth) {
                // An empty list allocates nothing and leaves the earlier c tables and cIndex as
                // they were.
                case 0:
                    if (arr.length() > 0) {
                        cCount = arr.length();
                        cMd = new int[arr.length()][1];
                        cGp = new int[arr.length()][1];
                        cTp = new int[arr.length()][1];
                        cEp = new int[arr.length()][1];
                        cIm = new int[arr.length()][10][2];
                        cTe = new String[arr.length()][1];
                        cCc = new String[arr.length()][1];
                        cIndex = 0;
                    }
                    break;
                default:
                    break;
            }
        } else if (type.equals("a")) {
            switch (depth) {
                // The as, ps and eq lists can reach this branch at depth -1, -2 or -3 depending on
                // how deep the member object sits, and all three depths are handled the same way.
                case -3:
                    parseSlots(name, arr, slot);
                    break;
                case -2:
                    parseSlots(name, arr, slot);
                    break;
                case -1:
                    parseSlots(name, arr, slot);
                    break;
                default:
                    break;
            }
        } else if (type.equals("o")) {
            switch (depth) {
                case -1:
                    // The pair is stored only when the first element's hashCode() is not negative.
                    // In that case a second element must be present to supply the text.
                    if (arr.b(0).hashCode() >= 0) {
                        oCodes[slot] = arr.b(0).hashCode();
                        oTexts[slot] = arr.b(1).toString();
                    }
                    break;
                default:
                    break;
            }
        } else if (type.equals("obj")) {
            switch (depth) {
                // obj and h read their elements the same way, as member records under type "i".
                case 0:
                    parseArray(arr, depth);
                    break;
                default:
                    break;
            }
        } else if (type.equals("h")) {
            switch (depth) {
                case 0:
                    parseArray(arr, depth);
                    break;
                default:
                    break;
            }
        } else if (type.equals("im")) {
            switch (depth) {
                // Rows are written at cIndex, which parseSection's "c" case set for the enclosing
                // object. A list element copies its values into cells 0 and 1, and any other
                // element sets only cell 1 to -1. The list may have at most ten elements, each
                // holding at most two values.
                case -2:
                    for (i = 0; i < arr.length(); i++) {
                        if (arr.f(i) != null) {
                            for (j = 0; j < arr.f(i).length(); j++) {
                                cIm[cIndex][i][j] = arr.f(i).b(j).hashCode();
                            }
                        } else {
                            cIm[cIndex][i][1] = -1;
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (type.equals("k")) {
            switch (depth) {
                // All k tables are reallocated to the list's length, so earlier contents are
                // dropped. kFirstStats and kSecondStats start zeroed and are not filled here.
                case 0:
                    count = arr.length();
                    kQs = new String[count];
                    kTs = new String[count];
                    kTf = new String[count];
                    kQd = new int[count];
                    kFirstStats = new int[count][5];
                    kSecondStats = new int[count][5];
                    kIndex = 0;
                    for (i = 0; i < count; i++) {
                        json = arr.d(i);
                        keys = json.keys();
                        while (keys.hasMoreElements()) {
                            key = (String) keys.nextElement();
                            if (key.equals("qd")) {
                                kQd[i] = json.i(key).hashCode();
                            } else if (key.equals("qs")) {
                                kQs[i] = json.i(key).toString();
                            } else if (key.equals("ts")) {
                                kTs[i] = json.i(key).toString();
                            } else if (key.equals("tf")) {
                                kTf[i] = json.i(key).toString();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (type.equals("s")) {
            switch (depth) {
                case 0:
                    // eid is read through parseNumber from its text. An element without "con" adds
                    // a null entry to whichever list it falls in.
                    count = arr.length();
                    if (count > 0) {
                        int[] entryIds = new int[count];
                        String[] contents = new String[count];
                        for (i = 0; i < count; i++) {
                            json = arr.d(i);
                            keys = json.keys();
                            while (keys.hasMoreElements()) {
                                key = (String) keys.nextElement();
                                if (key.equals("eid")) {
                                    entryIds[i] = parseNumber(json.i(key).toString());
                                } else if (key.equals("con")) {
                                    contents[i] = json.i(key).toString();
                                }
                            }
                            // entries with id 2000 are kept apart from the rest
                            if (entryIds[i] == 2000) {
                                // Both lists are only appended to here, so repeated parses keep
                                // adding to them.
                                sSpecialEntries.addElement(contents[i]);
                            } else {
                                sEntries.addElement(contents[i]);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sprites whose id starts with "mh-" give an empty string. Otherwise rows 2 to 6 of
     * memberSlots are checked, and each row whose column 0 is above 0 adds its column 2 to the
     * list. If rows 3 and 5 qualify with 11 and 14, the result is "11,14". The result depends on
     * the shared memberSlots table, not on the sprite's own stats.
     */
    private static String formatStatIndices(Sprite sprite) {
        String result = "";
        int count = 0;
        int index;
        if (!sprite.id.startsWith("mh-")) {
            for (index = 2; index <= 6; index++) {
                if (memberSlots[index][0] > 0) {
                    if (count > 0) {
                        result = result + ",";
                    }
                    result = result + memberSlots[index][2];
                    count++;
                }
            }
        }
        return (result);
    }

    /**
     * Pairs come out in a fixed order: quoted id and name, then the stat columns, then the two
     * flag keys, then as, ps, eq, pt and mc. The result has no outer braces; formatGroups adds
     * them.
     */
    private static String formatGroupEntry(Sprite[] sprites) {
        Sprite sprite = sprites[0];
        String entry = "";

        entry = withColon(GameLayoutData.spriteKeys[0]) + wrapQuotes(sprite.id) + ",";
        entry = entry + (withColon(GameLayoutData.spriteKeys[1]) + wrapQuotes(sprite.name) + ",");

        // Keys from index 2 up to the third from last read stats through statIndexes. The loop's bound
        // keeps i below length - 1, so every one gets a trailing comma. That is why none is added
        // before the second to last key.
        for (int i = 2; i < GameLayoutData.spriteKeys.length - 2; i++) {
            // statIndexes maps each key's position to a stat index. Three keys are adjusted: wx
            // adds one (a stat of 4 prints "wx:5"), hc is always 0, and hp comes from counters[6]
            // read through parseNumber.
            int value = sprite.stats[GameLayoutData.statIndexes[i]];
            if (GameLayoutData.spriteKeys[i].equals("wx")) {
                value++;
            } else if (GameLayoutData.spriteKeys[i].equals("hc")) {
                value = 0;
            } else if (GameLayoutData.spriteKeys[i].equals("hp")) {
                value = parseNumber(sprite.counters[6]);
            }

            entry = entry + (withColon(GameLayoutData.spriteKeys[i]) + value);
            if (i < GameLayoutData.spriteKeys.length - 1) {
                entry = entry + ",";
            }
        }

        // The second to last key prints 1 when options[13] is positive and 0 otherwise. The last
        // key mirrors optionEnabled the same way.
        entry = entry + (withColon(GameLayoutData.spriteKeys[GameLayoutData.spriteKeys.length - 2]) + (options[13] > 0 ? 1 : 0));
        entry = entry + ",";

        entry = entry + (withColon(GameLayoutData.spriteKeys[GameLayoutData.spriteKeys.length - 1]) + (optionEnabled ? 1 : 0));

        // A chain whose head has no next node prints empty brackets, such as "as:[]", so the key
        // is always present.
        if (sprite.attackAnimNodes.next != null) {
            entry = entry + ",";
            entry = entry + (formatField("as", sprite.attackAnimNodes));
        } else {
            entry = entry + ",";
            entry = entry + (withColon("as") + wrapBrackets(""));
        }

        if (sprite.buffAnimNodes.next != null) {
            entry = entry + ",";
            entry = entry + (formatField("ps", sprite.buffAnimNodes));
        } else {
            entry = entry + ",";
            entry = entry + (withColon("ps") + wrapBrackets(""));
        }

        if (sprite.animNodes.next != null) {
            entry = entry + ",";
            entry = entry + (withColon("eq") + wrapBrackets(joinChainValues(sprite.animNodes)));
        } else {
            entry = entry + ",";
            entry = entry + (withColon("eq") + wrapBrackets(""));
        }

        entry = entry + ",";
        // pt lists the other party members from formatMembers, and mc lists the indices from
        // formatStatIndices.
        entry = entry + (withColon("pt") + wrapBrackets(formatMembers(sprites)));
        entry = entry + ",";
        entry = entry + (withColon("mc") + wrapBrackets(formatStatIndices(sprite)));

        return (entry);
    }

    /**
     * Text starting with any other character is ignored. Empty text makes charAt(0) throw
     * StringIndexOutOfBoundsException, which the catch below does not handle.
     */
    public static void parseText(String text, int depth) {
        try {
            // an object and an array at the top level take different parsers; an array's elements
            // have no key of their own (""), so only the keys inside them are read
            char first = text.charAt(0);
            char openBrace = "{".charAt(0);
            char openBracket = "[".charAt(0);
            if (first == openBrace) {
                parseRoot(text, 0);
            } else if (first == openBracket) {
                parseNested("", text, 0);
            }
        } catch (com.a.a.a.b ex) {
            // A parse error is only printed. Tables written before the error keep their new
            // values.
            ex.printStackTrace();
        }
    }

    /**
     * Reads one member record into the tables chosen by gameMode: modes 1, 2 and 4 have their own
     * tables, and modes 14 and 18 share the response tables. Any other mode stores nothing. The
     * as, ps and eq lists go one level deeper to parseBlock under the given type.
     */
    private static void parseKeyValues(String type, com.a.a.a.c json, int depth, int slot) throws com.a.a.a.b {
        int i;
        String key;
        Object value;
        Enumeration keys;
        keys = json.keys();
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            value = json.i(key);
            if (!key.equals("as") && !key.equals("ps") && !key.equals("eq")) {
                // Each key is scanned against spriteKeys, and the index of the match is the
                // column. When the scan reaches the "yp" column in modes 1, 2 or 4, that column is
                // set to 1 whatever the key is.
                for (i = 0; i < GameLayoutData.spriteKeys.length; i++) {
                    if (GameLayoutData.spriteKeys[i].equals("yp")) {
                        switch (gameMode) {
                            case 1:
                                mode1Values[slot][i] = 1;
                                break;
                            case 2:
                                mode2Values[slot][i] = 1;
                                break;
                            case 4:
                                mode4Values[slot][i] = 1;
                                break;
                        }
                    }
                    if (key.equals(GameLayoutData.spriteKeys[i])) {
                        if (key.equals("id")) {
                            switch (gameMode) {
                                case 1:
                                    mode1Ids[slot] = value.toString();
                                    break;
                                case 2:
                                    mode2Ids[slot] = value.toString();
                                    break;
                                case 4:
                                    mode4Ids[slot] = value.toString();
                                    break;
                                case 18:
                                case 14:
                                    responseNames[slot] = value.toString();
                                    break;
                            }
                        } else if (key.equals("na")) {
                            switch (gameMode) {
                                case 1:
                                    mode1Names[slot] = value.toString();
                                    break;
                                case 2:
                                    mode2Names[slot] = value.toString();
                                    break;
                                case 4:
                                    mode4Names[slot] = value.toString();
                                    break;
                                case 14:
                                case 18:
                                    responseNotes[slot] = value.toString();
                                    break;
                            }
                        } else {
                            switch (gameMode) {
                                case 1:
                                    mode1Values[slot][i] = value.hashCode();
                                    break;
                                case 2:
                                    mode2Values[slot][i] = value.hashCode();
                                    break;
                                case 4:
                                    mode4Values[slot][i] = value.hashCode();
                                    break;
                                case 18:
                                case 14:
                                    responseValues[slot][i] = value.hashCode();
                                    break;
                            }
                        }
                        // The scan stops at the first matching column. A key that matches nothing
                        // scans every column, so it still passes the yp column.
                        break;
                    }
                }
            } else {
                parseBlock(type, key, json.j(key), depth - 1, slot);
            }
        }
    }

    /**
     * The node passed in is a head whose own value is skipped; the walk starts at its next node. A
     * chain holding 3 then 7 gives "3,7", and a head with no next gives "".
     */
    private static String joinChain(LinkedNode node) {
        String result = "";
        while (node.next != null) {
            node = node.next;
            result = result + node.value;
            if (node.next != null) {
                result = result + ",";
            }
        }
        return (result);
    }

    /**
     * Each member after sprites[0] becomes a bracketed pair made of stats[71] and stats[41]. A
     * null member becomes "[]". With members giving 5 and 2 followed by a null, the result is
     * "[5,2],[]", and a single-element array gives "".
     */
    private static String formatMembers(Sprite[] sprites) {
        String result = "";
        for (int i = 1; i < sprites.length; i++) {
            Sprite sprite = sprites[i];
            String member = "";
            if (sprite != null) {
                member = "" + sprite.stats[71];
                member = member + ",";
                member = member + (sprite.stats[41]);
            }
            result = result + wrapBrackets(member);
            if (i < sprites.length - 1) {
                result = result + ",";
            }
        }
        return (result);
    }

    /**
     * Object-valued keys and array-valued keys keep separate counters (sectionSlot and blockSlot), and each
     * counter is the slot for its handler. For each such key, the handler runs at this depth
     * before the value is parsed one level deeper. That order lets a depth-0 allocation in
     * parseBlock exist before the depth -1 writes that fill it.
     */
    private static void parseRoot(String text, int depth) throws com.a.a.a.b {
        com.a.a.a.c json = new com.a.a.a.c(text);
        Enumeration keys = json.keys();
        int sectionSlot = 0, blockSlot = 0;
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            // The value's text is kept so that an object or array value can be parsed again one
            // level deeper.
            String value = json.i(key).toString();
            // When json.m(key) is non-null the value is treated as an object section, when
            // json.l(key) is non-null as a list block, and otherwise as one of the scalar keys
            // below.
            if (json.m(key) != null) {
                parseSection(key, json.m(key), depth, sectionSlot);
                parseRoot(value, depth - 1);
                ++sectionSlot;
                continue;
            }
            if (json.l(key) != null) {
                parseBlock(key, "", json.l(key), depth, blockSlot);
                parseNested(key, value, depth - 1);
                ++blockSlot;
                continue;
            }
            // d is true for any nonzero hashCode(). dState changes only while GameData.dTracking
            // is set: it becomes 1 for true and 2 for false.
            if (key.equals("d")) {
                dFlag = json.i(key).hashCode() != 0;
                if (GameData.dTracking) {
                    if (dFlag) {
                        dState = 1;
                    } else {
                        dState = 2;
                    }
                }
            } else if (key.equals("v")) {
                vText = json.i(key).toString();
            } else if (key.equals("p")) {
                pText = json.i(key).toString();
            } else if (key.equals("rs")) {
                rsValue = json.i(key).hashCode();
            } else if (key.equals("h")) {
                hValue = json.i(key).hashCode();
            } else if (key.equals("l")) {
                lValue = json.i(key).hashCode();
            } else if (key.equals("cs")) {
                csValue = json.i(key).hashCode();
            } else if (key.equals("g")) {
                gText = json.i(key).toString();
            } else if (key.equals("ver")) {
                // ver is read through parseNumber from its text, while rs, h, l and cs use
                // hashCode(). Scalar keys not named here are ignored.
                verValue = parseNumber(json.i(key).toString());
            }
        }
    }

    /**
     * Walks the chain the same way as joinChain, skipping the head's own value and joining the
     * rest with commas. formatGroupEntry uses it for the eq list.
     */
    private static String joinChainValues(LinkedNode node) {
        String result = "";
        while (node.next != null) {
            node = node.next;
            result = result + node.value;
            if (node.next != null) {
                result = result + ",";
            }
        }
        return (result);
    }

    private static String withColon(String name) {
        return name + ":";
    }
}
