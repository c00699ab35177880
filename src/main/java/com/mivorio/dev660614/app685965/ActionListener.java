package com.mivorio.dev660614.app685965;

/**
 * Marker type of the app's action listeners.
 */
public interface ActionListener {
}
