/*
 * Converts between JSON strings and Java objects, lists and maps through one shared Gson instance.
 * That instance is built once in a static block with the date format yyyy-MM-dd HH:mm:ss. Only
 * json2Bean swallows parse errors and returns null; the list and map helpers let Gson exceptions
 * reach the caller.
 */
package com.elreto.base.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    
    private static Gson gson = null;
    
    static {
        if (gson == null) {
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
    }
    
    private GsonUtil() {
    }
    
    public static String obj2Json(Object obj) {
        String jsonString = null;
        
        if (gson != null) {
            jsonString = gson.toJson(obj);
        }
        return jsonString;
    }
    
    /**
     * Returns null when the JSON is malformed, after printing the stack trace. It also returns
     * null when jsonString is null, since Gson returns null for null input.
     */
    public static <T> T json2Bean(String jsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            try {
                t = gson.fromJson(jsonString, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
        return t;
    }
    
    @SuppressWarnings({"serial", "unchecked"})
    public static <T> List<T> json2List(String jsonString, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            // getParameterized builds List<cls> at run time, so elements come back as cls instead
            // of Gson's default maps.
            list = gson.fromJson(jsonString, TypeToken.getParameterized(List.class, cls).getType());
        }
        return list;
    }
    
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> mList = new ArrayList<>();
        
        JsonParser parser = new JsonParser();
        
        // Throws if the parsed root is not a JSON array; otherwise each element is bound to cls
        // one at a time.
        JsonArray Jarray = parser.parse(json).getAsJsonArray();
        
        for (JsonElement obj : Jarray) {//遍历
            T cse = gson.fromJson(obj, cls);//使用GSON，直接转成Bean对象
            mList.add(cse);
        }
        
        return mList;
    }
    
    @SuppressWarnings("serial")
    public static <T> List<Map<String, T>> jsonToListMaps(String gsonString){
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is erased here, so Gson fills the maps with its default types; for example {"a":1}
            // yields a value of 1.0 as a Double.
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }
    
    @SuppressWarnings("serial")
    public static <T> Map<String, T> jsonToMaps(String gsonString){
        Map<String, T> map = null;
        if (gson != null) {
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }
}
