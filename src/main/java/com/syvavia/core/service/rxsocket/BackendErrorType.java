/*
 * Maps each kind of backend failure to the string resources of an error dialog. Title and
 * description differ per kind, while the two button labels are the same for every kind.
 */
package com.syvavia.core.service.rxsocket;

import androidx.annotation.StringRes;

import com.syvavia.eko.R;

/** The kinds of backend failure, each with the texts of its error dialog. */
public enum BackendErrorType {
    NETWORK(R.string.error_network_title, R.string.error_network_description),
    SERVER(R.string.error_server_title, R.string.error_server_description);

    private final int title;
    private final int description;

    /**
     * Both arguments must be string resource ids, and the getters hand them back unchanged.
     */
    BackendErrorType(@StringRes int title, @StringRes int description) {
        this.title = title;
        this.description = description;
    }

    @StringRes
    public int getTitle() {
        return title;
    }

    @StringRes
    public int getDescription() {
        return description;
    }

    /**
     * This and the negative label are constants, so only the title and description vary by kind.
     */
    @StringRes
    public int getPositiveButtonTitle() {
        return R.string.general_try_again;
    }

    @StringRes
    public int getNegativeButtonTitle() {
        return R.string.general_default_dialog_cancel;
    }
}
