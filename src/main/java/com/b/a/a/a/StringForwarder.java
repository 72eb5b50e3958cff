package com.b.a.a.a;

import unnamed.ga;

public final class StringForwarder {
    /**
     * Passes both strings to ga.a and returns its result directly.
     */
    public static String apply(String str, String str2) {
        return ga.a(str, str2);
    }
}
