package com.syvavia.feature.authorized.avatar.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.syvavia.Models.GroupDB;
import com.syvavia.eko.R;
import com.syvavia.network.request.EkoSpiceExecutor;

import java.io.InputStream;
import java.net.URL;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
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
        final String url = cover.contains("://") ? cover
                : EkoSpiceExecutor.backendUrl(getContext()).get() + "/files/" + cover;
        Observable.fromCallable(() -> {
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }).filter(bitmap -> bitmap != null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setImageBitmap, e -> Timber.e(e, "avatar %s", url));
    }
}
