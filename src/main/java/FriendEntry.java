/*
 * Holds one entry of the friends feature and the static routines that exchange friends, invites,
 * applications and ranking results with the server. Each server routine follows one pattern:
 * GameData.sendRequest(n), open requestDialog, spin until the dialog finishes or
 * requestSlots[n].succeeded turns true, apply the reply or show message 5302 on failure, then
 * close the dialog if it exists and the game loop is active. Replies arrive through shared
 * GameData arrays, which loadPendingFriends and applyServerUpdates turn into entries and then
 * clear or null so they are not applied twice. The static friends Vector is the shared list, and
 * addToList keeps it ordered by level descending. Every entry computes its status from roles[0]
 * when built, so player data must be loaded before any entry is created.
 */
import java.util.Enumeration;
import java.util.Vector;

/**
 * One friend, invite or application. It implements Runnable only so requestRanking can wait for
 * request 14 in the background.
 */
public final class FriendEntry implements GameLayoutData, Runnable
{
    /**
     * Compared with equals in every duplicate check (removeDuplicates, addToList, syncFriends,
     * applyServerUpdates), so two entries with the same name count as one friend.
     */
    String name;
    /**
     * Free text that searchByNote matches against. It comes from responseNotes or from the second
     * comma field of an invite or application record.
     */
    String note;
    /**
     * Sort key of the friends list and the value updateStatus compares with roles[0].stats[64].
     * The blank constructor sets it to -1.
     */
    int level;
    /**
     * Filled from responseValues[i][3] or from the fourth comma field of a record.
     */
    int sortOrder;
    byte status; // 0=similar level, 1=far below the player, 2=far above the player
    /**
     * True when responseValues[i][12] is 1 or the fifth record field is exactly "1".
     */
    boolean locked;
    /**
     * Starts true and is copied from a same-named old entry when syncFriends rebuilds the list.
     */
    boolean enabled;
    /**
     * Set by openGiftBox. Like enabled and battleAccepted, it survives the rebuild in syncFriends.
     */
    boolean giftOpened;
    /**
     * Set only after request 20 succeeds in startFriendBattle.
     */
    boolean battleAccepted;
    /**
     * Selection flag counted by countMarked. acceptInvites adds only marked invites, and
     * removeFlagged drops marked friends once request 16 succeeds.
     */
    boolean marked;

    /**
     * Friends currently in the list, sorted by level descending.
     */
    static Vector friends = new Vector();

    /**
     * Blank entry with empty name and note, level and sortOrder -1, and unlocked. requestRanking
     * uses it only as the Runnable for its background wait.
     */
    public FriendEntry()
    {
        this("", "", -1, -1, false);
    }

    /**
     * All four flags start the same way whatever the source: enabled true, the other three false.
     */
    private FriendEntry(String name, String note, int level, int sortOrder, boolean locked)
    {
        this.name = name;
        this.note = note;
        this.level = level;
        this.sortOrder = sortOrder;
        this.locked = locked;
        this.enabled = true;
        this.giftOpened = false;
        this.battleAccepted = false;
        this.marked = false;
        // Status is computed at construction, so roles[0] must exist before any entry is built,
        // including the no-argument one used for the background wait.
        updateStatus();
    }

    /**
     * Sends request 17 and handles its reply: shows a message for the
     * "md" codes 4005 and 4004, otherwise adds the flagged invites to the list.
     */
    static void acceptInvites()
    {
        // A false return means the request was not sent, so the failure message is shown at once
        // and the dialog is never opened.
        if (GameData.sendRequest(17))
        {
            GameData.requestDialog.open();
            // Spins until either the dialog reports finished or slot 17 succeeds, and whichever is
            // seen first on a pass ends the wait.
            while (true)
            {
                if (GameData.requestDialog.isFinished())
                {
                    break;
                }
                if (GameData.requestSlots[17].succeeded)
                {
                    // Uses DataParser.extractBetween to read the value after key "md" between ":"
                    // and ",". A null result means the reply carried no such code, and it is
                    // handled as success.
                    String md = DataParser.extractBetween(GameData.requestSlots[17].responseBody, "md", ":", ",");
                    if (md != null)
                    {
                        // Codes are compared as strings. A non-null code other than "4005" or
                        // "4004" matches neither branch, shows nothing and leaves the invites
                        // untouched.
                        if (md.equals(String.valueOf(4005)))
                        {
                            GameLoop.screen2.init(118, 5315);
                            GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
                        }
                        else if (md.equals(String.valueOf(4004)))
                        {
                            // Keeps the second comma-separated field of each reply record, in
                            // record order, in replyValues, then drops the records themselves.
                            GameData.replyValues = new Vector(GameData.replyRecords.length);
                            for (int i = 0; i < GameData.replyRecords.length; i++)
                            {
                                GameData.replyValues.addElement(GameData.split(GameData.replyRecords[i].values, ",")[1]);
                            }
                            GameData.replyRecords = null;
                            GameLoop.screen2.init(118, 5316);
                            GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
                        }
                    }
                    else
                    {
                        // add every flagged invite to the friend list
                        for (int i = 0; i < GameData.invites.length; i++)
                        {
                            // Only the marked invites are added. addToList still
                            // skips names already present.
                            if (GameData.invites[i].marked)
                            {
                                GameData.invites[i].addToList();
                            }
                        }
                        // Cleared only on this success path. After a 4005 or 4004 reply the
                        // invites stay in GameData.invites.
                        GameData.invites = null;
                        GameData.markDirty(true, 11);
                    }
                    break;
                }
            }
            // Reached both after success and when the dialog finished first. Only the second case
            // shows 5302, the message every failure path in this class uses.
            if (!GameData.requestSlots[17].succeeded)
            {
                GameLoop.screen2.init(118, 5302);
                GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
            }
        }
        else
        {
            GameLoop.screen2.init(118, 5302);
            GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
        }

        // The same guard ends each request routine, so the dialog is closed only if it exists and
        // the game loop is active.
        if (GameData.requestDialog != null && GameLoop.isActive())
        {
            GameData.requestDialog.close();
        }
    }

    /**
     * Builds friend entries from the response arrays and clears them.
     */
    private static FriendEntry[] loadPendingFriends()
    {
        // Counts filled slots from index 0 up to the first null note, capped at 100, so anything
        // after a gap is ignored. Example: notes at 0, 1 and 2 with null at 3 give count 3.
        int count = 0;
        while (count < 100 && GameData.responseNotes[count] != null)
        {
            // count consecutive filled entries
            count++;
        }

        FriendEntry[] result;

        if (count == 0)
        {
            // Callers treat null as "no entries" (see syncFriends and requestRanking).
            result = null;
        }
        else
        {
            result = new FriendEntry[count];
            for (int i = 0; i < count; i++)
            {
                // Column 4 becomes level, column 3 sortOrder, and column 12 equal to 1 sets
                // locked. Each constructor call also computes status.
                result[i] = new FriendEntry(
                    GameData.responseNames[i], GameData.responseNotes[i],
                    GameData.responseValues[i][4], GameData.responseValues[i][3],
                    GameData.responseValues[i][12] == 1
                );
            }

            // clear the pending arrays for next use
            GameData.responseValues = new int[100][GameLayoutData.statIndexes.length];
            // Fresh arrays replace the shared ones only when count is above 0, so the next reply
            // fills from index 0. With count 0 the old arrays stay as they are.
            GameData.responseNames = new String[100];
            GameData.responseNotes = new String[100];
        }

        return result;
    }

    /**
     * Count how many friends in a Vector are flagged.
     */
    static int countMarked(Vector list)
    {
        // Unlike the array overload below, this one has no null check, so the Vector must exist.
        int count = 0;
        for (int i = 0; i < list.size(); i++)
        {
            if (((FriendEntry)list.elementAt(i)).marked)
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Count how many friends in a FriendEntry array are flagged.
     */
    static int countMarked(FriendEntry[] list)
    {
        int count = 0;
        // A null array, which is what an empty batch becomes elsewhere in this class, counts as
        // zero marked.
        if (list != null)
        {
            for (int i = 0; i < list.length; i++)
            {
                if (list[i].marked)
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Filter incoming friends, removing duplicates both within the list
     * and against the current friends list.
     *
     * @param incoming the entries to filter
     * @return filtered array with duplicates removed, or null if empty
     */
    private static FriendEntry[] removeDuplicates(FriendEntry[] incoming)
    {
        FriendEntry[] result;
        // Each entry is added first and removed again if a duplicate turns up, so filtered keeps
        // the order of incoming minus the drops.
        Vector filtered = new Vector();

        for (int i = 0; i < incoming.length; i++)
        {
            filtered.addElement(incoming[i]);

            // check against previously-added entries in this batch
            for (int j = 0; j < i; j++)
            {
                // Only earlier indexes are checked, so the first entry with a given name survives
                // and later ones go. Example: names A, B, A keep indexes 0 and 1.
                if (incoming[i].name.equals(incoming[j].name))
                {
                    // FriendEntry does not override equals, so removeElement removes this very
                    // object and leaves the earlier same-named one in place.
                    filtered.removeElement(incoming[i]);
                    break;
                }
            }

            // check against the current friends list
            for (int j = 0; j < friends.size(); j++)
            {
                // An entry whose name already belongs to a current friend is also dropped. If it
                // was already removed as a batch duplicate, this removeElement finds nothing and
                // the vector is unchanged.
                if (incoming[i].name.equals(((FriendEntry)friends.elementAt(j)).name))
                {
                    filtered.removeElement(incoming[i]);
                    break;
                }
            }
        }

        // An empty result becomes null, not a zero-length array, and callers store it straight
        // into invites or applications.
        if (filtered.size() > 0)
        {
            result = new FriendEntry[filtered.size()];
            for (int i = 0; i < result.length; i++)
            {
                result[i] = (FriendEntry)filtered.elementAt(i);
            }
        }
        else
        {
            result = null;
        }

        return result;
    }

    /**
     * Refresh the cached status for all friends in the list.
     */
    static void updateAllStatus()
    {
        // Status is otherwise computed only at construction, so this must run after
        // roles[0].stats[64] changes for the friends' status to follow.
        for (Enumeration e = friends.elements(); e.hasMoreElements();)
        {
            ((FriendEntry)e.nextElement()).updateStatus();
        }
    }

    /**
     * Sends request 15 and shows the result message.
     */
    static void inviteMarked()
    {
        if (GameData.sendRequest(15))
        {
            GameData.requestDialog.open();
            while (true)
            {
                if (GameData.requestDialog.isFinished())
                {
                    break;
                }
                if (GameData.requestSlots[15].succeeded)
                {
                    // On success only message 5310 is shown. No list or flag changes happen here.
                    GameLoop.screen2.init(118, 5310);
                    GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
                    break;
                }
            }
            if (!GameData.requestSlots[15].succeeded)
            {
                GameLoop.screen2.init(118, 5302);
                GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
            }
        }
        else
        {
            GameLoop.screen2.init(118, 5302);
            GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
        }

        if (GameData.requestDialog != null && GameLoop.isActive())
        {
            GameData.requestDialog.close();
        }
    }

    /**
     * Search friends for matching notes.
     */
    static FriendEntry[] searchByNote(String query)
    {
        Enumeration e = friends.elements();
        Vector results = new Vector();
        while (e.hasMoreElements())
        {
            FriendEntry fe = (FriendEntry)e.nextElement();
            // Matching is a case-sensitive substring test, so an empty query matches every friend.
            // Results keep the list's level-descending order, and no match returns null.
            if (fe.note.indexOf(query) >= 0)
            {
                results.addElement(fe);
            }
        }

        FriendEntry[] resultArray;
        if (results.isEmpty())
        {
            resultArray = null;
        }
        else
        {
            resultArray = new FriendEntry[results.size()];
            for (int i = 0; i < resultArray.length; i++)
            {
                resultArray[i] = (FriendEntry)results.elementAt(i);
            }
        }
        return resultArray;
    }

    /**
     * Sync friend list with the server. Receives the friends,
     * preserves state of existing friends, then replaces the list.
     */
    static void syncFriends()
    {
        // Two requests run in sequence. Request 9 applies deletions, invites and applications, and
        // request 18 is sent only if 9 succeeded.
        if (GameData.sendRequest(9))
        {
            GameData.requestDialog.open();
            while (true)
            {
                if (GameData.requestDialog.isFinished())
                {
                    break;
                }
                if (GameData.requestSlots[9].succeeded)
                {
                    // This already removes deleted names from friends before the full list from
                    // request 18 replaces it.
                    applyServerUpdates();
                    break;
                }
            }

            if (GameData.requestSlots[9].succeeded)
            {
                if (GameData.sendRequest(18))
                {
                    GameData.requestDialog.open();
                    while (true)
                    {
                        if (GameData.requestDialog.isFinished())
                        {
                            break;
                        }
                        if (GameData.requestSlots[18].succeeded)
                        {
                            // Preserve state from existing friends
                            FriendEntry[] pending = loadPendingFriends();
                            // An empty reply clears every friend and still marks the data dirty
                            // below.
                            if (pending == null)
                            {
                                friends.removeAllElements();
                            }
                            else
                            {
                                // Example: if the old list has P with giftOpened true and the
                                // reply has P at a new level, the rebuilt P takes the new level
                                // and note but keeps giftOpened true.
                                for (int i = 0; i < pending.length; i++)
                                {
                                    // Only enabled, giftOpened and battleAccepted carry over from a
                                    // same-named existing friend. Everything else comes from the
                                    // server reply.
                                    for (int j = 0; j < friends.size(); j++)
                                    {
                                        FriendEntry existing = (FriendEntry)friends.elementAt(j);
                                        if (pending[i].name.equals(existing.name))
                                        {
                                            pending[i].enabled = existing.enabled;
                                            pending[i].giftOpened = existing.giftOpened;
                                            pending[i].battleAccepted = existing.battleAccepted;
                                            break;
                                        }
                                    }
                                }
                                // Replace list: remove all and re-add sorted
                                friends.removeAllElements();
                                // addToList sorts by level descending and skips a repeated name
                                // found before the insert point, so duplicate names in the reply
                                // can collapse to one.
                                for (int i = 0; i < pending.length; i++)
                                {
                                    pending[i].addToList();
                                }
                            }
                            GameData.markDirty(true, 11);
                            break;
                        }
                    }
                    // Covers a dialog that finished before slot 18 succeeded. The list is left
                    // untouched in that case.
                    if (!GameData.requestSlots[18].succeeded)
                    {
                        GameLoop.screen2.init(118, 5302);
                        GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
                    }
                }
                else
                {
                    GameLoop.screen2.init(118, 5302);
                    GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
                }
            }
            else
            {
                GameLoop.screen2.init(118, 5302);
                GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
            }
        }
        else
        {
            GameLoop.screen2.init(118, 5302);
            GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
        }

        if (GameData.requestDialog != null && GameLoop.isActive())
        {
            GameData.requestDialog.close();
        }
    }

    /**
     * Apply received record arrays:
     * - deletedRecords: removals from the friends list
     * - inviteRecords: additions to invites
     * - applyRecords: additions to applications
     */
    static void applyServerUpdates()
    {
        // Process removals from the friends list
        if (GameData.deletedRecords != null && GameData.deletedRecords.length > 0)
        {
            // The first comma field of each record is a name. Only the first friend with that name
            // is removed, and an unknown name is ignored.
            for (int i = 0; i < GameData.deletedRecords.length; i++)
            {
                String[] parts = GameData.split(GameData.deletedRecords[i].values, ",");
                String removeName = parts[0];

                // find and remove by name from the friends list
                FriendEntry found = null;
                for (Enumeration e = friends.elements(); e.hasMoreElements();)
                {
                    FriendEntry fe = (FriendEntry)e.nextElement();
                    if (fe.name.equals(removeName))
                    {
                        found = fe;
                        break;
                    }
                }
                if (found != null)
                {
                    friends.removeElement(found);
                }
            }
            // Nulled after use so a later call does not apply the same removals again.
            GameData.deletedRecords = null;
            GameData.markDirty(true, 11);
        }

        if (GameData.inviteRecords != null && GameData.inviteRecords.length > 0)
        {
            FriendEntry[] newEntries;
            // With no invites yet, the array is built from the records alone. Otherwise the new
            // entries are appended after the old ones.
            if (GameData.invites == null)
            {
                GameData.invites = new FriendEntry[GameData.inviteRecords.length];
                for (int i = 0; i < GameData.invites.length; i++)
                {
                    // Fields in order are name, note, level, sortOrder, and locked when the fifth
                    // is "1". Integer.parseInt throws NumberFormatException on a non-numeric level
                    // or sortOrder, which ends the method before inviteRecords is nulled.
                    String[] parts = GameData.split(GameData.inviteRecords[i].values, ",");
                    GameData.invites[i] = new FriendEntry(parts[0], parts[1],
                        Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
                        parts[4].equals("1"));
                }
            }
            else
            {
                int oldLen = GameData.invites.length;
                int addLen = GameData.inviteRecords.length;
                newEntries = new FriendEntry[addLen];
                for (int i = 0; i < addLen; i++)
                {
                    String[] parts = GameData.split(GameData.inviteRecords[i].values, ",");
                    newEntries[i] = new FriendEntry(parts[0], parts[1],
                        Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
                        parts[4].equals("1"));
                }
                // Old entries come first. Example: 2 old invites and 3 records give length 5, with
                // indexes 0-1 old and 2-4 new.
                FriendEntry[] combined = new FriendEntry[oldLen + addLen];
                for (int i = 0; i < oldLen + addLen; i++)
                {
                    if (i < oldLen)
                    {
                        combined[i] = GameData.invites[i];
                    }
                    else
                    {
                        combined[i] = newEntries[i - oldLen];
                    }
                }
                GameData.invites = combined;
            }
            // Filter out duplicates
            GameData.invites = removeDuplicates(GameData.invites);
            // Because old entries sit first, removeDuplicates keeps the older invite for a
            // repeated name, drops names already among friends, and may leave invites null.
            GameData.inviteRecords = null;
            GameData.markDirty(true, 11);
        }

        // Applications go through the same build, append and filter steps as invites, so an older
        // application wins over a newer one with the same name.
        if (GameData.applyRecords != null && GameData.applyRecords.length > 0)
        {
            FriendEntry[] newEntries;
            if (GameData.applications == null)
            {
                GameData.applications = new FriendEntry[GameData.applyRecords.length];
                for (int i = 0; i < GameData.applications.length; i++)
                {
                    String[] parts = GameData.split(GameData.applyRecords[i].values, ",");
                    GameData.applications[i] = new FriendEntry(parts[0], parts[1],
                        Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
                        parts[4].equals("1"));
                }
            }
            else
            {
                int oldLen = GameData.applications.length;
                int addLen = GameData.applyRecords.length;
                newEntries = new FriendEntry[addLen];
                for (int i = 0; i < addLen; i++)
                {
                    String[] parts = GameData.split(GameData.applyRecords[i].values, ",");
                    newEntries[i] = new FriendEntry(parts[0], parts[1],
                        Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
                        parts[4].equals("1"));
                }
                FriendEntry[] combined = new FriendEntry[oldLen + addLen];
                for (int i = 0; i < oldLen + addLen; i++)
                {
                    if (i < oldLen)
                    {
                        combined[i] = GameData.applications[i];
                    }
                    else
                    {
                        combined[i] = newEntries[i - oldLen];
                    }
                }
                GameData.applications = combined;
            }
            // Filter out duplicates
            GameData.applications = removeDuplicates(GameData.applications);
            // Nulled only after the merge and filter finish, as with inviteRecords.
            GameData.applyRecords = null;
            GameData.markDirty(true, 11);
        }
    }

    /**
     * Fetches the request 14 results into searchResults. With a dialog and an active game it waits
     * modally and shows 5303 when the reply holds no entries. Otherwise it starts a background
     * thread that waits up to 5000 ms and shows nothing.
     */
    static void requestRanking()
    {
        // Cleared first so a failure, a timeout or an empty reply leaves null rather than the
        // previous results.
        GameData.searchResults = null;
        if (GameData.sendRequest(14))
        {
            // Unlike the other routines, the dialog is checked before it is opened, because this
            // call also handles the case without one.
            if (GameData.requestDialog != null && GameLoop.isActive())
            {
                GameData.requestDialog.open();
                while (true)
                {
                    if (GameData.requestDialog.isFinished())
                    {
                        break;
                    }
                    if (GameData.requestSlots[14].succeeded)
                    {
                        GameData.searchResults = loadPendingFriends();
                        if (GameData.searchResults == null)
                        {
                            GameLoop.screen2.init(118, 5303);
                            GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
                        }
                        break;
                    }
                }
                if (!GameData.requestSlots[14].succeeded)
                {
                    GameLoop.screen2.init(118, 5302);
                    GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
                }
                // Closed here and returned early, so the background thread below starts only when
                // no dialog was usable.
                GameData.requestDialog.close();
                return;
            }
            // no dialog: wait for the reply in the background
            (new Thread(new FriendEntry())).start();
        }
        else if (GameData.requestDialog != null && GameLoop.isActive())
        {
            // When sending fails without a usable dialog or active game, neither branch runs and
            // nothing is shown.
            GameLoop.screen2.init(118, 5302);
            GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
            GameData.requestDialog.close();
        }
    }

    /**
     * Sends request 16 and, once it succeeds, removes every marked friend locally and shows
     * message 5309.
     */
    static void removeFlagged()
    {
        if (GameData.sendRequest(16))
        {
            GameData.requestDialog.open();
            while (true)
            {
                if (GameData.requestDialog.isFinished())
                {
                    break;
                }
                if (GameData.requestSlots[16].succeeded)
                {
                    for (int i = 0; i < friends.size(); i++)
                    {
                        FriendEntry fe = (FriendEntry)friends.elementAt(i);
                        if (fe.marked)
                        {
                            friends.removeElement(fe);
                            // Stepping back keeps the index on the element that slid into the
                            // removed slot. Example: with marked entries at 1 and 2, removing 1
                            // moves the old 2 to index 1, and i-- makes the next pass check index
                            // 1 again.
                            i--;
                        }
                    }
                    GameData.markDirty(true, 11);
                    GameLoop.screen2.init(118, 5309);
                    GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
                    break;
                }
            }
            if (!GameData.requestSlots[16].succeeded)
            {
                GameLoop.screen2.init(118, 5302);
                GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
            }
        }
        else
        {
            GameLoop.screen2.init(118, 5302);
            GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
        }

        if (GameData.requestDialog != null && GameLoop.isActive())
        {
            GameData.requestDialog.close();
        }
    }

    /**
     * Both thresholds are strict, so a difference of -12 also stays 0 while -13 gives 1.
     */
    final void updateStatus()
    {
        // The difference is taken against roles[0].stats[64]. A friend at level 40 against 27
        // differs by 13 and gets status 2, while a difference of exactly 12 stays 0.
        if (this.level - GameData.roles[0].stats[64] > 12)
        {
            this.status = 2; // way above
        }
        else if (this.level - GameData.roles[0].stats[64] < -12)
        {
            this.status = 1; // way below
        }
        else
        {
            this.status = 0; // similar level
        }
    }

    /**
     * Picks one reward from a roll of GameData.randomInt(0, 100), shows its message on the given
     * widget, then marks the gift opened and logs the event.
     */
    final void openGiftBox(Widget widget)
    {
        int roll = GameData.randomInt(0, 100);
        // A roll below 45 grants randomInt(1, 9) through grantReward and shows message 5181.
        if (roll < 45)
        {
            GameData.rewardAmount = GameData.randomInt(1, 9);
            GameData.grantReward(0, 0, GameData.rewardAmount, null);
            widget.init(118, 5181);
            widget.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
        }
        else if (roll >= 89 && roll != 99)
        {
            // Rolls 89 to 98 give items in four bands: 89-91, 92-94, 95-96 and 97-98. A roll of 99
            // is excluded by the condition above and goes to the bonus branch along with 45-88.
            if (roll < 92)
            {
                // The item is drawn from 1 to stats[71] - 1 and redrawn while it is one of the
                // four listed ids.
                int itemId = GameData.randomItemId(1, GameData.roles[0].stats[71] - 1);
                while (itemId == 810003 || itemId == 810100 || itemId == 810205 || itemId == 810300)
                {
                    itemId = GameData.randomItemId(1, GameData.roles[0].stats[71] - 1);
                }
                GameData.rewardItemId = itemId;
                // findRow with column 33 locates the item's row in itemTable, and the value at
                // column 0 of that row is the last argument. The second argument differs per band:
                // 4, 3, then 5.
                GameData.addItem(GameData.findRow(itemId, GameData.itemTable, 33), 4, 1, null, GameData.itemTable[GameData.findRow(itemId, GameData.itemTable, 33)][0]);
                widget.init(118, 5216);
                widget.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
            }
            else if (roll < 95)
            {
                // Same as the band above, but the draw starts at 0 and has no excluded ids.
                int itemId = GameData.randomItemId(0, GameData.roles[0].stats[71] - 1);
                GameData.rewardItemId = itemId;
                GameData.addItem(GameData.findRow(itemId, GameData.itemTable, 33), 3, 1, null, GameData.itemTable[GameData.findRow(itemId, GameData.itemTable, 33)][0]);
                widget.init(118, 5216);
                widget.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
            }
            else if (roll < 97)
            {
                // The last two bands draw an id straight from a fixed range and pass 4 as the
                // final argument instead of a table value.
                GameData.rewardItemId = GameData.randomInt(830010, 830015);
                GameData.addItem(GameData.findRow(GameData.rewardItemId, GameData.itemTable, 33), 5, 1, null, 4);
                widget.init(118, 5216);
                widget.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
            }
            else if (roll < 99)
            {
                GameData.rewardItemId = GameData.randomInt(830140, 830144);
                GameData.addItem(GameData.findRow(GameData.rewardItemId, GameData.itemTable, 33), 5, 1, null, 4);
                widget.init(118, 5216);
                widget.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
            }
        }
        else
        {
            // This branch grants randomInt(1, 5) through grantBonus and shows message 5182.
            GameData.bonusAmount = GameData.randomInt(1, 5);
            GameData.grantBonus(0, GameData.bonusAmount);
            widget.init(118, 5182);
            widget.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
        }

        // Set after whichever reward branch ran. The two markDirty calls and the log run whatever
        // band was rolled.
        this.giftOpened = true;
        GameData.markDirty(true, 8);
        GameData.markDirty(true, 3);
        GameData.logEvent("Open_FriednBox");
    }

    /**
     * Add this friend to the sorted list (descending by level).
     * Skips if a friend with the same name is found before the insert position.
     */
    final void addToList()
    {
        // Example: levels 50, 40, 30 and a new level-40 entry. The loop stops at index 1 because
        // 40 >= 40 and inserts there, giving 50, 40 (new), 40, 30.
        Vector list = FriendEntry.friends;
        if (!list.isEmpty())
        {
            int size = list.size();
            for (int i = 0; i < size; i++)
            {
                FriendEntry cur = (FriendEntry)list.elementAt(i);
                if (cur.name.equals(this.name))
                {
                    return; // already in list
                }
                if (this.level >= cur.level)
                {
                    list.insertElementAt(this, i);
                    break;
                }
            }
            // An unchanged size means no insert happened and no duplicate was found, so the entry
            // is lower than every friend and goes to the end.
            if (list.size() == size)
            {
                list.addElement(this);
            }
        }
        else
        {
            list.addElement(this);
        }
    }

    /**
     * Sends request 20 and, on success, marks this friend's battle accepted and switches the game
     * into battle.
     */
    final void startFriendBattle()
    {
        if (GameData.sendRequest(20))
        {
            GameData.requestDialog.open();
            while (true)
            {
                if (GameData.requestDialog.isFinished())
                {
                    break;
                }
                if (GameData.requestSlots[20].succeeded)
                {
                    this.battleAccepted = true;
                    // The setup steps run in this order and end with setState((byte)9). battleSlot
                    // 2 selects teams[0] because the index is battleSlot - 2.
                    GameData.prepareScene(4);
                    GameData.setupBattle(0, GameData.battleStage, GameData.battleScene, GameData.battleRule);
                    GameData.battleFlags[0] = true;
                    GameData.loadTeams(GameData.teams, 0);
                    GameData.resetBattle();
                    GameData.battleSlot = 2;
                    GameData.selectTeam(GameData.teams[GameData.battleSlot - 2]);
                    GameData.battleMode = 4;
                    GameData.setState((byte)9);
                    GameData.logEvent("Battle_FriendPK");
                    break;
                }
            }
            if (!GameData.requestSlots[20].succeeded)
            {
                GameLoop.screen2.init(118, 5302);
                GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
            }
        }
        else
        {
            GameLoop.screen2.init(118, 5302);
            GameLoop.screen2.show(-1, GameData.dialogAnims[0], GameData.dialogAnims[1]);
        }

        if (GameData.requestDialog != null && GameLoop.isActive())
        {
            GameData.requestDialog.close();
        }
    }

    /**
     * Body of the background wait started by requestRanking. The entry it runs on holds no data it
     * uses, and it reads only GameData.
     */
    @Override
    public final void run()
    {
        // Polls for at most 5000 ms. If no reply arrives in time, searchResults stays null from
        // requestRanking.
        long start = System.currentTimeMillis();
        while (true)
        {
            if (System.currentTimeMillis() - start >= 5000L)
            {
                break;
            }
            // Checks the slot on every pass without sleeping. A success stores the result of
            // loadPendingFriends, which is itself null for an empty reply, and no message is shown
            // either way.
            if (GameData.requestSlots[14].succeeded)
            {
                GameData.searchResults = loadPendingFriends();
                break;
            }
        }
    }
}
