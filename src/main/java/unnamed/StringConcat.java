/*
 * Joins text parts and values in order, writing null values as "null".
 */
package unnamed;

public final class StringConcat {
    public static String concat(String first, Object second, String third, Object fourth) {
        return first + second + third + fourth;
    }
}
