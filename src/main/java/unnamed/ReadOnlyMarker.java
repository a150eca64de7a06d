/*
 * Marker for iterators and entries that are views and must not change their source's structure.
 */
package unnamed;

public interface ReadOnlyMarker {
}
