/*
 * Reads device and app facts from Android system services and build info: phone ID, SDK level,
 * model, installed packages, local IP, screen width and app version. It also turns a dotted
 * version name into an integer. Each method queries the system on every call and keeps no state.
 */
package com.privinor.baseframe.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceUtils {
    /**
     * 获取手机IMEI号
     *
     * @return
     */
    public static String getIMEI(Context mContext) {

        // Only a null context is guarded; the ID comes straight from TelephonyManager.
        if (null == mContext) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();

        return deviceId;
    }

    /**
     * 获取手机的SDK版本号，比如：8，9
     *
     * @return
     */
    public static int getDeviceSDK() {
        int version = Build.VERSION.SDK_INT;
        return version;
    }

    /**
     * 获取手机的型号
     *
     * @return
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }


    /**
     * 判断某一个包是否已经安装
     *
     * @param packageName 包名
     * @return true 存在
     */
    public static boolean checkApkExist(Context context, String packageName) {
        boolean isExists = false;
        // Null or empty names return false without asking the PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data,
            // so such apps count as present.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            isExists = true;
        } catch (PackageManager.NameNotFoundException e) {
            isExists = false;
        }
        return isExists;
    }

    /**
     * 获取本地的ip
     *
     * @return
     */
    public static String getDeviceIp(Context mContext) {
        String ip = "";
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {//判断wifi是否开启
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            ip = (ipAddress & 0xFF) + "." +
                    ((ipAddress >> 8) & 0xFF) + "." +
                    ((ipAddress >> 16) & 0xFF) + "." +
                    (ipAddress >> 24 & 0xFF);
        } else {
            try {
                String ipaddress = "";
                for (Enumeration<NetworkInterface> en = NetworkInterface
                        .getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Each match overwrites the last, so the result is the last non-loopback
                        // address of the last interface that has one, which can be an IPv6
                        // address; with none found, ip stays empty.
                        if (!inetAddress.isLoopbackAddress()) {
                            ipaddress = inetAddress.getHostAddress();
                        }
                    }
                }
                ip = ipaddress;
            } catch (SocketException ex) {
                Log.e("NetworkInterface",
                        "getNetworkInterfaces Exce " + ex.toString());
                ex.printStackTrace();
            }
        }
        return ip;
    }


    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public static int getDeviceWidth(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        // widthPixels is in physical pixels for the default display in its current orientation.
        defaultDisplay.getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获得当前版本号
     *
     * @return
     */
    public static String getCurrentVersion(Context mContext) {
        // Returns null if the package lookup fails.
        String currVerName = null;
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(),
                    0);
            currVerName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currVerName;
    }

    /**
     * 版本名转换成版本码 没有小数点如1.6.4.1 转成 1641
     *
     * @param version
     * @return
     */
    public static int versiongToCode(String version) {
        int code = 0;
        if (!TextUtils.isEmpty(version)) {
            // Removes every dot and parses the rest, so "2.0.10" becomes 2010. Any other non-digit
            // character, such as a letter, makes parseInt throw NumberFormatException, and null or
            // empty input returns 0.
            String digits = version.replaceAll("[.]", "");
            code = Integer.parseInt(digits);
        }
        return code;
    }
}
