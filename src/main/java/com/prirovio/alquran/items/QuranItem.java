/*
 * Plain holder for one verse, keeping its sura and aya identifiers as strings plus its text, all
 * mutable through setters.
 */
package com.prirovio.alquran.items;

public class QuranItem {
    /**
     * The fields start as empty strings, but the constructor overwrites them with whatever is
     * passed, including null.
     */
    private String sura="";
    private String aya="";
    private String text="";

    public QuranItem(String sura, String aya, String text) {
        this.sura=sura;
        this.aya=aya;
        this.text=text;
    }

    public String getAya() {
        return aya;
    }

    public String getSura() {
        return sura;
    }

    public String getText() {
        return text;
    }

    public void setAya(String aya) {
        this.aya = aya;
    }

    public void setSura(String sura) {
        this.sura = sura;
    }

    public void setText(String text) {
        this.text = text;
    }
}
