/*
 * Runs once as a Runnable. It uses the preferred address when that is non-empty, and otherwise
 * reads one from the /updateAddress resource, with a built-in address as fallback on any
 * exception. It then passes the address to IMARPGAndroid.instance.v and pauses 100 ms.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.enhance.MIDPHelper;

/**
 * 更新检测器
 * 取得更新地址之后请求打开该地址
 */
public final class UpdateChecker implements GameLayoutData, Runnable
{
	public UpdateChecker(String address1,String address2){
		preferredUrl=new String(address1);
		currentUrl=new String(address2);
		running=true;
	}
	Thread worker=null;

	
	/**
	 * 读取更新地址并请求打开
	 */
	@Override
	public final void run() {
		// running is set only by the constructor and cleared once v returns or throws com.a.a.c.b,
		// so later runs do nothing.
		if(running){
			//未指定地址时从资源中读取更新地址
			if (preferredUrl == null || "".equals(preferredUrl)) {
				try {
					InputStream dataStream = MIDPHelper.q("/updateAddress");
					DataInputStream loadingIn = new DataInputStream(dataStream);
					currentUrl = GameData.readString(loadingIn);
					loadingIn.close();
				} catch (Exception e) {
					currentUrl = "http://updates.example/gameVersion.shtml";
					e.printStackTrace();
				}
			} else {
				currentUrl = preferredUrl;
			}
			try {
				IMARPGAndroid.instance.v( currentUrl);
                running=false;
			} catch (com.a.a.c.b e) {
				e.printStackTrace();
				running=false;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				running=false;
			}
		}
	}

	boolean running;
	String preferredUrl;
	String currentUrl;
}
