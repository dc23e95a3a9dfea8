/*
 * Looks up the device's public IP address and location by asking a list of web endpoints in turn.
 * getOutNetIP tries the endpoint at the given index. On success it returns a map under the IP and
 * ADDRESS keys. On failure it calls itself with the next index. The result is an empty map once
 * the list runs out. Each call blocks on network I/O, so callers must run it off the main thread.
 */
package com.zenratro.minman.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * IP地址和地理位置工具类
 */

public class IPUtil {
    public static final String ADDRESS = "address";//国家，省，市
    public static final String IP = "ip";//ip地址

    /**
     * Order matters: index 0 returns plain JSON read as UTF-8, while indexes 1 and 2 return JSON
     * inside other text, decoded as GBK.
     */
    private static String[] platforms = {
            "http://ip.chinaz.com/getip.aspx", // 站长工具接口(国内)
            "http://pv.sohu.com/cityjson?ie=utf-8", // 搜狐api接口(国内)
            "http://pv.sohu.com/cityjson"};

    public static Map<String, String> getOutNetIP(int platformsIndex) {
        Map<String, String> ipAddress = new HashMap<>();
        // Ends the recursion; an index at or past the end yields the empty map. A negative index
        // passes this check, throws inside the try when the array is read, and is caught, so the
        // search resumes at the next index.
        if (platformsIndex < platforms.length) {
            try {
                URL url = new URL(platforms[platformsIndex]);
                HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestMethod("GET");
                httpConnection.setReadTimeout(5000);
                httpConnection.setConnectTimeout(5000);
                httpConnection.setDoInput(true);
                httpConnection.setUseCaches(false);
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    StringBuilder outNet = new StringBuilder();
                    BufferedReader reader = null;
                    InputStream inputStream = httpConnection.getInputStream();
                    if (platformsIndex == 0) {
                        reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                    } else {
                        reader = new BufferedReader(new InputStreamReader(inputStream, "GBK"));
                    }
                    String line;
                    while ((line = reader.readLine()) != null) {
                        outNet.append(line);
                    }
                    reader.close();
                    httpConnection.disconnect();
                    LogUtil.e(outNet.toString());
                    if (platformsIndex == 2 || platformsIndex == 1) {
                        // Cuts from the first "{" through the first "}", so a body like
                        // prefix{"cip":…,"cname":…}suffix becomes just the object. This works only
                        // for a flat object; a nested "}" would cut it short.
                        String substring = outNet.substring(outNet.indexOf("{"), outNet.indexOf("}") + 1);
                        JSONObject jsonObject = new JSONObject(substring);
                        String ip = jsonObject.getString("cip");
                        String address = jsonObject.getString("cname");
                        ipAddress.put(IP, ip);
                        ipAddress.put(ADDRESS, address);
                        return ipAddress;
                    } else {//站长工具接口(国内)
                        if (platformsIndex == 0) {
                            JSONObject jsonObject = new JSONObject(outNet.toString());
                            String ip = jsonObject.getString("ip");
                            String address = jsonObject.getString("address");
                            ipAddress.put(IP, ip);
                            ipAddress.put(ADDRESS, address);
                            return ipAddress;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on a non-200 response, any exception, or an index matched by neither branch,
            // and falls through to the next endpoint.
            return getOutNetIP(platformsIndex + 1);
        } else {
            return ipAddress;
        }
    }
}
