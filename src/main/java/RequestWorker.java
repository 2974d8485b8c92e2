/*
 * Performs one server request as a Runnable, driven by static fields that a caller sets before
 * starting it. requestType chooses the body and how the reply is applied, and layer, when set, is
 * a waiting dialog. run() builds the body for types 29 and 30, opens the connection, sends GET for
 * type 8 or a UTF-8 POST otherwise, and on code 200 reads the reply and passes it to DataParser
 * and Game. A visible layer is waited on before the result is applied or an error dialog is shown.
 * reset() runs last in every case and clears all static fields, so each new request needs its
 * fields set again.
 */
import java.io.DataOutputStream;

final class RequestWorker implements GameLayoutData, Runnable {
    static int requestType;
    static int responseCode;
    static String responseBody;
    static com.a.a.c.e connection;
    static Sprite stage;
    static com.a.a.e.i display;
    static Widget layer;

    @Override
    public final void run() {

        // The dialog is set up and activated before any network call is made.
        if (layer != null) {
            layer.initType(119);

            layer.activate();
        }
        String query;
        String url;
        try {

            // Only types 29 and 30 get a body and address here; any other type opens an empty
            // address and, unless it is type 8, POSTs an empty body.
            switch (requestType) {
                case 29:
                    query = "id=180";
                    query += "&pd=" + Game.platformId;
                    query += "&ver=" + Game.clientVersion;
                    url = "http://api.server.example/rpg1.shtml";
                    break;
                case 30:
                    query = "id=181";
                    query += "&pd=" + Game.platformId;
                    query += "&cid=" + Game.feedbackCid;
                    query += "&con=" + Game.feedbackContent;

                    url = "http://api.server.example/rpg1.shtml";
                    break;
                default:
                    url = "";
                    query = "";
                    break;
            }

            connection = (com.a.a.c.e) com.a.a.c.c.a(url, 3, true);
            // Type 8 alone uses GET and writes no body; every other type writes query as UTF-8
            // bytes.
            switch (requestType) {
                case 8:
                    connection.setRequestMethod("GET");
                    break;
                default:
                    connection.setRequestMethod("POST");
                    DataOutputStream out = connection.F();
                    out.write(query.getBytes("UTF-8"));
                    out.flush();
                    break;
            }

            responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                connection.getResponseMessage();

                responseBody = Game.readResponse(connection.E(), requestType);
                // Java allows wait() only while holding layer's monitor, hence the synchronized
                // block; the thread blocks until another thread notifies on layer or interrupts
                // it, and only then applies the reply.
                if (layer != null && layer.visible) {
                    synchronized (layer) {
                        try {
                            layer.index = 1;
                            layer.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }

                switch (requestType) {
                    case 1:
                        DataParser.parseText(responseBody, 0);
                        Game.applyLoginData();
                        break;
                    case 2:
                        DataParser.parseText(responseBody, 0);
                        break;
                    case 3:
                        DataParser.parseText(responseBody, 0);
                        break;
                    case 4:
                        DataParser.parseText(responseBody, 0);
                        break;
                    case 5:
                        DataParser.parseText(responseBody, 0);
                        break;
                    case 6:
                        DataParser.parseText(responseBody, 0);
                        break;
                    case 7:
                        DataParser.parseText(responseBody, 0);
                        break;
                    case 8:
                        DataParser.parseText(responseBody, 0);
                        break;
                    case 9:
                        DataParser.parseText(responseBody, 0);
                        Game.refreshRoles();
                        Game.refreshItems();
                        Game.refreshEquipment();
                        break;
                    case 10:
                    case 11:
                        // An empty object reply for type 10 or 11 is swapped for
                        // Game.defaultResponse(type - 10, type), that is (0, 10) or (1, 11); types
                        // 17 and 19 below instead skip parsing on {}.
                        if (responseBody.equals("{}")) {
                            responseBody = Game.defaultResponse(requestType - 10, requestType);
                        }
                        DataParser.parseText(responseBody, 0);
                        break;
                    case 14:
                        DataParser.parseText(responseBody, 0);
                        break;
                    case 17:
                        if (!responseBody.equals("{}")) {
                            DataParser.parseText(responseBody, 0);
                            Game.refreshRoles();
                            Game.refreshItems();
                            Game.refreshEquipment();
                        }
                        break;
                    case 18:
                        DataParser.parseText(responseBody, 0);
                        break;
                    case 19:
                        if (!responseBody.equals("{}")) {
                            DataParser.parseText(responseBody, 0);
                        }
                        break;
                    case 20:
                    case 31:
                        DataParser.parseText(responseBody, 0);
                        break;
                    case 29:
                        DataParser.parseText(responseBody, 0);
                        break;
                    case 30:
                        // Only cid 2000 shows the message, clears the feedback buffer and sets the
                        // dialog parent's state to -1, and this branch uses layer, so it expects
                        // one. A non-numeric feedbackCid throws NumberFormatException, which the
                        // catch below turns into the error dialog.
                        if (2000 == Integer.parseInt(Game.feedbackCid)) {
                            Game.showMessage(Game.getText(830150, Game.itemTable, 33), 5, -1, null);
                            Game.markDirty(true, 8);
                            Game.feedbackInput = new StringBuffer();

                            layer.parent.state = -1;
                        }
                        break;
                }
            } else {
                // A non-200 code gets the same error dialog as an exception: wait for a visible
                // dialog to be released, then init and show it.
                if (layer != null) {
                    if (layer.visible) {
                        synchronized (layer) {
                            try {
                                layer.index = 1;
                                layer.wait();
                            } catch (InterruptedException ie) {
                            }
                        }
                    }
                    layer.init(118, 5302);
                    layer.show(-1, Game.dialogAnims[0], Game.dialogAnims[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (layer != null) {
                if (layer.visible) {
                    synchronized (layer) {
                        try {
                            layer.index = 1;
                            layer.wait();
                        } catch (InterruptedException ie) {
                        }
                    }
                }
                layer.init(118, 5302);
                layer.show(-1, Game.dialogAnims[0], Game.dialogAnims[1]);
            }
        } finally {
            // Runs after success, failure and exceptions alike, so no static field carries over
            // into the next request.
            reset();
        }

    }

    /**
     * A failed close is only printed and the fields are cleared regardless; requestType -1 matches
     * no case in run().
     */
    private static void reset() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        requestType = -1;
        connection = null;
        responseCode = 0;
        responseBody = null;
        stage = null;
        display = null;
        layer = null;
    }
}
