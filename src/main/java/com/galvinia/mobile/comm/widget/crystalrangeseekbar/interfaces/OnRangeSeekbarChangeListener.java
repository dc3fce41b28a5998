package com.galvinia.mobile.comm.widget.crystalrangeseekbar.interfaces;

/**
 * Receives the selected range each time either thumb moves, and once when the listener is set.
 */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
