/*
 * Connects AvatarToolbar's annotated fields and its click handler to the views in its layout, and
 * undoes that in unbind. The constructor looks up each required view and stores it in the
 * toolbar's fields, and unbind clears those fields and detaches the listener so the views are no
 * longer referenced.
 */
package com.syvavia.eko.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public class AvatarToolbar_ViewBinding implements Unbinder {

    private AvatarToolbar target;
    /**
     * Kept only so unbind can remove the click listener from the navigation icon.
     */
    private View navigationIconView;

    public AvatarToolbar_ViewBinding(AvatarToolbar target) {
        // The toolbar is itself the root view that is searched.
        this(target, target);
    }

    public AvatarToolbar_ViewBinding(AvatarToolbar target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing, and the description string names the field and method in
        // that error.
        view = Utils.findRequiredView(source, R.id.toolbar_navigation_icon, "field 'navigationIcon' and method 'onNavigationIconClick'");
        target.navigationIcon = Utils.castView(view, R.id.toolbar_navigation_icon, "field 'navigationIcon'", ImageView.class);
        navigationIconView = view;
        // Debounced so that rapid repeat taps are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNavigationIconClick();
            }
        });
        target.titleTextView = Utils.findRequiredViewAsType(source, com.ekocustom.cpg.R.id.toolbar_title_textview, "field 'titleTextView'", TextView.class);
        target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title_textview, "field 'subTitleTextView'", TextView.class);
        target.avatarImageView = Utils.findRequiredViewAsType(source, com.ekocustom.cpg.R.id.toolbar_avatar, "field 'avatarImageView'", AvatarView.class);
        target.threadInfoIcon = Utils.findRequiredViewAsType(source, R.id.thread_info_icon, "field 'threadInfoIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        AvatarToolbar target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationIcon = null;
        target.titleTextView = null;
        target.subTitleTextView = null;
        target.avatarImageView = null;
        target.threadInfoIcon = null;

        navigationIconView.setOnClickListener(null);
        navigationIconView = null;
    }
}
