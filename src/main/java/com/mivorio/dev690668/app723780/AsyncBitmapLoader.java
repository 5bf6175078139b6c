/*
 * Loads bitmaps from the app's asset files on a background thread and keeps them in a cache of
 * soft references. load returns a drawable at once on a cache hit. Otherwise it queues a request,
 * makes sure the worker thread is running, and returns null. The worker takes requests in order,
 * serves each from the cache or decodes it from assets, and posts the result through the handler
 * to the request's listener. The loader's own lock guards both the queue and the swap of the
 * worker thread.
 */
package com.mivorio.dev690668.app723780;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncBitmapLoader {

    private static final String TAG = AsyncBitmapLoader.class.getName();
    /**
     * Soft references let bitmaps be reclaimed under memory pressure, so contains can be true
     * while get returns null.
     */
    final BitmapCache cache;
    private final ArrayList<LoadRequest> pendingRequests;
    /**
     * A Handler built with no Looper argument is bound to the constructing thread's Looper. So
     * create must run on a thread that has one, and listener callbacks run on that thread.
     */
    private final Handler handler = new Handler();
    private final LoaderRunnable loaderRunnable = new LoaderRunnable();
    /**
     * Held weakly so pending loads do not keep the context alive. Once it is collected, queued
     * requests are dropped without a callback.
     */
    private WeakReference<Context> contextRef = null;
    private Thread loaderThread = new Thread(loaderRunnable);

    private AsyncBitmapLoader(BitmapCache cache, Context context) {
        this.cache = cache;
        pendingRequests = new ArrayList<LoadRequest>();
        contextRef = new WeakReference<Context>(context);
    }

    public static AsyncBitmapLoader create(Context context) {
        return new AsyncBitmapLoader(new SoftBitmapCache(), context);
    }

    public final synchronized BitmapDrawable load(String url, LoadListener listener) {
        // If the entry exists but its bitmap was reclaimed, control falls through and the image is
        // queued for loading again.
        if (cache.contains(url)) {
            Bitmap bitmap = cache.get(url);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }

        pendingRequests.add(new LoadRequest(url, listener));

        // A running worker will pick up the new request from the queue, so only a NEW thread needs
        // starting and only a TERMINATED one needs replacing.
        switch (loaderThread.getState()) {
            case NEW:
                loaderThread.start();
                break;
            case TERMINATED:
                loaderThread = new Thread(loaderRunnable);
                loaderThread.start();
                break;
        }
        return null;
    }

    /**
     * Called on the handler's thread and only after a successful load. Failures produce no call.
     */
    public interface LoadListener {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    protected interface BitmapCache {
        Bitmap get(String url);

        void put(String url, Bitmap bitmap);

        boolean contains(String url);
    }

    /**
     * The get method reads the map entry without a null check, so callers must check contains
     * first, as every caller in this class does.
     */
    protected static final class SoftBitmapCache implements BitmapCache {
        /**
         * Wrapped in a synchronized map because the worker thread and the caller of load both read
         * and write it.
         */
        private final Map<String, SoftReference<Bitmap>> map = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

        public SoftBitmapCache() {}

        @Override
        public final Bitmap get(String url) {
            SoftReference<Bitmap> reference = map.get(url);
            return reference.get();
        }

        @Override
        public final void put(String url, Bitmap bitmap) {
            map.put(url, new SoftReference<Bitmap>(bitmap));
        }

        @Override
        public final boolean contains(String url) {
            return map.containsKey(url);
        }
    }

    final class LoadRequest {
        final String url;
        final LoadListener listener;

        public LoadRequest(String url, LoadListener listener) {
            this.url = url;
            this.listener = listener;
        }
    }

    final class LoaderRunnable implements Runnable {
        @Override
        public final void run() {
            // Every worker thread shares the one loaderRunnable, so this lock lets only one run
            // body drain the queue at a time.
            synchronized (this) {
                while (true) {
                    final LoadRequest request;
                    // The same lock as load, so a request added as this thread ends still starts one.
                    synchronized (AsyncBitmapLoader.this) {
                        if (pendingRequests.isEmpty()) {
                            // Leaves a fresh, unstarted thread in place, which load's switch sees
                            // as NEW and starts on the next request. The current thread then ends.
                            loaderThread = new Thread(loaderRunnable);
                            return;
                        }
                        // Removing from the front makes requests run in the order they were
                        // queued.
                        request = pendingRequests.remove(0);
                    }
                    if (request == null) {
                        return;
                    }
                    // A URL queued twice is decoded once, and the second request is served from
                    // the cache. The cache is read again on the handler's thread, so the listener
                    // is skipped if the bitmap was reclaimed in between.
                    if (cache.contains(request.url) && cache.get(request.url) != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (request.listener != null) {
                                    Bitmap bitmap = cache.get(request.url);
                                    if (bitmap != null) {
                                        request.listener.onBitmapLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                        continue;
                    }
                    Context context = contextRef != null ? contextRef.get() : null;
                    if (context != null) {
                        // An IOException from opening or closing the asset drops this request with
                        // no callback, and the loop moves on to the next one.
                        try {
                            // The URL is used as a path inside the app's assets, not as a network
                            // address.
                            InputStream in = context.getResources().getAssets().open(request.url);
                            try {
                                final Bitmap bitmap = BitmapUtils.decodeStream(in);
                                // A null decode result is neither cached nor reported to the
                                // listener.
                                if (bitmap != null) {
                                    cache.put(request.url, bitmap);
                                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (request.listener != null) {
                                                request.listener.onBitmapLoaded(drawable);
                                            }
                                        }
                                    });
                                }
                            } finally {
                                in.close();
                            }
                        } catch (IOException ex) {
                        }
                    }
                }
            }
        }
    }
}
