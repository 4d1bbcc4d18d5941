// Stand-in for the Google native ads templates library (not served by Maven Central): styling for a TemplateView.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    ColorDrawable background;

    private NativeTemplateStyle() {
    }

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable color) {
            style.background = color;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
