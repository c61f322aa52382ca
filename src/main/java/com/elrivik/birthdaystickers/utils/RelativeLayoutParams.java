/*
 * Serializable copy of a RelativeLayout.LayoutParams' width, height and four margins. readFrom
 * copies them in, and toLayoutParams builds a new params object from them; layout rules are not
 * carried over.
 */
package com.elrivik.birthdaystickers.utils;

import android.widget.RelativeLayout;

import java.io.Serializable;

public class RelativeLayoutParams implements Serializable {

    private int
            width, height, leftMargin, topMargin, rightMargin, bottomMargin;

    public void readFrom(RelativeLayout.LayoutParams params){
        this.width = params.width;
        this.height = params.height;
        this.leftMargin = params.leftMargin;
        this.topMargin = params.topMargin;
        this.rightMargin = params.rightMargin;
        this.bottomMargin = params.bottomMargin;
    }

    /**
     * Returns a new object on each call, so changes to it don't alter the stored values.
     */
    public RelativeLayout.LayoutParams toLayoutParams(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = this.leftMargin;
        params.topMargin = this.topMargin;
        params.rightMargin = this.rightMargin;
        params.bottomMargin = this.bottomMargin;
        return params;
    }
}
