// Stands in for the Google native-ads templates' com.google.android.ads.nativetemplates.TemplateView:
// the frame a native ad is shown in (no ad is loaded here, so it stays empty).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
