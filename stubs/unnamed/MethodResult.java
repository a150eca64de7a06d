/*
 * Stand-in for the Flutter embedding's method-call result.
 */
package unnamed;

public interface MethodResult {
    void onSuccess(Object result);

    void onError(String code, String message, Object details);

    void onSuccessEmpty();
}
