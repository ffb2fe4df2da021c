package com.syvavia.eko.Fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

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
}
