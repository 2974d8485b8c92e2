// Stand-in for MIDP's javax.microedition.media.Player, the device's sound player (plain Java, loaded outside Robolectric's sandbox): it holds the sound's bytes and counts its starts; no audio device plays them.
package javax.microedition.media;

public final class Player {
	public static final int PREFETCHED = 300, STARTED = 400;
	private final byte[] data;
	private final String type;
	private int state = PREFETCHED;
	private int starts;

	Player(byte[] data, String type) {
		this.data = data;
		this.type = type;
	}

	/** Plays the sound from its start. */
	public void start() {
		state = STARTED;
		starts++;
	}

	public int getState() {
		return state;
	}

	/** How often it was started. */
	public int getStarts() {
		return starts;
	}

	public String getContentType() {
		return type;
	}
}
