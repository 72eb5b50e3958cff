package unnamed;

public final class ga {
    /**
     * Returns the two strings joined, the first then the second.
     */
    public static String a(String str, String str2) {
        return str + str2;
    }
}
