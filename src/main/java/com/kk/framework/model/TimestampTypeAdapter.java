/*
 * Lets Gson read a Timestamp written either as a number of milliseconds or as date text, and
 * always writes it back as milliseconds. Reading first tries the number form and falls back to the
 * pattern, so either shape of input works.
 */
package com.kk.framework.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads a Timestamp from milliseconds or from "yyyy-MM-dd HH:mm:ss", and writes it as milliseconds.
 */
public class TimestampTypeAdapter implements JsonSerializer<Timestamp>, JsonDeserializer<Timestamp> {

    @Override
    public JsonElement serialize(Timestamp src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());
    }

    @Override
    public Timestamp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Both a JSON number and a JSON string give their text here, so one path handles both.
        String value = json.getAsString();
        try {
            // A digits-only value such as "1500" becomes 1500 ms after the epoch; anything else
            // throws and moves on to the date pattern.
            return new Timestamp(Long.parseLong(value));
        } catch (NumberFormatException e) {
            try {
                // The text is read in the device's default time zone. A new formatter is made on
                // each call because SimpleDateFormat must not be shared between threads.
                return new Timestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value).getTime());
            } catch (ParseException pe) {
                // Text that matches neither form fails the whole parse rather than giving a null
                // Timestamp.
                throw new JsonParseException(pe);
            }
        }
    }
}
