/*
 * Jackson null serializer that the Integer fields of the entities and VOs pair with
 * ToStringSerializer, so that each such field always reaches JSON as a string.
 */
package com.mirario.review.config;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Used as {@code @JsonSerialize(nullsUsing = ...)}: writes "" instead of JSON null.
 */
public class ReviewNullJsonSerializer extends JsonSerializer<Object> {

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // The value argument is never read, so every call writes the same empty string.
        gen.writeString("");
    }
}
