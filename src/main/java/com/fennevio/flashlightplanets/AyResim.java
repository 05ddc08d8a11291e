/*
 * A fixed planet record: an int for its picture, a name and an index, set once in the constructor
 * and only read through getters.
 */
package com.fennevio.flashlightplanets;

/**
 * One planet of the carousel: its picture, its name and its number in the list.
 */
public class AyResim {

    private int ayResmi;
    private String name;
    private int no;

    public AyResim(int ayResmi, String name, int no)
    {
        this.ayResmi = ayResmi;
        this.name = name;
        this.no = no;
    }

    public int getAyResmi() {
        return ayResmi;
    }

    public String getName() {
        return name;
    }

    public int getNo() {
        return no;
    }
}
