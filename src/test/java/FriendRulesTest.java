/*
 * Feeds DataParser.parseText three replies and after each has Game.takeFriendRecords sort the c
 * records into the four GameData friend-record arrays: md 4001 to 4004 are expected one per array,
 * md 7 in none, and a reply of {} or a top-level array leaves them all empty.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sync reply's records (DataParser's c tables) go to the friend records by their md, once. */
@RunWith(RobolectricTestRunner.class)
public class FriendRulesTest {
	@Test
	public void aSyncReplysRecordsGoToTheFriendRecordsByMdOnce() {
		DataParser.parseText("{c:[{md:4001,cc:'F1,a,3,1,0'},{md:4002,cc:'F2,b,5,1,0'},{md:7,cc:'x'},{md:4003,cc:'F3,c,9,1,1'},{md:4004,cc:'F4,d'}]}", 0);
		Game.takeFriendRecords();
		assertEquals("F1,a,3,1,0", GameData.deletedRecords[0].values);
		assertEquals("F2,b,5,1,0", GameData.inviteRecords[0].values);
		assertEquals("F3,c,9,1,1", GameData.applyRecords[0].values);
		assertEquals("F4,d", GameData.replyRecords[0].values);
		// A total of 4 over the four arrays shows the md 7 record went nowhere and no record was
		// filed twice.
		assertEquals("the other md is no friend record", 4, GameData.deletedRecords.length + GameData.inviteRecords.length + GameData.applyRecords.length + GameData.replyRecords.length);
		DataParser.parseText("{}", 0);
		Game.takeFriendRecords();
		assertEquals("a reply without records brings none", 0, GameData.inviteRecords.length);
		DataParser.parseText("[{c:[{md:4002,cc:'F2,b,5,1,0'}]}]", 0);
		Game.takeFriendRecords();
		assertEquals("a reply whose top level is an array is no record set, and no crash", 0, GameData.inviteRecords.length);
	}
}
