package com.galsarel.newcityrunner.model;

/**
 * One picture of the backgrounds or suits grid: its id and its drawable (the third argument). The
 * title and the position are not shown.
 */
public class newMovie {
    private final int id;
    private final int image;

    public newMovie(int id, String title, int image, int position) {
        this.id = id;
        // A drawable resource id. Taps hand it on as position.
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public int getImage() {
        return image;
    }
}
