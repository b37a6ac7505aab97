/*
 * Turns an action list into one JSON text column and back, mapping null to null in both
 * directions.
 */
package com.syvolin.xyjjpro.Bean.SQL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores the action list of an AutoBean as Gson JSON text, like ExecuteBean_Converter.
 */
public class ActionBean_Converter implements PropertyConverter<List<ActionBean>, String> {
    @Override
    public List<ActionBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the element type ActionBean at runtime; without
        // it Gson would build generic maps instead of ActionBean objects.
        return new Gson().fromJson(databaseValue, new TypeToken<List<ActionBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<ActionBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
