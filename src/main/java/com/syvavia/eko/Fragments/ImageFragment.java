package com.syvavia.eko.Fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.syvavia.eko.R;
import com.syvavia.file.FileManager;

import java.io.InputStream;
import java.net.URL;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Shows the image its arguments name. */
public class ImageFragment extends Fragment {
    private Subscription loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setImageResource(R.drawable.placeholder_image);
        // A bot image names its address; any other image names its file.
        String url = getArguments().getString("com.ekocustom.cpg.intent.extra.image.url");
        String address = FileManager.resolveUrl(inflater.getContext(),
                url != null ? url : getArguments().getString("com.ekocustom.cpg.intent.extra.image.id"));
        loading = Observable.fromCallable(() -> {
            try (InputStream in = new URL(address).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (bitmap != null) imageView.setImageBitmap(bitmap);
                }, error -> {
                });
        return imageView;
    }

    @Override
    public void onDestroyView() {
        loading.unsubscribe();
        super.onDestroyView();
    }
}
