/*
 * Static ids and keys that FNAdapter7477 copies into FNConfig on construction and passes to
 * SDK7477 init; they are non-final, so they can be reassigned beforehand.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfig7477 {
	public static String fn_gameId = "YOUR_FN_GAME_ID";
	public static String fn_platformId = "752";
	public static String fn_platformTag = "7477";

	public static String appId = "YOUR_APP_ID";
	public static String appKey = "YOUR_APP_KEY";
	public static String platformTag = "jywzaz";
	public static String tgKey = "YOUR_TG_KEY";
	
	//广告打点数据源参数
	public static String umengKey = "";
	public static String touTiaoAppName = "jywzaz";
	public static int touTiaoAppId = 0;

}
