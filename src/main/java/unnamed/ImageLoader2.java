package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader2 {

    private static ImageLoader2 instance;
    private String tag = ImageLoader2.class.getSimpleName();

    public static ImageLoader2 getInstance() {

        if (instance == null) {
            instance = new ImageLoader2();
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
            wa.c(context).a(url).j(AppResources.DrawableIds.default_img).d(AppResources.DrawableIds.default_img).a(imageView).a(new Exception(), ContextCompat.getDrawable(context, AppResources.DrawableIds.default_img));
        }

    }

    public void loadWithPlaceholder(Context context, String uri, ImageView imageView, int errorImage) {
        if (context != null) {
            // 加上一个key来解决图片更新的问题

            String key = String.valueOf(System.currentTimeMillis());
            // The key is the time in milliseconds, so two calls in the same millisecond share one.
            Uri cu = Uri.parse(uri);
            wa.c(context).a(cu).j().d(errorImage).b(errorImage).h().a(DiskCacheStrategy.SOURCE).a(new aec(key)).a(imageView);
        } else {
            DebugLog.logDebug(tag, "Picture loading failed,context is null");
        }
    }

    public void loadUri(Context context, Uri uri, ImageView imageView, int errorImage) {
        if (context != null) {
            String key = String.valueOf(System.currentTimeMillis());
            // DiskCacheStrategy.NONE keeps this load out of the disk cache.
            wa.c(context).a(uri).j().d(errorImage).b(errorImage).h().a(true).a(DiskCacheStrategy.NONE).a(new aec(key))
                    .a(imageView);
        } else {
            DebugLog.logDebug(tag, "Picture loading failed,context is null");
        }
    }

    /**
     * There is no null check here, so context must not be null.
     */
    public void loadResource(Context context, int resourceId, ImageView imageView) {
        wa.c(context).a(resourceId).p().g().a(DiskCacheStrategy.SOURCE).a(imageView);
    }

    /**
     * 加载图片，指定源(磁盘缓存),错误时候的显示图片
     */
    public void loadWithTransformation(Context context, String url, adx transformation, int error) {
        // url must not be null, since it is parsed and lower-cased.
        if(context==null){
            DebugLog.logDebug(tag, "Picture loading failed,context is null");
        }else{
            Uri cu = Uri.parse(url);
            vv requestBuilder = wa.c(context).a(cu);
            // gif 图片
            if(url.toLowerCase().endsWith(".gif")){
                requestBuilder.j();
            }else{
                requestBuilder.p().g();
            }
            requestBuilder
                    .j(error)// 加载中
                    .d(error)// 加载出错
                    .a(DiskCacheStrategy.SOURCE)// 缓存当前显示的原图
                    .b(transformation)
                    .a(new Exception(), ContextCompat.getDrawable(context, error));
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
        wa.b(context).k();
    }

    public void clearDisk(Context context) {
        wa.b(context).l();
    }
}
