/*
 * Holds one entry of the song list: the title shown on its row, a subtitle, and the raw audio
 * resource id that is played for it.
 */
package com.belvaria.birthdaysongwithname.songlist;

public class SongDataModel {

    public String title;
    public String subtitle;
    public int rawResId;

    public SongDataModel(String title, int rawResId, String subtitle) {
        this.title = title;
        this.rawResId = rawResId;
        this.subtitle = subtitle;
    }
}
