// Stand-in for the in-house ads library's skip screen design: a plain "Skip" button that calls
// the skip listener. It has no ad content.
package com.adsmanager.prelaxadsp.SkipDesigns;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

public class Skip08DesignActivity {
    private SkipListener.OnSkipListener skipListener;

    public View SkipDesignInit(Activity activity) {
        Button skip = new Button(activity);
        skip.setText("Skip");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skipListener != null) {
                    skipListener.onClick();
                }
            }
        });
        return skip;
    }

    public void setOnSkipClickListener(SkipListener.OnSkipListener listener) {
        this.skipListener = listener;
    }
}
