/*
 * Resolves media names to addresses and downloads them with one helper that copies a URL's bytes
 * into a file on an io thread and emits that file on the main thread. Saving targets a public
 * pictures or movies directory and reports the outcome with a toast. Sharing copies the file into
 * the cache's shared directory and offers it through a FileProvider URI in a chooser. The activity
 * is the context for address lookup, the cache directory, the provider and starting the chooser.
 */
package com.syvavia.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.syvavia.eko.R;
import com.syvavia.network.request.EkoSpiceExecutor;
import com.syvavia.thread_.renderer.bot.BotMessage;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Saves message files on the device and shares them. */
public class FileManager {
    private final Activity activity;
    private final FragmentManager fragmentManager;

    public FileManager(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    /** A media address: an absolute http(s) URL as is, any other name as a file on the backend. */
    public static String resolveUrl(Context context, String name) {
        return name.startsWith("http://") || name.startsWith("https://") ? name
                : EkoSpiceExecutor.backendUrl(context).get() + "/files/" + name;
    }

    /** The image at a media address, decoded on an io thread and emitted on the main thread. */
    public static Observable<Bitmap> loadImage(Context context, String name) {
        String address = resolveUrl(context, name);
        return Observable.fromCallable(() -> {
            try (InputStream in = new URL(address).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }).filter(bitmap -> bitmap != null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void saveImage(View view, String url) {
        save(view, url, Environment.DIRECTORY_PICTURES);
    }

    public void saveVideo(View view, String url) {
        save(view, url, Environment.DIRECTORY_MOVIES);
    }

    private void save(View view, String url, String directory) {
        String address = resolveUrl(activity, url);
        // The file takes the address's last path segment, so <backend>/files/a.jpg is saved as
        // a.jpg in the chosen directory, and FileOutputStream overwrites any file of that name.
        File file = new File(Environment.getExternalStoragePublicDirectory(directory), Uri.parse(address).getLastPathSegment());
        download(address, file).subscribe(
                saved -> Toast.makeText(view.getContext(), view.getContext().getString(R.string.file_saved, saved.getName()), Toast.LENGTH_SHORT).show(),
                error -> Toast.makeText(view.getContext(), R.string.file_failed, Toast.LENGTH_SHORT).show());
    }

    public void performAction(FileAction action) {
        // FileProvider.getUriForFile throws IllegalArgumentException unless the provider's
        // authority maps this cache/shared directory.
        File file = new File(new File(activity.getCacheDir(), "shared"), action.getFileName());
        // A bot image's data is the bot's JSON; its page shows the meta's original content URL.
        BotMessage bot = BotMessage.Companion.fromData(action.getData());
        // Otherwise the action's data is itself the name that gets resolved and downloaded.
        String data = bot.isImage() ? bot.getMeta().getOriginalContentUrl() : action.getData();
        download(resolveUrl(activity, data), file).subscribe(shared -> {
            Intent intent = new Intent(action.getAction())
                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.ekocustom.cpg.fileprovider", shared))
                    .setType(action.getMediaType().getMimeType())
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A null chooser title leaves the system's default title in place.
            activity.startActivity(Intent.createChooser(intent, null));
        }, error -> Toast.makeText(activity, R.string.file_failed, Toast.LENGTH_SHORT).show());
    }

    /** Copies the address's content into the file on an io thread; emits the file on the main thread. */
    private static Observable<File> download(String address, File file) {
        return Observable.fromCallable(() -> {
            // mkdirs' result is ignored. If the directory can't be made, the FileOutputStream
            // constructor throws and the subscriber's error path runs.
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(address).openStream(); OutputStream out = new FileOutputStream(file)) {
                ByteStreams.copy(in, out);
            }
            return file;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static String generateFileNameByMediaType(MediaType mediaType) {
        // Takes the current time in milliseconds, so IMAGE at time 123 gives "eko_123.jpg", and
        // FILE adds no extension.
        return "eko_" + System.currentTimeMillis() + mediaType.getExtension();
    }
}
