package com.ZalbeBex.Menshirtphoto;

/**
 * One item of a home screen strip: its position, its kind ("Bgs" or "suit"), the drawable it shows and the
 * drawable handed on when it is tapped.
 */
public class newMovie {

    final int pos;
    final String type;
    final int image;
    final int drawableId;

    public newMovie(int pos, String type, int image, int drawableId) {
        this.pos = pos;
        this.type = type;
        this.image = image;
        this.drawableId = drawableId;
    }
}
