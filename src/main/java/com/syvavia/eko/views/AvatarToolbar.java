/*
 * A toolbar view that shows a back icon, a group avatar, a title, a subtitle and an info icon from
 * an inflated layout. Until setToolbarTitle is called, the title has fixed text in a transparent
 * color over a preview background, so only the background block shows. Subtitles use the inherited
 * delayed-subtitle mechanism, and the back icon finishes whichever activity was given to
 * setActivity.
 */
package com.syvavia.eko.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvavia.Models.GroupDB;
import com.syvavia.colorizer.ColorType;
import com.syvavia.colorizer.Colorizer;
import com.syvavia.feature.authorized.avatar.view.AvatarView;
import com.ekocustom.cpg.R;

public class AvatarToolbar extends DelayedToolbar {

    /**
     * Set through setActivity; while it is null the back icon does nothing.
     */
    private Activity activity;
    private int primaryTextColor;
    private int secondaryTextColor;
    /**
     * Transparent color for the initial title text, which hides the text so only its background
     * shows.
     */
    private int proxyColor;

    @BindView(com.syvavia.eko.R.id.toolbar_navigation_icon) ImageView navigationIcon;
    @BindView(R.id.toolbar_avatar) AvatarView avatarImageView;
    @BindView(R.id.toolbar_title_textview) TextView titleTextView;
    @BindView(com.syvavia.eko.R.id.toolbar_sub_title_textview) TextView subTitleTextView;
    @BindView(com.syvavia.eko.R.id.thread_info_icon) ImageView threadInfoIcon;

    public AvatarToolbar(Context context) {
        super(context);
        init();
    }

    public AvatarToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AvatarToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void init() {
        // Inflating into this view and binding must happen first, since every later step uses the
        // bound views.
        View contentView = inflate(getContext(), com.syvavia.eko.R.layout.toolbar_black_with_avatar, this);
        ButterKnife.bind(this, contentView);

        primaryTextColor = ContextCompat.getColor(getContext(), com.syvavia.eko.R.color.primary_text);
        secondaryTextColor = ContextCompat.getColor(getContext(), com.syvavia.eko.R.color.secondary_text);
        proxyColor = ContextCompat.getColor(getContext(), com.syvavia.eko.R.color.transparent);
        Colorizer.apply(ColorType.THEME_COLOR).toColorFilter().on(navigationIcon);

        // Runs after the colors are loaded because it reads proxyColor.
        setProxyTitle();
    }

    public void setAvatar(GroupDB group) {
        avatarImageView.withGroup(group);
    }

    public void showAvatar(boolean show) {
        avatarImageView.setVisibility(show ? VISIBLE : GONE);
    }

    @OnClick(com.syvavia.eko.R.id.toolbar_navigation_icon)
    protected void onNavigationIconClick() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // Don't use this method
    }

    @Override
    public void setTitle(CharSequence title) {
        // Don't use this method
    }

    /**
     * Shows the first queued subtitle, so the list must not be empty, then schedules this toolbar
     * as a Runnable after the current delay. Setting delay to 1000 afterwards means only the first
     * post uses the inherited starting delay, and later posts wait one second.
     */
    @Override
    protected void setDelayedSubtitle() {
        subTitleTextView.setText(mSubtitles.get(0));
        mHandler = new Handler();
        mHandler.postDelayed(this, delay);
        delay = 1000L;
    }

    /**
     * Replaces the initial title look with real text in the primary color; a background resource
     * of 0 removes the preview background.
     */
    public void setToolbarTitle(CharSequence title) {
        titleTextView.setText(title);
        titleTextView.setTextColor(primaryTextColor);
        titleTextView.setBackgroundResource(0);
    }

    /**
     * Keeps the inherited subtitle handling, then applies the secondary color and clears any
     * background.
     */
    @Override
    public void setSubtitle(CharSequence subtitle, boolean animation) {
        super.setSubtitle(subtitle, animation);
        subTitleTextView.setTextColor(secondaryTextColor);
        subTitleTextView.setBackgroundResource(0);
    }

    public void setProxyTitle() {
        titleTextView.setText("Acme Holdings");
        titleTextView.setTextColor(proxyColor);
        titleTextView.setBackgroundResource(com.syvavia.eko.R.drawable.bg_contact_preview);
    }

    public void showInfoIcon(boolean show) {
        threadInfoIcon.setVisibility(show ? VISIBLE : GONE);
    }
}
