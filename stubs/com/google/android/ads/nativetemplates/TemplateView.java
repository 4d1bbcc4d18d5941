// Stand-in for the Google native ads templates library (not served by Maven Central): a plain layout that shows a native ad.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles != null && styles.background != null) setBackground(styles.background);
    }

    public void setNativeAd(NativeAd ad) {
    }
}
