/*
 * Shows the file name of one stored message as centred white text. onCreateView looks the message
 * up synchronously by its "mid" argument through MessageDBObjectUC, which yields
 * Messages.NOT_FOUND instead of null when no row matches.
 */
package com.syvavia.eko.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvavia.Models.MessageDB;
import com.syvavia.data.message.datastore.local.MessageLocalDataStoreImpl;
import com.syvavia.data.message.datastore.remote.MessageRemoteDataStoreImpl;
import com.syvavia.data.message.repository.MessageRepositoryImpl;
import com.syvavia.domain.message.single.MessageDBObjectUC;
import com.syvavia.realm.MessageDBGetter;

/** Shows the file of the message its arguments name. */
public class FileFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the whole repository chain for each view, but only the local lookup runs, so
        // nothing is fetched. Requires arguments that contain "mid".
        MessageDB message = new MessageDBObjectUC(new MessageRepositoryImpl(new MessageLocalDataStoreImpl(), new MessageRemoteDataStoreImpl()))
                .execute(MessageDBGetter.with()._idEqualTo(getArguments().getString("mid")));
        TextView textView = new TextView(inflater.getContext());
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // A message with no meta shows empty text instead of failing.
        textView.setText(message.getMeta() == null ? null : message.getMeta().getFilename());
        return textView;
    }
}
