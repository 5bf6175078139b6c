/*
 * Declares get and set of Slot values by int index. ArrayIndexedStore implements this with a
 * fixed-capacity array.
 */
package com.mivorio.dev690668.app723780;

public interface IndexedStore {
    Slot get(int index);
    void set(int index, Slot slot);
}
