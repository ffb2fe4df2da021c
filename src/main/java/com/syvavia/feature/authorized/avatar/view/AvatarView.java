package com.syvavia.feature.authorized.avatar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.syvavia.Models.GroupDB;

/** A group's avatar. */
public class AvatarView extends AppCompatImageView {
    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void withGroup(GroupDB group) {
    }
}
