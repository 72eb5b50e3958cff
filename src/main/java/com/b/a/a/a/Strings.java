package com.b.a.a.a;

public final class Strings {
    /**
     * Returns the two strings joined, the first then the second.
     */
    public static String concat(String str, String str2) {
        return str + str2;
    }
}
