/*
 * Non-instantiable holder for the State enum, whose only value is Paused.
 */
package com.mivorio.dev660614.app685965;

/**
 * Audio playback as the audio service reports it.
 */
final class AudioPlayback {

    private AudioPlayback() {
    }

    enum State {
        Paused
    }
}
