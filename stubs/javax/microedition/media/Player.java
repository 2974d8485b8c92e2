// Stand-in for MIDP's javax.microedition.media.Player, the device's sound player (plain Java, loaded outside Robolectric's sandbox): it holds the sound's bytes; there is no audio device to play them on.
package javax.microedition.media;

public final class Player {
	private final byte[] data;

	Player(byte[] data) {
		this.data = data;
	}

	/** Plays the sound from its start: nothing to hear here. */
	public void start() {
	}
}
