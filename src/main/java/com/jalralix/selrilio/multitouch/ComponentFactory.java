package com.jalralix.selrilio.multitouch;

import android.content.Context;
import android.view.View;

import com.jalralix.selrilio.other.PhotoView;

/**
 * Creates the editor's components by type.
 */
public class ComponentFactory {

    /**
     * type 0: a PhotoView, the photo shown under the frame
     */
    public static View createComponent(int type, Context context) {
        switch (type) {
            case 0:
                return new PhotoView(context);
            default:
                return null;
        }
    }
}
