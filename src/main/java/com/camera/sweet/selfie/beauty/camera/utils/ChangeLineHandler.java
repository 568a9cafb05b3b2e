/*
 * A callback contract with no state or defaults; the implementer gets the padding as a float and
 * returns nothing from either call.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

/**
 * Handed to a LinePathImageLayout by the collage that owns its lines: told the new padding, then
 * asked to check the lines before the cell's path is rebuilt.
 */
public interface ChangeLineHandler {
    void setPadding(float padding);

    void checkLine();
}
