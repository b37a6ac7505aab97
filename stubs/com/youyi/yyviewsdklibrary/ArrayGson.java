// Stand-in for the maker's view library (not served): Gson reading of one object.
package com.youyi.yyviewsdklibrary;

import com.google.gson.Gson;

public class ArrayGson {
    private final Gson mGson = new Gson();

    public <T> T fromJson(String json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }
}
