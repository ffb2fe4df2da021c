package com.syvavia.App;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** A dialog fragment whose subclasses fill an AlertDialog.Builder. */
public abstract class SimpleEkoDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        onBuildDialog(savedInstanceState, builder, requireActivity().getLayoutInflater());
        AlertDialog dialog = builder.create();
        onPrepareDialog(dialog);
        return dialog;
    }

    protected abstract void onBuildDialog(Bundle savedInstanceState, AlertDialog.Builder builder, LayoutInflater inflater);

    protected void onPrepareDialog(AlertDialog dialog) {
    }
}
