/*
 * Holds one prayer time as a fractional hour value, with an id and a display name. The
 * three-argument constructor splits that value once into whole hours and minutes. Every formatting
 * method uses only those cached hours and minutes, passing them to a_2 helpers chosen by a format
 * constant. The no-argument constructor leaves time, hours and minutes at zero, and no setter
 * changes them afterwards.
 */
package com.prirovio.alquran.items;

import f.a_2;

import m.k_2;

public class Prayer {
    /**
     * These are the format selectors that toString(int) accepts; any other value makes it return
     * null.
     */
    public static final int FORMAT_24 = 0;
    public static final int FORMAT_12 = 1;
    public static final int FORMAT_12_SHORT = 2;

    public static final int ID_IMSAK = 1;
    public static final int ID_SUBUH = 2;
    public static final int ID_TERBIT = 3;
    public static final int ID_DZUHUR = 4;
    public static final int ID_ASHAR = 5;
    public static final int ID_MAGHRIB = 6;
    public static final int ID_ISYA = 7;

    private boolean isHighlight = false;

    private int id;
    private String name;
    private double time;
    private int hours;
    private int minutes;

    public Prayer() {}

    public Prayer(int id, String name, double time) {
        this.id = id;
        this.name = name;
        this.time = time;
        // Half a minute (1/120 of an hour) is added before k_2.j is applied, and the result
        // replaces the raw time stored on the line above, so getTime returns the adjusted value.
        this.time = k_2.j(time + 1. / 120);
        // Hours and minutes are floored from the stored time; for example, 4.75 gives hours 4 and
        // minutes 45.
        hours = (int) Math.floor(this.time);
        minutes = (int) Math.floor((this.time - hours) * 60);
    }

    public int getHours() {
        return hours;
    }

    public int getId() {
        return id;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getName() {
        return name;
    }

    public double getTime() {
        return time;
    }

    public String getTimeString() {
        return a_2.c(hours, minutes);
    }

    public boolean isHighlight() {
        return isHighlight;
    }

    public void setHighlight(boolean isHighlight) {
        this.isHighlight = isHighlight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String toString(int format) {
        switch (format) {
            case FORMAT_24:
                return a_2.c(hours, minutes);
            case FORMAT_12:
                return a_2.a(hours, minutes);
            case FORMAT_12_SHORT:
                return a_2.b(hours, minutes);
            default:
                // An unknown format falls through to null rather than a default format, so callers
                // must check for null.
                return null;
        }
    }
}
