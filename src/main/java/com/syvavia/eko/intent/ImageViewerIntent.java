/*
 * Builds the launch intent for an image viewer with chained setters, and its static getters read
 * the same extras back on the receiving side. Image URLs build up in a field across add calls, and
 * each call stores the whole list again. The getters return an empty list or 0 when an extra is
 * missing.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ImageViewerIntent extends EkoIntent {
    public static final String EXTRA_CAN_DELETE = EXTRA + "canDelete";
    private static final String EXTRA_MESSAGE_IDS = EXTRA + "message.ids";
    private static final String EXTRA_MESSAGE_TYPES = EXTRA + "message.types";
    private static final String EXTRA_IMAGE_URLS = EXTRA + "image.urls";
    private static final String EXTRA_START_POSITION = EXTRA + "start.position";

    /**
     * Collects URLs across add calls, so add("a") then add(["b","c"]) leaves the extra holding a,
     * b, c.
     */
    private ArrayList<String> mImageUrls = new ArrayList<>();

    protected ImageViewerIntent(Context ctx, Class<?> cls) {
        super(ctx, cls);
    }

    public ImageViewerIntent addIds(List<String> ids) {
        // Stores a copy of the ids; a second call replaces the earlier list instead of appending,
        // unlike add.
        this.putStringArrayListExtra(EXTRA_MESSAGE_IDS, Lists.newArrayList(ids));
        return this;
    }

    public ImageViewerIntent addTypes(List<String> types) {
        this.putStringArrayListExtra(EXTRA_MESSAGE_TYPES, Lists.newArrayList(types));
        return this;
    }

    public ImageViewerIntent add(String imageUrl) {
        mImageUrls.add(imageUrl);
        // Re-putting under the same key replaces the previous value, so the extra always reflects
        // every URL added so far.
        this.putStringArrayListExtra(EXTRA_IMAGE_URLS, mImageUrls);
        return this;
    }

    public ImageViewerIntent add(Collection<String> imageUrls) {
        mImageUrls.addAll(imageUrls);
        this.putStringArrayListExtra(EXTRA_IMAGE_URLS, mImageUrls);
        return this;
    }

    public ImageViewerIntent startAt(int position) {
        this.putExtra(EXTRA_START_POSITION, position);
        return this;
    }

    public ImageViewerIntent canDelete(boolean canDelete) {
        this.putExtra(EXTRA_CAN_DELETE, canDelete);
        return this;
    }

    public static List<String> getIds(Intent intent) {
        ArrayList<String> extra = intent.getStringArrayListExtra(EXTRA_MESSAGE_IDS);
        // Returns a fresh empty list when the extra is absent, so callers can iterate without a
        // null check.
        return extra == null ? new ArrayList<>() : extra;
    }

    public static List<String> getTypes(Intent intent) {
        ArrayList<String> extra = intent.getStringArrayListExtra(EXTRA_MESSAGE_TYPES);
        return extra == null ? new ArrayList<>() : extra;
    }

    public static List<String> getImageUrls(Intent intent) {
        ArrayList<String> extra = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
        return extra == null ? new ArrayList<>() : extra;
    }

    public static int getStartPosition(Intent intent) {
        // Defaults to position 0 when startAt was never called.
        return intent.getIntExtra(EXTRA_START_POSITION, 0);
    }

}
