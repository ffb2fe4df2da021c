package com.syvavia.common.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.List;

public final class TextViews {
    private TextViews() {
    }

    /** Sets the text, drawing the first place where one of the matches occurs in the given colour. */
    public static void setTextAndHighlightFirstMatch(TextView view, String text, int color, List<String> matches) {
        SpannableString spannable = new SpannableString(text);
        for (String match : matches) {
            int start = text.indexOf(match);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + match.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
        }
        view.setText(spannable);
    }
}
