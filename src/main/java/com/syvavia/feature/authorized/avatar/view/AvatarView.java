package com.syvavia.feature.authorized.avatar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.syvavia.Models.GroupDB;
import com.syvavia.eko.R;
import com.syvavia.file.FileManager;

import timber.log.Timber;

/** A group's avatar. */
public class AvatarView extends AppCompatImageView {
    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the placeholder, then the group's cover photo once loaded, if it has one. */
    public void withGroup(GroupDB group) {
        setImageResource(R.drawable.ic_avatar_placeholder);
        final String cover = group.getCoverPhoto();
        if (cover == null || cover.isEmpty()) {
            return;
        }
        FileManager.loadImage(getContext(), cover).subscribe(this::setImageBitmap, e -> Timber.e(e, "avatar %s", cover));
    }
}
