/*
 * Builds an update screen in code from Intent extras: the title, the content text with the version
 * number, and a button that opens the URL extra with ACTION_VIEW. A missing Force extra counts as
 * forced, so only the update button shows and the screen stays open after a tap. When not forced,
 * a Later button is added and either button closes the screen.
 */
package me.gall.tinybee;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 更新界面：显示 TinybeeLogger 放入 Intent 的更新信息，按钮打开 URL；非强制更新时可以稍后再说。
 */
public class TinybeeUpdateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent in = getIntent();
		final boolean force = in.getBooleanExtra("Force", true);
		if (in.getIntExtra("View", TinybeeLogger.VIEW_NORMAL) == TinybeeLogger.VIEW_FULLSCREEN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setTitle(in.getStringExtra("Title"));

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView content = new TextView(this);
		// A missing Version extra shows as "(1)".
		content.setText(in.getStringExtra("Content") + "\n(" + in.getIntExtra("Version", 1) + ")");
		root.addView(content);

		Button update = new Button(this);
		// Only the label depends on URL_Type; both types launch the same ACTION_VIEW intent.
		update.setText(in.getIntExtra("URL_Type", TinybeeLogger.URL_TYPE_WEB_PAGE) == TinybeeLogger.URL_TYPE_APK_DOWNLOAD ? "Download"
				: "Update");
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(in.getStringExtra("URL"))));
				if (!force) {
					finish();
				}
			}
		});
		root.addView(update);

		if (!force) {
			Button later = new Button(this);
			later.setText("Later");
			later.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			root.addView(later);
		}
		setContentView(root);
	}
}
