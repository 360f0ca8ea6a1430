/*
 * Holds process-wide static flags and a start timestamp that any code can read or change.
 */
package com.privinor.client.utils.Abview;

public class AbAppData {

	//是否显示debug信息
	public static boolean DEBUG = true;
	//log启动的开始时间
	public static long startLogTimeInMillis =  0;
	//是否启动了流量监控
	public static boolean mMonitorOpened = false;
	
}
