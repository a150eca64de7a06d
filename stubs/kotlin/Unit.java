/*
 * Stand-in for kotlin.Unit, the single "no value" value.
 */
package kotlin;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}
