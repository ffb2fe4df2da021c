/*
 * Builds a fragment whose arguments carry an id and a media address. Its view is a bare VideoView
 * that resolves the address through FileManager.resolveUrl and starts playing once the player is
 * prepared.
 */
package com.syvavia.eko.Fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.syvavia.file.FileManager;

/** Plays the video its arguments name. */
public class VideoViewFragment extends Fragment {
    private static final String ARGUMENT_ID = "mid";
    private static final String ARGUMENT_DATA = "com.ekocustom.cpg.intent.extra.video.data";

    public static VideoViewFragment newInstance(String id, String data) {
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_ID, id);
        arguments.putString(ARGUMENT_DATA, data);
        VideoViewFragment fragment = new VideoViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VideoView videoView = new VideoView(inflater.getContext());
        // The listener is set before setVideoURI, so it is already in place when preparation
        // finishes, and start waits for that event.
        videoView.setOnPreparedListener(player -> videoView.start());
        // getArguments() is set only for instances made by newInstance. A fragment built with the
        // bare constructor fails here.
        videoView.setVideoURI(Uri.parse(FileManager.resolveUrl(inflater.getContext(), getArguments().getString(ARGUMENT_DATA))));
        return videoView;
    }
}
