/*
 * Wraps Glide loads into ImageViews and targets behind one lazily created instance. Every request
 * is built from a context, so all load methods except loadResource log and skip when it is null.
 * The Uri loaders stamp each request with the current millisecond as its signature, so every call
 * bypasses entries cached by earlier calls. clearCache empties memory at once and the disk on a
 * new thread.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.prilanor.smartbox.R;

public class GlideImageLoader {

    private static GlideImageLoader instance;
    private String tag = GlideImageLoader.class.getSimpleName();

    public static GlideImageLoader getInstance() {

        if (instance == null) {
            instance = new GlideImageLoader();
        }
        return instance;
    }

    /**
     * A null context only logs, and logging is off by default, so nothing is loaded.
     */
    public void load(Context context, String url, ImageView imageView){
        if(context==null){
            DebugLog.logDebug(tag, "Picture loading failed,context is null");
        }else{
            // The same picture serves as the placeholder while loading and as the image shown on
            // error.
            Glide.with(context).load(url).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(imageView);
        }

    }

    public void loadWithPlaceholder(Context context, String uri, ImageView imageView, int errorImage) {
        if (context != null) {
            // 加上一个key来解决图片更新的问题

            String key = String.valueOf(System.currentTimeMillis());
            // The key is the time in milliseconds, so two calls in the same millisecond share one.
            Uri imageUri = Uri.parse(uri);
            // The time signature is part of Glide's cache keys, so SOURCE stores the original
            // under a new key on each call and never reads back an earlier copy. centerCrop fills
            // the view.
            Glide.with(context).load(imageUri).dontAnimate().error(errorImage).placeholder(errorImage).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).signature(new StringSignature(key)).into(imageView);
        } else {
            DebugLog.logDebug(tag, "Picture loading failed,context is null");
        }
    }

    public void loadUri(Context context, Uri uri, ImageView imageView, int errorImage) {
        if (context != null) {
            // Besides the fresh signature, skipMemoryCache below keeps the decoded image out of
            // the memory cache, so nothing from this load is reused later.
            String key = String.valueOf(System.currentTimeMillis());
            // DiskCacheStrategy.NONE keeps this load out of the disk cache.
            Glide.with(context).load(uri).dontAnimate().error(errorImage).placeholder(errorImage).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).signature(new StringSignature(key))
                    .into(imageView);
        } else {
            DebugLog.logDebug(tag, "Picture loading failed,context is null");
        }
    }

    /**
     * There is no null check here, so context must not be null.
     */
    public void loadResource(Context context, int resourceId, ImageView imageView) {
        // asBitmap decodes the resource as a still bitmap, and SOURCE caches its original data.
        Glide.with(context).load(resourceId).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * 加载图片，指定源(磁盘缓存),错误时候的显示图片
     */
    public void loadIntoTarget(Context context, String url, Target<GlideDrawable> target, int error) {
        // url must not be null, since it is parsed and lower-cased.
        if(context==null){
            DebugLog.logDebug(tag, "Picture loading failed,context is null");
        }else{
            Uri imageUri = Uri.parse(url);
            DrawableTypeRequest<Uri> requestBuilder = Glide.with(context).load(imageUri);
            // gif 图片
            if(url.toLowerCase().endsWith(".gif")){
                requestBuilder.dontAnimate();
            }else{
                requestBuilder.asBitmap().centerCrop();
            }
            requestBuilder
                    .placeholder(error)// 加载中
                    .error(error)// 加载出错
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)// 缓存当前显示的原图
                    .into(target);
        }

    }

    /**
     * 释放缓存
     */
    public void clearCache(final Context context) {

        // 此处最好在工作线程中进行清理
        clearMemory(context);
        // Memory clearing stays on the caller's thread. A new thread is started for the disk on
        // every call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 缓存磁盘
                clearDisk(context);
            }
        }).start();
    }

    public void clearMemory(Context context) {
        // Glide requires clearing memory on the main thread, so clearCache must be called there.
        Glide.get(context).clearMemory();
    }

    public void clearDisk(Context context) {
        // Glide requires clearing the disk cache off the main thread. clearCache runs this on its
        // own thread, and direct callers must supply one.
        Glide.get(context).clearDiskCache();
    }
}
