/*
 * Gson adapter that reads any JSON value recursively into plain Java values. Arrays become
 * ArrayList, objects become LinkedHashMap in source key order, and strings, booleans and null map
 * directly. Numbers become Long when whole and Double otherwise. Writing throws.
 */
package com.caldebex.fotor.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON objects into maps keeping whole numbers as Long, where Gson's own reading would
 * make every number a Double.
 */
public class MapTypeAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    // With a duplicate key, the later value replaces the earlier one, which keeps
                    // its first position in the map.
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // nextString returns the number's literal text, so it can be tried as a long
                // before going through a double. For example, 9007199254740993 stays exact.
                String text = in.nextString();
                try {
                    return Long.parseLong(text);
                } catch (NumberFormatException notLong) {
                    // not a plain whole number, read it as a double below
                }
                // Numbers like 3.0 and 1e3 fail parseLong but are whole, so they give 3L and
                // 1000L. 2.5 stays the Double 2.5, and 1e20 is beyond the long range, so it stays
                // a Double.
                double value = Double.parseDouble(text);
                if (value == Math.rint(value) && Math.abs(value) < Long.MAX_VALUE) {
                    return (long) value;
                }
                return value;
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Any other token, such as a name or an end marker, means read was called at the
                // wrong position in the stream.
                throw new IllegalStateException("unexpected " + token);
        }
    }

    @Override
    public void write(JsonWriter out, Object value) {
        throw new UnsupportedOperationException("MapTypeAdapter only reads");
    }
}
