/*
 * Builds a confirm/cancel alert dialog, optionally with a list of items, and reports the outcome
 * through two Rx observables. The Builder stores title, message, button labels, items and
 * cancelability in the fragment's argument Bundle, and onBuildDialog reads them back, filling gaps
 * with defaults. Button presses and dismissal feed a Boolean AsyncSubject, and item clicks feed a
 * separate one carrying position and text. Each subject delivers a single value once it completes.
 * Callers build, show, and then subscribe to result(), confirm() or itemClicked().
 */
package com.syvavia.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvavia.App.SimpleEkoDialogFragment;
import com.syvavia.core.service.rxsocket.BackendErrorType;
import com.syvavia.eko.R;
import com.syvavia.util.Colors;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class ConfirmDialogFragment extends SimpleEkoDialogFragment {
    public static final String TAG = ConfirmDialogFragment.class.getName();

    private static final String EXTRA_TITLE = Intent.EXTRA_TITLE;
    private static final String EXTRA_TEXT = Intent.EXTRA_TEXT;
    private static final String EXTRA_CONFIRM = "com.ekocustom.cpg.intent.extra.confirm";
    private static final String EXTRA_CANCEL = "com.ekocustom.cpg.intent.extra.cancel";
    private static final String EXTRA_CANCELABLE = "com.ekocustom.cpg.intent.extra.cancelable";
    private static final String EXTRA_ITEMS = "com.ekocustom.cpg.intent.extra.items";

    /**
     * Fallback used when the fragment has no arguments, so every read below resolves to its
     * default.
     */
    private final Bundle NO_ARGUMENT = new Bundle();
    private final AsyncSubject<Item> itemClicked = AsyncSubject.create();
    private final AsyncSubject<Boolean> confirmation = AsyncSubject.create();

    @Override
    protected void onBuildDialog(final Bundle savedInstanceState, final AlertDialog.Builder builder, final LayoutInflater inflater) {
        final Bundle arguments = getNonNullArguments();
        // Absent keys fall back: an empty title, the string resources for both button labels, and
        // a cancelable dialog. The message and items stay null when unset.
        final CharSequence title = arguments.getCharSequence(EXTRA_TITLE, "");
        final CharSequence text = arguments.getCharSequence(EXTRA_TEXT);
        final CharSequence[] items = arguments.getCharSequenceArray(EXTRA_ITEMS);
        final CharSequence confirm = arguments.getCharSequence(EXTRA_CONFIRM, getString(R.string.general_default_dialog_confirm));
        final CharSequence cancel = arguments.getCharSequence(EXTRA_CANCEL, getString(R.string.general_default_dialog_cancel));
        final boolean cancelable = arguments.getBoolean(EXTRA_CANCELABLE, true);

        builder.setTitle(title)
                .setMessage(text)
                .setItems(items, (dialog, which) -> {
                    // Guards against a missing items array and reports a null text with the
                    // position.
                    final CharSequence item = items != null ? items[which] : null;
                    itemClicked.onNext(new Item(which, item));
                    itemClicked.onCompleted();
                })
                .setOnDismissListener(dialog -> {
                    // Dismissal counts as a refusal. Because AsyncSubject drops values sent after
                    // completion, a positive press that completed the subject first keeps its
                    // true.
                    confirmation.onNext(false);
                    confirmation.onCompleted();
                })
                .setPositiveButton(confirm, (dialog, which) -> {
                    confirmation.onNext(true);
                    confirmation.onCompleted();
                })
                .setNegativeButton(cancel, (dialog, which) -> {
                    confirmation.onNext(false);
                    confirmation.onCompleted();
                });

        // Applied to the fragment, not the builder, since the DialogFragment governs back-press
        // and outside-touch cancelling.
        setCancelable(cancelable);
    }

    private Bundle getNonNullArguments() {
        Bundle args = getArguments();
        return args == null ? NO_ARGUMENT : args;
    }

    @Override
    protected void onPrepareDialog(final AlertDialog dialog) {
        super.onPrepareDialog(dialog);
        // AlertDialog buttons exist only once the dialog is shown, so the accent colour is applied
        // in the show listener.
        dialog.setOnShowListener(dialogInterface -> {
            final int accent = Colors.INSTANCE.action();
            final Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            final Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            ok.setTextColor(accent);
            cancel.setTextColor(accent);
        });
    }

    public ConfirmDialogFragment show(final @NonNull FragmentManager manager) {
        show(manager, TAG);
        return this;
    }

    /**
     * Uses commitAllowingStateLoss, so showing after the host has saved its state does not throw.
     * The cost is that the added fragment may be lost if that state is later restored.
     */
    public ConfirmDialogFragment showWithCommitAllowingStateLoss(final @NonNull FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
        return this;
    }

    public Observable<Item> itemClicked() {
        return itemClicked.asObservable();
    }

    public Observable<Boolean> result() {
        return confirmation.asObservable();
    }

    public Observable<Boolean> confirm() {
        // Emits only true. A cancel or dismissal completes the stream with no item, so subscribers
        // here react solely to confirmation.
        return result().filter(c -> c);
    }

    /**
     * Resolves the error type's string resource ids into the title, message and both button
     * labels. It returns the Builder so callers can adjust it before build().
     */
    public static Builder fromBackendErrorType(
            final @NonNull Context context,
            final @NonNull BackendErrorType type
    ) {
        return new Builder()
                .setTitle(context.getString(type.getTitle()))
                .setText(context.getString(type.getDescription()))
                .setConfirmText(context.getString(type.getPositiveButtonTitle()))
                .setCancelText(context.getString(type.getNegativeButtonTitle()));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Value reported by itemClicked(): the zero-based position in the items array and its text.
     */
    public static class Item {
        private final int position;
        private final CharSequence item;

        private Item(final int position, final CharSequence item) {
            this.position = position;
            this.item = item;
        }

        public int getPosition() {
            return position;
        }

        public CharSequence getItem() {
            return item;
        }

    }

    public static class Builder {
        private Bundle bundle = new Bundle();

        private Builder() {
        }

        private Builder putCharSequence(String key, CharSequence value) {
            bundle.putCharSequence(key, value);
            return this;
        }

        private Builder putBoolean(String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            return putCharSequence(EXTRA_TITLE, title);
        }

        public Builder setText(CharSequence text) {
            return putCharSequence(EXTRA_TEXT, text);
        }

        public Builder setItems(CharSequence[] items) {
            bundle.putCharSequenceArray(EXTRA_ITEMS, items);
            return this;
        }

        public Builder setConfirmText(CharSequence value) {
            return putCharSequence(EXTRA_CONFIRM, value);
        }

        public Builder setCancelText(CharSequence value) {
            return putCharSequence(EXTRA_CANCEL, value);
        }

        public Builder setCancelable(boolean cancelable) {
            return putBoolean(EXTRA_CANCELABLE, cancelable);
        }

        public ConfirmDialogFragment build() {
            final ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}
