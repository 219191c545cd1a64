package com.ZalbeBex.Menshirtphoto;

import android.content.Context;

import java.util.List;

/**
 * Adapter of the suit strip. It shows and reports its items as the background strip does.
 */
public class bgs_port5 extends bgs_port1 {

    public bgs_port5(Context context, List<Object> items) {
        super(context, items);
    }
}
