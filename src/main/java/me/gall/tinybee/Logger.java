/*
 * Declares the statistics contract: setup and teardown, a sandbox switch, resume and pause
 * tracking, event sending with optional parameters, and an online-parameter callback.
 */
package me.gall.tinybee;

import java.util.Map;

import android.content.Context;

/**
 * 统计接口：事件、运行时长、在线参数与更新检查。实例由 {@link TinybeeLogger#create} 获取。
 */
public interface Logger {

	void init();

	void finish();

	Context getContext();

	boolean isSandboxMode();

	void setSandboxMode(boolean sandbox);

	void onResume(Context context);

	void onPause(Context context);

	void send(String event);

	void send(String event, Map<String, String> params);

	void setOnlineParamCallback(OnlineParamCallback callback);
}
