/*
 * Builds a new Gson on each call, with the factory registered so that String values go through
 * StringNullAdapter.
 */
package com.elreto.base.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {

    public Gson getGson() {
        //NullStringEmptyTypeAdapterFactory是我们自己定义的转换类，方便null值转为空字符串
        return new GsonBuilder().registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<>()).create();
    }
}
