/*
 * Holds shared Gson instances and reusable generic Type tokens for reading JSON into collections.
 * Only GSON has the OffsetDateTime converter registered; the two pretty-printing instances use
 * Gson's defaults for that type. Each Type token keeps generic parameters that erasure would
 * otherwise drop, and is passed to fromJson as the target type.
 */
package com.dorsadex.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorsadex.utils.product.OffsetDateTimeGsonConverter;

import java.lang.reflect.Type;
import java.time.OffsetDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.MutablePair;

public class GsonUtils {
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(OffsetDateTime.class, new OffsetDateTimeGsonConverter())
            .create();

    public static final Gson GSON_PRETTY = new GsonBuilder().setPrettyPrinting().create();

    public static final Gson GSON_PRETTY_WIHOUT_HTML_ESCAPING = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /**
     * The anonymous TypeToken subclass captures List<String> at runtime, for use as
     * GSON.fromJson(json, TYPE_LIST_STRING).
     */
    public static final Type TYPE_LIST_STRING = new TypeToken<List<String>>() {}.getType();

    public static final Type TYPE_LIST_LONG = new TypeToken<List<Long>>() {}.getType();

    public static final Type TYPE_SET_STRING = new TypeToken<Set<String>>() {}.getType();

    public static final Type TYPE_LIST_MAP_STRING_STRING = new TypeToken<List<Map<String, String>>>() {}.getType();

    public static final Type TYPE_MAP_STRING_STRING = new TypeToken<Map<String, String>>() {}.getType();

    public static final Type TYPE_MAP_STRING_OBJECT = new TypeToken<Map<String, Object>>() {}.getType();

    /**
     * Asking for LinkedHashMap makes the result that concrete type, which keeps the JSON key
     * order.
     */
    public static final Type TYPE_LINKED_MAP_STRING_STRING = new TypeToken<LinkedHashMap<String, String>>() {}.getType();

    public static final Type TYPE_MAP_STRING_LONG = new TypeToken<Map<String, Long>>() {}.getType();

    public static final Type TYPE_MAP_STRING_MAP_STRING_STRING = new TypeToken<Map<String, Map<String, String>>>() {}.getType();

    /**
     * Inner list elements are typed Object, so Gson reads JSON numbers in them as Double by
     * default.
     */
    public static final Type TYPE_MAP_STRING_MAP_STRING_LIST = new TypeToken<Map<String, Map<String, List<Object>>>>() {}.getType();

    public static final Type TYPE_MAP_STRING_LIST_MAP_STRING = new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType();

    public static final Type TYPE_PAIR_STRING_STRING = new TypeToken<MutablePair<String,String>>() {}.getType();

    private GsonUtils() {
        // closed access
    }
}
