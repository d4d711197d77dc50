package unnamed;

public final class StringConcat {
    public static String concat(String s, int i) {
        return s + i;
    }
}
