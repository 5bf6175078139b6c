/*
 * Ad settings: Placement names where a banner goes, with CONTENT as its only value.
 */
package com.mivorio.dev690668.app723780;

public final class AdSettings {

    public enum Placement {
        CONTENT
    }
}
