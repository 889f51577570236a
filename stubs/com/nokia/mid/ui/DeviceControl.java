/*
 * Stand-in for Nokia's UI API class com.nokia.mid.ui.DeviceControl (the phone's vibration motor),
 * which no registry serves. A desktop has no motor, so both calls do nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    /** freq 0..100, duration in ms, as on the phone. */
    public static void startVibra(int freq, long duration) {
    }

    public static void stopVibra() {
    }
}
