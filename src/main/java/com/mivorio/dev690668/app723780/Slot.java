package com.mivorio.dev690668.app723780;

/**
 * The value that an IndexedStore holds at an index.
 */
public class Slot {
}
