/*
 * Compares two ints by value, as a named helper.
 */
package com.mivorio.dev690668.app723780;

final class Equality {

    static boolean areEqual(int a, int b) {
        return a == b;
    }
}
