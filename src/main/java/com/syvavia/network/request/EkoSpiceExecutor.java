/*
 * Reads the backend address from shared preferences, posts each request's JSON on an io thread,
 * and turns the answer into a Result or an RxRpcCallback.Error. execute wraps this in an RxJava 1
 * Observable, and single bridges it to an RxJava 2 Single. A failed connection becomes a NETWORK
 * error, and an error object in the answer becomes a SERVER error.
 */
package com.syvavia.network.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvavia.App.Eko;
import com.syvavia.core.service.rxsocket.BackendErrorType;
import com.syvavia.core.service.rxsocket.RxRpcCallback;
import com.syvavia.eko.R;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends requests to the backend as one JSON POST each ({"method", "params"} to <backend>/rpc) and
 * emits the answer on the main thread.
 */
public final class EkoSpiceExecutor {
    private static final String BACKEND_URL_KEY = "com.ekocustom.cpg.backend.url";

    private EkoSpiceExecutor() {
    }

    /** The backend's address, a setting that defaults to R.string.backend_url. */
    public static Preference<String> backendUrl(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
        // Uses the same preferences file as UniqueIdGenerator. A stored value overrides the
        // resource default and is read on each call, so a change takes effect on the next request.
        return RxSharedPreferences.create(sharedPreferences).getString(BACKEND_URL_KEY, context.getString(R.string.backend_url));
    }

    public static Observable<RxRpcCallback.Result> execute(final EkoSpiceRequest request) {
        // fromCallable delays the HTTP call until subscription, so each subscriber sends its own
        // request.
        return Observable.fromCallable(() -> call(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The same call for RxJava 2 callers: the first value returned, an error when there is none. */
    public static io.reactivex.Single<Object> single(final EkoSpiceRequest request) {
        // setCancellable unsubscribes the RxJava 1 subscription when the Single is disposed.
        // tryOnError avoids reporting to a Single that is already disposed.
        return io.reactivex.Single.create(emitter -> emitter.setCancellable(execute(request).subscribe(
                result -> {
                    if (result.result1.isPresent()) {
                        emitter.onSuccess(result.result1.get());
                    } else {
                        emitter.tryOnError(new RxRpcCallback.Error(BackendErrorType.SERVER, "empty result", null));
                    }
                },
                emitter::tryOnError)::unsubscribe));
    }

    private static RxRpcCallback.Result call(EkoSpiceRequest request) throws Exception {
        JSONObject answer;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backendUrl(Eko.get()).get() + "/rpc").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toJson().toString().getBytes(StandardCharsets.UTF_8));
            }
            // For HTTP error statuses such as 500, getInputStream throws IOException, so those
            // become NETWORK errors.
            try (InputStream in = connection.getInputStream()) {
                answer = new JSONObject(read(in));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // A malformed answer throws JSONException instead, which isn't caught here and reaches
            // the subscriber unchanged.
            throw new RxRpcCallback.Error(BackendErrorType.NETWORK, e.getMessage(), e);
        }
        JSONObject error = answer.optJSONObject("error");
        if (error != null) {
            // A code of 5 with message "bad" gives "5 bad". A missing code reads as 0.
            throw new RxRpcCallback.Error(BackendErrorType.SERVER, error.optInt("code") + " " + error.optString("message"), null);
        }
        // optJSONArray gives null when "result" is missing or not an array, and Result receives
        // that null.
        RxRpcCallback.Result result = new RxRpcCallback.Result(answer.optJSONArray("result"));
        // onResult runs on the io thread before the result is emitted, so a request's own
        // handling, such as GetGroupRequest's blocking save, finishes first.
        request.onResult(result);
        return result;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
