package com.syvavia.eko.Utils;

import java.time.Instant;
import java.time.format.DateTimeParseException;

public final class DateUtils {
    private DateUtils() {
    }

    /** Parses the server's ISO-8601 time, such as "2026-01-02T03:04:05.000Z"; 0 when it can't. */
    public static long stringToMillis(String date) {
        try {
            return Instant.parse(date).toEpochMilli();
        } catch (DateTimeParseException e) {
            return 0L;
        }
    }
}
