/*
 * Keeps a static instance reference; f creates the display and one GameData engine at most once,
 * passes the engine to display.a and starts it on its own thread.
 */
import javax.microedition.midlet.MIDlet;

public class IMARPGAndroid extends MIDlet implements GameLayoutData {
	static IMARPGAndroid instance;  // 静态引用供其他类访问
	static com.a.a.e.e display = null;
	static GameData engine = null;
	public IMARPGAndroid() {
		instance = this;
	}
	
	@Override
	public final void f() {
		if (display == null) display = com.a.a.e.e.a(this);
		if (engine == null) {
			engine = new GameData();
			display.a(engine);
			new Thread( engine).start();
			GameData.engineStarted = true;
		}
	}
	@Override
	public final void g() {
		af();
	}
}
