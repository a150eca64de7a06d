/*
 * Stand-in for the Flutter embedding's restoration channel state: the restoration bytes last sent.
 */
package unnamed;

public final class RestorationState {
    public byte[] data;
}
