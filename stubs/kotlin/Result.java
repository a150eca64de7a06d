/*
 * Stand-in for kotlin.Result: the served kotlin-stdlib's Result has no Java-callable box_impl or
 * constructor_impl. A Result holds a value, or a Failure holding the exception.
 */
package kotlin;

public final class Result {
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public final Object value;

    private Result(Object value) {
        this.value = value;
    }

    public static Object constructor_impl(Object value) {
        return value;
    }

    public static Result box_impl(Object value) {
        return new Result(value);
    }
}
