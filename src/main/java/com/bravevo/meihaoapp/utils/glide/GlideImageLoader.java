package com.bravevo.meihaoapp.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bravevo.meihaoapp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Image loading through Glide 4. Each method takes the host (Context, Activity or support
 * Fragment), the image URL and the target view; loads for a finished activity or a detached
 * fragment are skipped, and an empty URL leaves the view as it is (avatars show the default
 * portrait).
 */
public class GlideImageLoader {

    private GlideImageLoader() {
    }

    /**
     * Unwraps wrappers until an Activity is found. The application context, or any context not
     * backed by an activity, gives null and is loaded with no lifecycle check.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static RequestManager with(Context context) {
        if (context == null) {
            return null;
        }
        Activity activity = activityOf(context);
        // Glide refuses to start a load for a destroyed activity, so such loads are dropped here.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return null;
        }
        return Glide.with(context);
    }

    private static RequestManager with(Fragment fragment) {
        // A detached fragment, or one without an activity, gets no load.
        if (fragment == null || fragment.getActivity() == null || !fragment.isAdded()) {
            return null;
        }
        // The request follows the host activity's lifecycle, not the fragment's own.
        return with(fragment.getActivity());
    }

    private static void into(RequestManager manager, String url, ImageView view, RequestOptions options) {
        // An empty URL returns early, so the view keeps the image it already shows.
        if (manager == null || view == null || TextUtils.isEmpty(url)) {
            return;
        }
        manager.load(url).apply(options).into(view);
    }

    private static RequestOptions plain() {
        // Caches both the downloaded data and the transformed result on disk.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    private static RequestOptions centerCrop() {
        return new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * The default portrait serves as both placeholder and error image; the disk cache keeps
     * Glide's default strategy.
     */
    private static RequestOptions avatar() {
        return new RequestOptions().centerCrop()
                .placeholder(R.mipmap.img_personal_info_portrait)
                .error(R.mipmap.img_personal_info_portrait);
    }

    /** Image as it is (fitted by the view's scale type). */
    public static void load(Context context, String url, ImageView view) {
        into(with(context), url, view, plain());
    }

    /** Cropped to fill the view (banners of the detail pages, goods, list images). */
    public static void loadImage(Context context, String url, ImageView view) {
        into(with(context), url, view, centerCrop());
    }

    public static void loadImage(Fragment fragment, String url, ImageView view) {
        into(with(fragment), url, view, centerCrop());
    }

    public static void loadGoodsImage(Context context, String url, ImageView view) {
        into(with(context), url, view, centerCrop());
    }

    public static void loadConfirmGoodsImage(Context context, String url, ImageView view) {
        into(with(context), url, view, centerCrop());
    }

    public static void loadBannerImage(Context context, String url, ImageView view) {
        into(with(context), url, view, centerCrop());
    }

    public static void loadArticleImage(Context context, String url, ImageView view) {
        into(with(context), url, view, centerCrop());
    }

    /** Category icons: whole image, fitted. */
    public static void loadTypeImage(Context context, String url, ImageView view) {
        into(with(context), url, view, new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    /** Avatar, with the default portrait while loading and on failure. */
    public static void loadAvatar(Context context, String url, ImageView view) {
        RequestManager manager = with(context);
        if (manager == null || view == null) {
            return;
        }
        // An empty URL resets the view to the default portrait, so a reused view never keeps an
        // earlier avatar.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.mipmap.img_personal_info_portrait);
            return;
        }
        manager.load(url).apply(avatar()).into(view);
    }

    /**
     * A local file that is rewritten under the same name (the cropped avatar), so no cache is
     * used.
     */
    public static void loadLocalImage(Context context, File file, ImageView view) {
        RequestManager manager = with(context);
        if (manager == null || view == null || file == null) {
            return;
        }
        // Both caches are off, so a file rewritten under the same path is decoded again on every
        // load.
        manager.load(file)
                .apply(avatar().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(view);
    }
}
