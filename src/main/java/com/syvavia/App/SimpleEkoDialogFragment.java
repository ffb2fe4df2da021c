/*
 * Builds an AlertDialog through a subclass hook, lets a second hook adjust the created dialog, and
 * relays a dismiss listener that the subclass sets on the builder. The builder keeps that listener
 * in a field instead of handing it to the dialog, and onDismiss calls it after the fragment's own
 * dismiss handling.
 */
package com.syvavia.App;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose subclasses fill an AlertDialog.Builder. DialogFragment replaces the
 * dialog's dismiss listener with its own, so a listener given to the builder is called from
 * onDismiss.
 */
public abstract class SimpleEkoDialogFragment extends DialogFragment {
    /**
     * Null unless onBuildDialog set a listener; it stays set for later dialogs built by the same
     * fragment.
     */
    private DialogInterface.OnDismissListener dismissListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()) {
            @Override
            public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
                // Not passed to super, so the created dialog never holds the listener itself.
                dismissListener = listener;
                return this;
            }
        };
        onBuildDialog(savedInstanceState, builder, requireActivity().getLayoutInflater());
        AlertDialog dialog = builder.create();
        // Runs after create() and before the dialog is returned for showing; the default does
        // nothing.
        onPrepareDialog(dialog);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The fragment's own dismiss handling runs first, then the stored listener.
        super.onDismiss(dialog);
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }

    protected abstract void onBuildDialog(Bundle savedInstanceState, AlertDialog.Builder builder, LayoutInflater inflater);

    protected void onPrepareDialog(AlertDialog dialog) {
    }
}
