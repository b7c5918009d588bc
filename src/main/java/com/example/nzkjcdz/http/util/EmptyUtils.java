/*
 * Tests whether a value is non-null and, for a Map, has entries; any other object counts as
 * non-empty when its toString text has at least one character, e.g. "" gives false and an empty
 * list, printing "[]", gives true.
 */
package com.example.nzkjcdz.http.util;

import java.util.Map;

public class EmptyUtils {

    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Map) {
            return !((Map) obj).isEmpty();
        }
        return !obj.toString().isEmpty();
    }
}
