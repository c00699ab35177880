/*
 * Marker interface that adds no members to ActionListener.
 */
package com.mivorio.dev660614.app685965;

public interface ExtendedActionListener extends ActionListener {
}
