/*
 * Guesses whether the device is rooted with four independent checks. The first writes a marker
 * file under /data and reads it back. The second looks for test-keys in Build.TAGS. The other two
 * probe for an su binary in system and local bin directories. isRoot ORs the checks in order and
 * stops at the first one that returns true. The write/read check reports any exception as false
 * rather than throwing it.
 */
package com.zenratro.minman.utils;

import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class RootUtil {
    public static boolean isRoot() {
        return checkAccessRootData() || checkDeviceDebuggable() || is_root() || checkForRoot();
    }

    /**
     * Synchronized because every call writes and reads the same marker path, so two callers cannot
     * interleave their write and read.
     */
    public static synchronized boolean checkAccessRootData() {
        try {
            String path = "/data/su_test";
            Log.i("是否能读取data文件", "to write /data");
            if(writeFile(path,"test_ok")) {
                Log.e("是否能读取data文件","write ok");
            }else {
                Log.e("是否能读取data文件","write failed");
            }
            Log.e("是否能读取data文件","to read /data");
            String strRead = readFile(path);
            Log.e("是否能读取data文件","strRead="+strRead);
            // readFile returns null when it fails, and calling equals on the literal turns that
            // case into false instead of a NullPointerException.
            return "test_ok".equals(strRead);
        } catch (Exception e) {
            Log.e("是否能读取data文件", "Unexpected error - Here is what I know: " + e.getMessage());
            return false;
        }
    }

    /**
     * Overwrites the file with the string's bytes in the default charset. Returns true only if
     * opening, writing and closing all succeed, and false on any exception.
     */
    public static Boolean writeFile(String path,String value){
        try {
            FileOutputStream fos = new FileOutputStream(path);
            fos.write(value.getBytes());
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks and decodes it with the default
     * charset. Try-with-resources closes the stream, and the method returns null if opening or
     * reading throws.
     */
    public static String readFile(String path){
        File file = new File(path);
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] data = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int length = -1;
            //读取内容到缓冲区
            while((length = fis.read(data)) > 0){
                //从缓冲区写到内存
                baos.write(data, 0, length);
            }
            //从内存中把数据转成字符串
            String content = new String(baos.toByteArray());
            Log.i("是否能读取data文件",content);
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean checkDeviceDebuggable() {
        String buildTags = Build.TAGS;
        // Build.TAGS may be null, hence the guard. A tag string containing test-keys counts as a
        // positive result.
        if (buildTags != null && buildTags.contains("test-keys")) {
            Log.i("root检测是否root过","buildTags="+buildTags);
            return true;
        }
        return false;
    }

    public static boolean checkForRoot() {
        // Every entry ends with "/", so appending "su" gives a full binary path such as
        // /system/xbin/su.
        String[] paths = { "/sbin/", "/system/bin/", "/system/xbin/",
                "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/" };
        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean is_root() {
        boolean res = false;
        try {
            // res becomes true if either su path exists. If exists throws, the empty catch leaves
            // res false.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                res = false;
            } else {
                res = true;
            }
        } catch (Exception e) {
        }
        return res;
    }
}
