package com.lanvora.olive.commons.base.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The app's Jackson mapper: unknown JSON properties are ignored and null values are not written.
 */
public class CustomObjectMapper extends ObjectMapper {

    public CustomObjectMapper() {
        // Lets the server add properties without breaking reads.
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Null fields are left out of the JSON, not sent as null.
        setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }
}
