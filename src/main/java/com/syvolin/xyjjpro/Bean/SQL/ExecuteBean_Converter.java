/*
 * Stores an ExecuteBean in one text column as its Gson JSON form and rebuilds it on read, with
 * null mapping to null in both directions.
 */
package com.syvolin.xyjjpro.Bean.SQL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ExecuteBean_Converter implements PropertyConverter<ExecuteBean, String> {
    @Override
    public ExecuteBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        TypeToken<ExecuteBean> token = new TypeToken<ExecuteBean>() {
        };
        Gson gson = new Gson();
        // Malformed stored JSON makes Gson throw a JsonSyntaxException here rather than return
        // null.
        ExecuteBean entity = gson.fromJson(databaseValue, token.getType());
        return entity;
    }

    @Override
    public String convertToDatabaseValue(ExecuteBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(entityProperty);
        return json;
    }


}
