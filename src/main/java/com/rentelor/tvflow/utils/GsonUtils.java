/*
 * Wraps one Gson instance behind a lazily created singleton that turns objects into JSON and JSON
 * back into typed objects or lists.
 */
package com.rentelor.tvflow.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GsonUtils {
    private static Gson gson;
    private static GsonUtils instance;

    /**
     * Every call of this public constructor replaces the static gson that all instances share.
     */
    public GsonUtils() {
        gson = new GsonBuilder().create();
    }

    public static GsonUtils getInstance() {
        if (instance == null) {
            synchronized (GsonUtils.class) {
                if (instance == null) {
                    instance = new GsonUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 对象转 json
     */
    public <T> String toJson(T src) {
        return gson.toJson(src);
    }

    /**
     * json 转集合
     */
    public <T> ArrayList<T> fromJsonList(String json, Type type) {
        // The type should describe a list, for example one built with a TypeToken; Gson's result
        // is cast to ArrayList on return.
        return gson.fromJson(json, type);
    }

    /**
     * json 转泛型
     */
    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
