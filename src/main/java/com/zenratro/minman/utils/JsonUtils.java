package com.zenratro.minman.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * One Gson instance is shared by every method. Gson instances can be used from several threads
     * at once.
     */
    private static Gson mGson = new Gson();

    /**
     * Serialize to String from a typed object.
     */
    public static  <T> String serialize(T object) {
        return mGson.toJson(object);
    }

    /**
     * 字符串转成实体类
     */
    public static  <T> T deserialize(String json, Class<T> type)
            throws JsonSyntaxException {
        return mGson.fromJson(json, type);
    }

    /**
     * JSon 转成 实体类
     */
    public static  <T> T deserialize(JsonObject jsonObject, Class<T> type)
            throws JsonSyntaxException {
        return mGson.fromJson(jsonObject, type);
    }

    /**
     * 把 json字符串 转换成JavaBean实体类
     * @param json 需要解析的 json 字符串
     * @param type 实体类 集合
     * @param <T> 实体对象
     * @return 返回实体类的集合
     */

    public static <T> T deserialize(String json, Type type)
            throws JsonSyntaxException {
        // Pass a Type, such as one built with TypeToken, for generic collections, where a Class
        // would lose the element type. T is unchecked, so a mismatch surfaces only at the call
        // site.
        return mGson.fromJson(json, type);
    }
}
