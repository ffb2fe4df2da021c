/*
 * Shows a ConfirmDialogFragment holding only the given message on the fragment manager, and
 * returns the dialog that show hands back.
 */
package com.syvavia.eko.Utils;

import androidx.fragment.app.FragmentManager;

import com.syvavia.common.dialog.ConfirmDialogFragment;

public final class Dialogs {
    private Dialogs() {
    }

    public static ConfirmDialogFragment showError(FragmentManager fragmentManager, String message) {
        return ConfirmDialogFragment.builder()
                .setText(message)
                .build()
                .show(fragmentManager);
    }
}
