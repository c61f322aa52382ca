package com.elrivik.birthdaystickers;

import android.net.Uri;

/**
 * One sticker image of a pack. The address is kept as text so that the pack can be stored and
 * read back (DataArchiver); getUri rebuilds the Uri.
 */
public class Sticker {
    private String uri;

    public Sticker(Uri uri) {
        this.uri = uri.toString();
    }

    public Uri getUri() {
        return Uri.parse(uri);
    }
}
