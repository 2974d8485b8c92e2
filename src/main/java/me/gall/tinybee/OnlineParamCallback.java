/*
 * A single callback receiving the online parameters as a string map.
 */
package me.gall.tinybee;

import java.util.Map;

/**
 * 在线参数获取完成（新取得的或缓存的）。在统计线程上调用。
 */
public interface OnlineParamCallback {

	void requestComplete(Map<String, String> params);
}
