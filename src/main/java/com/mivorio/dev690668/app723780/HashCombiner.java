package com.mivorio.dev690668.app723780;

import java.util.Arrays;

/**
 * Combines hashes the usual way: the running hash times 31 plus the next value.
 */
final class HashCombiner {

    static int hashInt(int seed, int value) {
        return 31 * seed + value;
    }

    /**
     * Null-safe: a null array and null elements count as 0.
     */
    static int hashArray(int seed, Object[] values) {
        return 31 * seed + Arrays.hashCode(values);
    }
}
