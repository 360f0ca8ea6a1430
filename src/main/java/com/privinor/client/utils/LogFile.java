/*
 * Appends timestamped lines to log.txt in a CarLink folder on external storage through one shared
 * static PrintWriter. LogWrite opens the file lazily through init and drops lines when storage is
 * not mounted or opening fails. LogClose writes an end marker and releases both streams, so a
 * later LogWrite reopens the file.
 */
package com.privinor.client.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

public class LogFile {
    /**
     * Shared by all callers; null means no open log, which both LogWrite and LogClose check.
     */
    private static PrintWriter logWrite;
    private static FileOutputStream fos;

    private static final int REQUEST_EXTERNAL_STORAGE = 1; // 此值 可以自定义，只要是固定的就行

    private static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void verifyPermissions(Activity activity) {

        //这个是判断有没有获得 写外部储存的权限
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request is asynchronous: the answer arrives through the activity's permission
        // callback with request code 1, and this method returns at once.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //如果没有 请求 权限，在弹出来的对话框，你选择拒绝或者同意之后，该程序会接着走下去
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_EXTERNAL_STORAGE);
        }
    }

    public static boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void LogWrite(String info) {
        if(logWrite == null)
        {
            // The first write, or the first after LogClose, opens the default CarLink directory.
            init(Environment.getExternalStorageDirectory().toString() + "/CarLink");
        }
        // 日志文件无法打开时不写入
        if (logWrite == null) {
            return;
        }
        String currTime = getCurrTime();
        info = currTime +info;
        logWrite.println(info);
        // Flushing each line keeps entries on disk even if LogClose is never called.
        logWrite.flush();
    }

    public static void init(final String logDir) {
        try {
            Log.e("CarLink", logDir);
            if (isSdCardExist()) {
                File file = new File(logDir, "log.txt");
                // Opens in append mode so earlier entries are kept. The CarLink folder is created
                // first when missing; if the open still fails, logWrite stays null.
                file.getParentFile().mkdirs();
                fos = new FileOutputStream(file, true);
                logWrite = new PrintWriter(fos);
                Log.e("CarLink", "logWrite:"+logWrite);
            } else {
                Log.e("CarLink", "没有sd卡");
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String getCurrTime() {
        String currTime = "";
        Calendar c = Calendar.getInstance();

        // 按固定格式输出时间

        int nMonth = c.get(Calendar.MONTH) + 1;
        currTime += (c.get(Calendar.YEAR) + "年");
        currTime += (nMonth + "月");
        currTime += (c.get(Calendar.DAY_OF_MONTH)+ "日");
        currTime += (c.get(Calendar.HOUR_OF_DAY)+"时");
        currTime += (c.get(Calendar.MINUTE) + "分");
        currTime += (c.get(Calendar.SECOND) + "秒 ");

        return currTime;
    }

    public static void LogClose() {
        // The marker goes through LogWrite, so a closed log is reopened by init first and then
        // closed again.
        LogWrite("<--End--!>");
        if (logWrite == null) {
            return;
        }
        logWrite.close();
        try {
            fos.close();
            // Resetting both fields lets the next LogWrite reopen the file.
            fos = null;
            logWrite = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
