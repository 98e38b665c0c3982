package com.brividex.commonwords.Utility;

/**
 * Look of a TemplateView; the callers build it with the default look only.
 */
public class NativeTemplateStyle {

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
