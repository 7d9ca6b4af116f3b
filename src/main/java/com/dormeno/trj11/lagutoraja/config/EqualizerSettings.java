/*
 * Holds equalizer state as public fields, with five seekbar position slots.
 */
package com.dormeno.trj11.lagutoraja.config;

public class EqualizerSettings {

    public EqualizerSettings() {

        seekbarpos = new int[5];
    }

    public int presetPos;
    public short reverbPreset;
    public int[] seekbarpos;
    public short bassStrength;
}
