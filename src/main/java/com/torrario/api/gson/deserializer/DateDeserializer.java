/*
 * Turns a JSON string into a Date using the shared chat date format, then shifts it by the raw
 * offset of the device's time zone. A missing element or text that cannot be parsed gives the
 * current time instead of failing.
 */
package com.torrario.api.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.torrario.util.ChatDateUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

/**
 * Десериализация даты.
 */
public class DateDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(final JsonElement jsonElement, final Type type,
            final JsonDeserializationContext context) throws JsonParseException {
        Date date;
        try {
            if (jsonElement == null) {
                date = new Date();
            } else {
                date = ChatDateUtils.getDateFormat().parse(jsonElement.getAsString());
                // Adds the zone's raw UTC offset and ignores daylight saving. In a +3 hour zone
                // the offset is 10,800,000 ms, so a parsed 10:00 becomes 13:00 on the returned
                // Date.
                date.setTime(date.getTime() + TimeZone.getDefault().getRawOffset());
            }
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }
}
