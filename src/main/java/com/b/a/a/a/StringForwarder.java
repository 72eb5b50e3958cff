package com.b.a.a.a;

public final class StringForwarder {
    /**
     * Passes both strings to Strings.concat and returns its result directly.
     */
    public static String apply(String str, String str2) {
        return Strings.concat(str, str2);
    }
}
