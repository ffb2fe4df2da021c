/*
 * A horizontal row of an edit field and a button, built in code. Each button press pushes the
 * field's current text to a subject that callers read through confirm(); setText and
 * setConfirmText only change what the two child views show.
 */
package com.syvavia.Group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import rx.Observable;
import rx.subjects.PublishSubject;

/** A text field with a confirm button; each click emits the typed text. */
public class NewComposeView extends LinearLayout {
    private final EditText editText;
    private final Button confirmButton;
    /**
     * A PublishSubject replays nothing, so a subscriber sees only presses made after it
     * subscribes.
     */
    private final PublishSubject<String> confirmed = PublishSubject.create();

    public NewComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        confirmButton = new Button(context);
        // Width 0 with weight 1 lets the field take all the space the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(confirmButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // An empty field emits an empty string; nothing is filtered.
        confirmButton.setOnClickListener(v -> confirmed.onNext(editText.getText().toString()));
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public Observable<String> confirm() {
        // asObservable hides the subject, so callers cannot push values into it.
        return confirmed.asObservable();
    }
}
