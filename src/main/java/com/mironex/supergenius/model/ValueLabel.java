/*
 * Pairs a number with a label; toString joins them with no separator.
 */
package com.mironex.supergenius.model;

public class ValueLabel {
    public float value;
    public String label;

    @Override
    public String toString() {
        return value+""+label;
    }
}
