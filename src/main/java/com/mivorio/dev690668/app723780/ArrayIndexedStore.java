/*
 * Stores Slot values by index in an array of fixed capacity, which is only allocated on the first
 * valid set. size is one past the highest index ever given a non-null slot. Reads are bounded by
 * size and writes by capacity.
 */
package com.mivorio.dev690668.app723780;

import java.util.Arrays;

public final class ArrayIndexedStore implements IndexedStore {

    private Slot[] slots;
    private int capacity;
    private int size;

    public ArrayIndexedStore() {
        // The default capacity is 10, so valid indices run from 0 to 9.
        this(10);
    }

    public ArrayIndexedStore(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public final Slot get(int index) {
        if (index < 0 || index >= size || slots == null) return null;
        return slots[index];
    }

    @Override
    public final void set(int index, Slot slot) {
        // Writes outside 0 to capacity-1 are dropped silently, because the array never grows.
        if (index < 0 || index >= capacity) return;
        if (slots == null) slots = new Slot[capacity];
        slots[index] = slot;
        // Setting null never shrinks size. Example: set(3, x) makes size 4, and a later set(3,
        // null) leaves it at 4, with get(3) returning null.
        if (slot != null && index >= size) size = index + 1;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;

        if (o == null) return false;
        if (!getClass().equals(o.getClass())) return false;

        ArrayIndexedStore other = (ArrayIndexedStore) o;
        // Arrays.equals also compares array lengths, so stores with different capacities differ
        // once both arrays exist.
        return Equality.areEqual(size, other.size) && Arrays.equals(slots, other.slots);
    }

    @Override
    public final int hashCode() {
        return HashCombiner.hashArray(HashCombiner.hashInt(23, size), slots);
    }

    @Override
    public final String toString() {
        String result = getClass().getName() + "{";
        // Lists each index below size, writing empty entries as "i:null".
        for (int i = 0; i < size; i++) {
            if (i > 0) result += ", ";
            if (slots[i] == null) result += i + ":null";
            else result += i + ":" + slots[i].toString();
        }
        return result + "}";
    }
}
