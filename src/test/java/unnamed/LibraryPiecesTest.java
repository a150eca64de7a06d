/*
 * Checks small library pieces one at a time: integer ranges and their iterator, an entry view over
 * an array-backed map, observer wrappers that count or skip stream events, and a permission
 * checker that combines permission groups with an availability probe. The observer and permission
 * tests record every callback into seen and compare the whole list, which pins both the values and
 * the order of calls. JUnit makes a new instance for each test method, so seen starts empty in
 * every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class LibraryPiecesTest {
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void untilWalksZeroToNMinusOneAndThenStops() {
        // The cast exposes nextInt and the hasNext field instead of the boxed Iterator methods.
        IntProgressionIterator it = (IntProgressionIterator) Ranges.until(3).iterator();
        assertEquals(List.of(0, 1, 2), List.of(it.nextInt(), it.nextInt(), it.nextInt()));
        assertFalse(it.hasNext);
        assertThrows(NoSuchElementException.class, it::nextInt);
        assertFalse(Ranges.until(0).iterator().hasNext);
        // A range gets the default of 10 rather than its count of 3, while a list reports its real
        // size of 2.
        assertEquals(10, CollectionSizes.sizeOrDefault(Ranges.until(3)));
        assertEquals(2, CollectionSizes.sizeOrDefault(List.of(1, 2)));
    }

    @Test
    public void lastElementIsTheLastChunkStart() {
        // Chunk starts run 0, 4096, 8192; 8192 still fits under 9999, but under 8191 the last
        // start is 4096, and the empty range 0 to -1 gives a negative result.
        assertEquals(8192, Ranges.lastElement(0, 9999, 4096));
        assertEquals(4096, Ranges.lastElement(0, 8191, 4096));
        assertTrue(Ranges.lastElement(0, -1, 4096) < 0);
    }

    @Test
    public void entryReadsAndWritesItsSlot() {
        ArrayBackedMap map = new ArrayBackedMap(new Object[]{"a", "b"});
        CollectionEntry entry = new CollectionEntry(map, 1);
        // The first write into a map made with keys only returns null as the old value and creates
        // a value array as long as the key array.
        assertNull(entry.setValue(5));
        assertEquals(2, map.valueArray.length);
        assertEquals("b=5", entry.toString());
        // Each setValue returns the value it replaced.
        assertEquals(5, entry.setValue(6));
        assertEquals(6, map.valueArray[1]);
    }

    @Test
    public void staleOrReadOnlyEntryRefuses() {
        ArrayBackedMap map = new ArrayBackedMap(new Object[]{"a"});
        CollectionEntry entry = new CollectionEntry(map, 0);
        // A read-only map refuses writes, and raising modCount after the entry was made turns even
        // a key read into ConcurrentModificationException.
        map.readOnly = true;
        assertThrows(UnsupportedOperationException.class, () -> entry.setValue(1));
        map.modCount++;
        assertThrows(ConcurrentModificationException.class, entry::getKey);
    }

    /**
     * Cancel handle that only records whether dispose was called.
     */
    private final class Upstream implements CancelHandle {
        boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    @Test
    public void countingWrapperReportsTheTotal() {
        ObserverWrapper wrapper = new ObserverWrapper(new CountObserver() {
            @Override
            public void onSubscribe(CancelHandle handle) {
                seen.add(handle);
            }

            @Override
            public void onSuccess(long count) {
                seen.add(count);
            }

            @Override
            public void onError(Throwable error) {
                seen.add(error);
            }
        });
        // The wrapper hands itself downstream as the handle, counts items without forwarding them,
        // and on completion reports the total of 2 and becomes disposed.
        wrapper.onSubscribe(new Upstream());
        wrapper.onNext("a");
        wrapper.onNext("b");
        assertFalse(wrapper.isDisposed());
        wrapper.onComplete();
        assertEquals(List.of(wrapper, 2L), seen);
        assertTrue(wrapper.isDisposed());
    }

    @Test
    public void skippingWrapperDropsTheFirstItemAndDisposesUpstream() {
        ObserverWrapper wrapper = new ObserverWrapper(new EventObserver() {
            @Override
            public void onSubscribe(CancelHandle handle) {
                seen.add("subscribed");
            }

            @Override
            public void onNext(Object item) {
                seen.add(item);
            }

            @Override
            public void onError(Throwable error) {
                seen.add(error.getMessage());
            }

            @Override
            public void onComplete() {
                seen.add("done");
            }
        });
        Upstream upstream = new Upstream();
        wrapper.onSubscribe(upstream);
        // A null handle is ignored and a second real handle is disposed at once; neither reaches
        // the observer, so subscribed is recorded only once.
        wrapper.onSubscribe(null);
        Upstream second = new Upstream();
        wrapper.onSubscribe(second);
        assertTrue(second.disposed);
        // Of a, b and c only the first is dropped.
        for (String item : new String[]{"a", "b", "c"}) {
            wrapper.onNext(item);
        }
        wrapper.onError(new Exception("x"));
        // Completion is still forwarded after an error.
        wrapper.onComplete();
        assertEquals(List.of("subscribed", "b", "c", "x", "done"), seen);
        // Disposing the wrapper disposes the first upstream it accepted.
        wrapper.dispose();
        assertTrue(upstream.disposed && wrapper.isDisposed());
        // assertSame passes on the boxed result because Boolean.valueOf returns the shared TRUE
        // instance.
        assertSame(true, DisposalState.DISPOSED.isDisposed());
    }

    /**
     * Probe whose check records check and returns the given flag, and whose group test records the
     * first permission name and fails only for denied.
     */
    private PermissionProbe probe(boolean available) {
        return new PermissionProbe() {
            @Override
            public boolean check() {
                seen.add("check");
                return available;
            }

            @Override
            public boolean allGranted(String[] permissions) {
                seen.add(permissions[0]);
                return !permissions[0].equals("denied");
            }
        };
    }

    @Test
    public void permissionCheckerAsksEveryGroup() {
        PermissionGroups groups = new PermissionGroups(List.of(new String[]{"denied"}, new String[]{"granted"}), probe(true));
        // The first group fails, yet the second is still asked; neither probe's check runs, since
        // seen holds only the two names.
        assertFalse(new PermissionChecker(probe(true), groups, 21, 33, false).hasAllPermissions());
        assertEquals(List.of("denied", "granted"), seen);
        PermissionGroups granted = new PermissionGroups(List.<String[]>of(new String[]{"granted"}), probe(true));
        assertTrue(new PermissionChecker(probe(true), granted, 21, 33, false).hasAllPermissions());
    }

    @Test
    public void isSupportedFollowsLegacyFlagSdkRangeThenProbe() {
        PermissionGroups none = new PermissionGroups(List.of(), probe(true));
        // With 21 and 28, or with the flag set, the answer is true without asking the probe; with
        // 21 and 29 unflagged, or 23 and 28, the probe decides, which gives the two recorded
        // checks.
        assertTrue(new PermissionChecker(probe(false), none, 21, 28, false).isSupported());
        assertTrue(new PermissionChecker(probe(false), none, 21, 29, true).isSupported());
        assertTrue(seen.isEmpty());
        assertFalse(new PermissionChecker(probe(false), none, 21, 29, false).isSupported());
        assertTrue(new PermissionChecker(probe(true), none, 23, 28, false).isSupported());
        assertEquals(List.of("check", "check"), seen);
    }
}
