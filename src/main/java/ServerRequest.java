/*
 * Sends one game request to the server and applies the reply through DataParser and Game. The
 * constructor chooses the address, opens the connection, sets GET for type 8 or POST otherwise,
 * writes the body from buildQuery and only then sets busy. run() reads the response code and,
 * unless the idle check drops the reply, parses a non-empty 200 reply by request type and sets
 * succeeded and Game.requestFailed. buildQuery appends each field to the form body and also sets
 * it as a request property on the connection, so the connection must exist first, except for type
 * 8. close() ends the request and releases the connection.
 */
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

public final class ServerRequest implements GameLayoutData, Runnable {
    /**
     * Set only by type 29, from Game.clientVersion, and sent as ver.
     */
    int version;
    String responseBody;
    /**
     * Holds the cid sent by types 1, 5, 6, 7, 9, 20, 30 and 31; types 15 to 17 and type 19 send a
     * cid without storing it here.
     */
    String cidValue;
    String contentValue;
    com.a.a.c.e connection;
    /**
     * True from a completed send until run(), close() or a failure ends the request; run() does
     * nothing while it is false.
     */
    boolean busy = false;
    int requestType;
    /**
     * Given by the constructor and used only by type 3, as an offset added to the opponent level.
     */
    int slot = -1;
    /**
     * Declared volatile, so other threads see the value that run() writes; it becomes true only
     * after a non-empty 200 reply was applied.
     */
    volatile boolean succeeded = false;
    /**
     * Stays -1 until run() reads a code, so -1 means no response code was read.
     */
    int responseCode = -1;
    Thread thread = null;
    /**
     * Field initializers run before the constructor body, so buildQuery sees this copy, and a
     * later change to Game.platformId does not alter this request's pd.
     */
    String platformId = Game.platformId;

    /**
     * On success the request is written before the constructor returns, and run() only reads the
     * reply.
     */
    public ServerRequest(int requestType, int slot) {
        this.slot = slot;
        this.requestType = requestType;
        try {
            String url;
            switch (requestType) {
                case 8:
                    // buildQuery runs before this.connection is assigned, which works only because
                    // case 8 never touches the connection; the address gets ?g=101&c=1 appended.
                    url = "?" + this.buildQuery(requestType);
                    url = "http://version.server.example/gameVersion.shtml" + url;
                    break;
                default:
                    url = Game.serverUrl;
                    break;
            }
            this.connection = (com.a.a.c.e) com.a.a.c.c.a(url, 3, true);
            switch (requestType) {
                case 8:
                    this.connection.setRequestMethod("GET");
                    break;
                default:
                    this.connection.setRequestMethod("POST");
                    // Built after setRequestMethod because buildQuery also sets request properties
                    // on this connection.
                    String query = this.buildQuery(requestType);
                    DataOutputStream out = this.connection.F();
                    byte[] bytes = query.getBytes("UTF-8");
                    // Writes the UTF-8 byte count, not the character count, so a name with
                    // non-ASCII characters yields more bytes than characters.
                    out.write(bytes, 0, bytes.length);
                    out.flush();
                    break;
            }
            // Reached only when opening and writing raised nothing, so busy true means the request
            // went out.
            this.busy = true;
        } catch (IOException e) {
            this.busy = false;
            this.succeeded = false;
            try {
                throw new IOException("Not Connect" + e.getMessage());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } catch (ClassCastException e) {
            this.busy = false;
            this.succeeded = false;
            throw new IllegalArgumentException("Not an HTTP URL");
        }
    }

    /**
     * Returns the form body for a request type and, in the same steps, sets each pair as a request
     * property with keys such as "id=" and "pd=". Most types begin id=<code>&pd=<platform>, e.g.
     * type 4 gives id=160&pd= followed by the platform id; type 7 has no pd, type 8 has neither,
     * and a type with no case, such as 12, returns "" and sets nothing.
     */
    private String buildQuery(int requestType) {
        String query = "";

        switch (requestType) {
            case 1:
                // Type 1 sends the fixed cid 1 and no role data.
                this.cidValue = "1";
                this.connection.setRequestProperty("id=", "152");
                query += "id=152";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                this.connection.setRequestProperty("cid=", this.cidValue);
                query += "&cid=" + this.cidValue;
                break;

            case 2:
                this.connection.setRequestProperty("id=", "101");
                query += "id=101";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                // obj carries Game.roles as formatted by DataParser.formatGroups, and most later
                // types send the same obj.
                String groups = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", groups);
                query += "&obj=" + groups;
                break;

            case 3:
                this.connection.setRequestProperty("id=", "103");
                query += "id=103";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                // Reuses the groups variable declared in case 2, since the whole switch body is
                // one scope; it is assigned fresh before use.
                groups = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", groups);
                query += "&obj=" + groups;

                // The level stays 0x32 when the first role's stats[0x40] equals 0x32, and
                // otherwise is that stat plus slot: a stat of 20 with slot 2 gives 22, and with
                // slot -1 gives 19.
                int opponentLevel = 0x32;
                if (Game.roles[0].stats[0x40] != 0x32) {
                    opponentLevel = Game.roles[0].stats[0x40] + this.slot;
                }

                // Opponents come from Game.buildRoles((byte) 3, level) and go out as obj1 in the
                // same format as obj.
                String opponentData = DataParser.formatGroups(Game.buildRoles((byte) 0x3, opponentLevel));
                this.connection.setRequestProperty("obj1=", opponentData);
                query += "&obj1=" + opponentData;
                break;

            case 4:
                this.connection.setRequestProperty("id=", "160");
                query += "id=160";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                break;

            case 5:
                // cid is the 1-based slot number, so selectedSlot 0 sends cid=1; types 6 and 9
                // compute it the same way.
                this.cidValue = String.valueOf(Game.selectedSlot + 1);
                this.connection.setRequestProperty("id=", "161");
                query += "id=161";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                this.connection.setRequestProperty("cid=", this.cidValue);
                query += "&cid=" + this.cidValue;

                String roleData = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", roleData);
                query += "&obj=" + roleData;
                break;

            case 6:
                this.cidValue = String.valueOf(Game.selectedSlot + 1);
                this.connection.setRequestProperty("id=", "151");
                query += "id=151";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                this.connection.setRequestProperty("cid=", this.cidValue);
                query += "&cid=" + this.cidValue;

                roleData = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", roleData);
                query += "&obj=" + roleData;
                break;

            case 7:
                // Type 7 identifies by account id and, unlike the other types, sends no pd.
                this.cidValue = Game.accountId;
                this.connection.setRequestProperty("id=", "199");
                query += "id=199";
                this.connection.setRequestProperty("cid=", this.cidValue);
                query += "&cid=" + this.cidValue;
                break;

            case 8:
                // No request properties are set, because this.connection is still null when the
                // constructor calls this for type 8.
                query += "g=101";
                query += "&c=1";
                break;

            case 9:
                this.cidValue = String.valueOf(Game.selectedSlot + 1);
                this.connection.setRequestProperty("id=", "108");
                query += "id=108";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                this.connection.setRequestProperty("cid=", this.cidValue);
                query += "&cid=" + this.cidValue;

                roleData = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", roleData);
                query += "&obj=" + roleData;
                break;

            case 10:
                this.connection.setRequestProperty("id=", "111");
                query += "id=111";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                roleData = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", roleData);
                query += "&obj=" + roleData;
                break;

            case 11:
                this.connection.setRequestProperty("id=", "112");
                query += "id=112";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                roleData = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", roleData);
                query += "&obj=" + roleData;
                break;

            case 14:
                this.connection.setRequestProperty("id=", "120");
                query += "id=120";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                roleData = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", roleData);
                query += "&obj=" + roleData;
                break;

            case 15:
                this.connection.setRequestProperty("id=", "121");
                query += "id=121";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                roleData = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", roleData);
                query += "&obj=" + roleData;

                // Joins the names of marked search results with commas and drops the trailing
                // comma, so marked A and C give A,C. At least one must be marked: with none,
                // substring(0, -1) throws StringIndexOutOfBoundsException, which the constructor
                // does not catch.
                String inviteeList = "";
                for (int i = 0; i < Game.searchResults.length; i++) {
                    if (Game.searchResults[i].marked) {
                        inviteeList += Game.searchResults[i].name + ",";
                    }
                }
                inviteeList = inviteeList.substring(0, inviteeList.length() - 1);
                this.connection.setRequestProperty("cid=", inviteeList);
                query += "&cid=" + inviteeList;
                break;

            case 16:
                this.connection.setRequestProperty("id=", "123");
                query += "id=123";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                roleData = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", roleData);
                query += "&obj=" + roleData;

                // Same joining rule as type 15, over FriendEntry.friends read through its
                // Enumeration, and with the same need for a marked entry.
                Enumeration players = FriendEntry.friends.elements();
                String playerList = "";
                while (players.hasMoreElements()) {
                    FriendEntry entry = (FriendEntry) players.nextElement();
                    if (entry.marked) {
                        playerList += entry.name + ",";
                    }
                }
                playerList = playerList.substring(0, playerList.length() - 1);
                this.connection.setRequestProperty("cid=", playerList);
                query += "&cid=" + playerList;
                break;

            case 17:
                this.connection.setRequestProperty("id=", "122");
                query += "id=122";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                roleData = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", roleData);
                query += "&obj=" + roleData;

                String inviterList = "";
                // Same joining rule over Game.invites, so at least one invite must be marked.
                for (int i = 0; i < Game.invites.length; i++) {
                    if (Game.invites[i].marked) {
                        inviterList += Game.invites[i].name + ",";
                    }
                }
                inviterList = inviterList.substring(0, inviterList.length() - 1);
                this.connection.setRequestProperty("cid=", inviterList);
                query += "&cid=" + inviterList;
                break;

            case 18:
                this.connection.setRequestProperty("id=", "125");
                query += "id=125";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                roleData = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", roleData);
                query += "&obj=" + roleData;
                break;

            case 19:
                this.connection.setRequestProperty("id=", "191");
                query += "id=191";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                this.connection.setRequestProperty("cid=", Game.targetId + "");
                query += "&cid=" + Game.targetId;
                break;

            case 20:
                this.connection.setRequestProperty("id=", "104");
                query += "id=104";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                roleData = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", roleData);
                query += "&obj=" + roleData;
                // Type 20 names the selected entry in cid, while type 31 sends the same id 104 but
                // takes cid from Game.cidBuffer.
                this.cidValue = Game.selectedEntry.name;
                this.connection.setRequestProperty("cid=", this.cidValue);
                query += "&cid=" + this.cidValue;
                break;

            case 21:
                this.connection.setRequestProperty("id=", "171");
                query += "id=171";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                break;

            case 29:
                this.connection.setRequestProperty("id=", "180");
                query += "id=180";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                version = Game.clientVersion;
                this.connection.setRequestProperty("ver=", version + "");
                query += "&ver=" + version;
                break;

            case 30:
                this.connection.setRequestProperty("id=", "181");
                query += "id=181";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                // The feedback cid and content are stored on the object as well as sent; type 30
                // in RequestWorker builds the same pairs.
                this.cidValue = Game.feedbackCid;
                this.contentValue = Game.feedbackContent;
                this.connection.setRequestProperty("cid=", this.cidValue);
                query += "&cid=" + this.cidValue;
                this.connection.setRequestProperty("con=", this.contentValue);
                query += "&con=" + this.contentValue;
                break;

            case 31:
                this.connection.setRequestProperty("id=", "104");
                query += "id=104";
                this.connection.setRequestProperty("pd=", this.platformId);
                query += "&pd=" + this.platformId;
                roleData = DataParser.formatGroups(Game.roles);
                this.connection.setRequestProperty("obj=", roleData);
                query += "&obj=" + roleData;
                this.cidValue = Game.cidBuffer.toString();
                this.connection.setRequestProperty("cid=", this.cidValue);
                query += "&cid=" + this.cidValue;
                break;
        }

        return query;
    }

    /**
     * busy is cleared first, so a later run() does nothing, and a second close() skips the null
     * connection. If closing the connection throws, the IOException reaches the caller and the
     * field keeps its value.
     */
    public final void close() throws IOException {
        this.busy = false;
        if (this.connection != null) {
            this.connection.close();
            this.connection = null;
        }
    }

    @Override
    public final void run() {
        // Nothing runs unless the constructor finished its send, and succeeded then keeps its
        // current value.
        if (this.busy) {
            com.a.a.c.e httpConnection = this.connection;
            boolean shouldProcess = true;
            try {
                if (httpConnection != null) {
                    // The code is stored before the idle check, so responseCode is set even when
                    // the reply is then dropped.
                    this.responseCode = this.connection.getResponseCode();
                    // Skip handling while the game loop has been idle too long, except for these request types
                    shouldProcess = this.requestType != 8 && this.requestType != 25 && this.requestType != 9 && this.requestType != 5 && this.requestType != 4 && Game.requestDialog != null && GameLoop.isActive() && Game.requestDialog.isFinished() ? false : shouldProcess;

                    // shouldProcess becomes false only when all of these hold: the type is not 8,
                    // 25, 9, 5 or 4, Game.requestDialog is set, GameLoop.isActive() is true and
                    // requestDialog.isFinished() is true. For example, a type 2 reply read 11 s
                    // after the last touch() is dropped, and busy stays true with succeeded
                    // unchanged.
                    if (shouldProcess) {
                        if (this.responseCode == 200) {
                            this.connection.getResponseMessage();
                            this.responseBody = "";

                            this.responseBody = Game.readResponse(this.connection.E(), this.requestType);

                            // A 200 reply with no body counts as failure and sets
                            // Game.requestFailed.
                            if (this.responseBody == null || this.responseBody.length() <= 0) {
                                this.busy = false;
                                this.succeeded = false;
                                Game.requestFailed = true;
                            } else {
                                // Types with no case here, such as 15, 16 and 21, parse nothing
                                // but still end as success below.
                                switch (this.requestType) {
                                    case 1:
                                        DataParser.parseText(this.responseBody, 0);
                                        Game.applyLoginData();
                                        break;
                                    case 2:
                                        DataParser.parseText(this.responseBody, 0);
                                        break;
                                    case 3:
                                        DataParser.parseText(this.responseBody, 0);
                                        break;
                                    case 4:
                                        DataParser.parseText(this.responseBody, 0);
                                        break;
                                    case 5:
                                        DataParser.parseText(this.responseBody, 0);
                                        break;
                                    case 6:
                                        DataParser.parseText(this.responseBody, 0);
                                        break;
                                    case 7:
                                        DataParser.parseText(this.responseBody, 0);
                                        break;
                                    case 8:
                                        DataParser.parseText(this.responseBody, 0);
                                        break;
                                    case 9:
                                        DataParser.parseText(this.responseBody, 0);
                                        // Types 9 and 17 call Game.takeFriendRecords after parsing
                                        // and before refreshing roles, items and equipment;
                                        // RequestWorker's versions skip that call.
                                        Game.takeFriendRecords();
                                        Game.refreshRoles();
                                        Game.refreshItems();
                                        Game.refreshEquipment();
                                        break;
                                    case 10:
                                    case 11:
                                        // A body of {} or one not starting with { is replaced by
                                        // Game.defaultResponse(type - 10, type), that is (0, 10)
                                        // for type 10 and (1, 11) for type 11; only the local copy
                                        // changes, so responseBody keeps the server text.
                                        String body = this.responseBody;
                                        if (body.equals("{}")) {
                                            body = Game.defaultResponse(this.requestType - 10, this.requestType);
                                        } else if (!body.startsWith("{")) {
                                            body = Game.defaultResponse(this.requestType - 10, this.requestType);
                                        }
                                        DataParser.parseText(body, 0);
                                        break;
                                    case 14:
                                        DataParser.parseText(this.responseBody, 0);
                                        break;
                                    case 17:
                                        // An empty object leaves roles, items and equipment as
                                        // they were but still counts as success.
                                        if (!this.responseBody.equals("{}")) {
                                            DataParser.parseText(this.responseBody, 0);
                                            Game.takeFriendRecords();
                                            Game.refreshRoles();
                                            Game.refreshItems();
                                            Game.refreshEquipment();
                                        }
                                        break;
                                    case 18:
                                        DataParser.parseText(this.responseBody, 0);
                                        break;
                                    case 19:
                                        if (!this.responseBody.equals("{}")) {
                                            DataParser.parseText(this.responseBody, 0);
                                        }
                                        break;
                                    case 20:
                                    case 31:
                                        // Every slot of GameData.aIds is set to null before
                                        // parsing, and GameData.teams is rebuilt from
                                        // Game.replyTeams() after it.
                                        java.util.Arrays.fill(GameData.aIds, null);
                                        DataParser.parseText(this.responseBody, 0);
                                        GameData.teams = Game.replyTeams();
                                        break;
                                    case 29:
                                        DataParser.parseText(this.responseBody, 0);
                                        break;
                                }
                                this.busy = false;
                                this.succeeded = true;
                                Game.requestFailed = false;
                            }
                        } else {
                            // A non-200 code fails the request but leaves Game.requestFailed as it
                            // was.
                            this.busy = false;
                            this.succeeded = false;
                        }
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                this.busy = false;
                this.succeeded = false;
            }
        }
    }
}
