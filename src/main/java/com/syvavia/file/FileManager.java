package com.syvavia.file;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/** Saves message files on the device and shares them. */
public class FileManager {
    private final Activity activity;
    private final FragmentManager fragmentManager;

    public FileManager(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void saveImage(View view, String url) {
    }

    public void saveVideo(View view, String url) {
    }

    public void performAction(FileAction action) {
    }

    public static String generateFileNameByMediaType(MediaType mediaType) {
        return "eko_" + System.currentTimeMillis() + mediaType.getExtension();
    }
}
