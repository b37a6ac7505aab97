// Stand-in for the intent SDK's Gson helper: a JSON array to a typed list.
package com.syvolin.intentsdklibrary.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ArrayGson {

    public <T> List<T> fromJsonList(String json, Class<T> cls) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
