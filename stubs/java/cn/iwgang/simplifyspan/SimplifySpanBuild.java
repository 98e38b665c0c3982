// Stand-in for iwgang's simplifyspan SimplifySpanBuild, not the original library: appends plain
// texts and SpecialTextUnits, spans kept, into one Spannable.
package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;

public class SimplifySpanBuild {
    private final SpannableStringBuilder builder;

    public SimplifySpanBuild() {
        this("");
    }

    public SimplifySpanBuild(String text) {
        builder = new SpannableStringBuilder(text);
    }

    public SimplifySpanBuild append(CharSequence text) {
        builder.append(text);
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
