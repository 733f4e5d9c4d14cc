/*
 * Gson TypeAdapter that writes an OffsetDateTime as its toString text and reads it back with
 * OffsetDateTime.parse, mapping JSON null to null both ways.
 */
package com.dorsadex.utils.product;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.OffsetDateTime;

/**
 * Writes and reads {@link OffsetDateTime} as its ISO-8601 text.
 */
public class OffsetDateTimeGsonConverter extends TypeAdapter<OffsetDateTime> {

    @Override
    public void write(JsonWriter out, OffsetDateTime value) throws IOException {
        out.value(value == null ? null : value.toString());
    }

    @Override
    public OffsetDateTime read(JsonReader in) throws IOException {
        // A JSON null must be consumed with nextNull before returning, or the reader stays on that
        // token.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Text that is not a valid offset date-time makes parse throw DateTimeParseException.
        return OffsetDateTime.parse(in.nextString());
    }
}
