package com.lanvora.olive.commons.base.utils;

public final class JsonUtils {

    private static final CustomObjectMapper MAPPER = new CustomObjectMapper();

    private JsonUtils() {
    }

    /**
     * Indented JSON of the object; for logging, so a failure gives String.valueOf(object) instead.
     */
    public static String toPrettyJSONString(Object object) {
        try {
            // Catches every Exception, so a logging call never throws from here.
            return MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(object);
        } catch (Exception e) {
            return String.valueOf(object);
        }
    }
}
