/*
 * Holds only the nested State enum of four playback phases. No transitions between them are
 * defined here.
 */
package com.mivorio.dev690668.app723780;

public final class PlayerState {

    enum State {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
