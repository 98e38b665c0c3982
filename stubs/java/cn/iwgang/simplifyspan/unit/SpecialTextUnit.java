// Stand-in for iwgang's simplifyspan SpecialTextUnit, not the original library: a text with its
// colour, bold, italic and underline as Android spans.
package cn.iwgang.simplifyspan.unit;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

public class SpecialTextUnit extends SpannableString {

    public SpecialTextUnit(String text) {
        super(text);
    }

    public SpecialTextUnit(String text, int textColor) {
        super(text);
        addSpan(new ForegroundColorSpan(textColor));
    }

    public SpecialTextUnit useTextBold() {
        return addSpan(new StyleSpan(Typeface.BOLD));
    }

    public SpecialTextUnit useTextItalic() {
        return addSpan(new StyleSpan(Typeface.ITALIC));
    }

    public SpecialTextUnit showUnderline() {
        return addSpan(new UnderlineSpan());
    }

    private SpecialTextUnit addSpan(Object span) {
        setSpan(span, 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
