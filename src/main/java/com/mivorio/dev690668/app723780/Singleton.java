package com.mivorio.dev690668.app723780;

public final class Singleton {

    /**
     * Private, so Holder.INSTANCE is the only instance that can exist.
     */
    private Singleton() {}

    // Holds the single instance, created when this class is first used.
    static final class Holder {

        public static final Singleton INSTANCE = new Singleton();
    }
}
