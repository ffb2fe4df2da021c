/*
 * Shows a placeholder, then replaces it with each bitmap that FileManager.loadImage emits for the
 * url argument or, when there is none, the id argument. The subscription is kept in loading and
 * cancelled when the view is destroyed.
 */
package com.syvavia.eko.Fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.syvavia.eko.R;
import com.syvavia.file.FileManager;
import com.syvavia.rx.BaseObserver;

import rx.Subscription;

/** Shows the image its arguments name. */
public class ImageFragment extends Fragment {
    /**
     * Set in onCreateView and used by onDestroyView, so each view's load is cancelled together
     * with that view.
     */
    private Subscription loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        // Stays visible until the first bitmap arrives, and remains if none arrives.
        imageView.setImageResource(R.drawable.placeholder_image);
        // A bot image names its address; any other image names its file.
        String url = getArguments().getString("com.ekocustom.cpg.intent.extra.image.url");
        loading = FileManager.loadImage(inflater.getContext(),
                url != null ? url : getArguments().getString("com.ekocustom.cpg.intent.extra.image.id"))
                .subscribe(new BaseObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Each emission replaces the current image, so the latest bitmap wins.
                        imageView.setImageBitmap(bitmap);
                    }
                });
        return imageView;
    }

    @Override
    public void onDestroyView() {
        // Stops any load still running, so no bitmap is set on a view that has been removed.
        loading.unsubscribe();
        super.onDestroyView();
    }
}
