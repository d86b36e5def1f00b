/*
 * Lazily created singleton for image files on disk. getCachedFile rebuilds the key Glide stores a
 * URL under, then opens Glide's default disk cache directory to read that entry's file.
 * downloadFile asks Glide to fetch the URL and blocks until the file is ready. Both methods return
 * null when nothing is available.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.signature.EmptySignature;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Future;

/**
 * 获取缓存的文件,缓存文件是以 url+signature 生成的 key 存储的
 */
public class ImageFileCache {
    /**
     * Declared volatile so the double-checked locking in getInstance never exposes a partly
     * constructed instance to another thread.
     */
    private static volatile ImageFileCache instance;

    private ImageFileCache() {}

    public static ImageFileCache getInstance() {
        if (instance == null) {
            synchronized (ImageFileCache.class) {
                if (instance == null) {
                    instance = new ImageFileCache();
                }
            }
        }
        return instance;
    }

    /**
     * 从磁盘缓存中查找 imageUrl 对应的文件,没有则返回 null
     */
    public File getCachedFile(Context context, String imageUrl) {
        // The key is built from the url and EmptySignature.obtain(), passed through CacheKeyFactory.
        // The method returns null when no file is found or on IOException.
        CacheKey cacheKey = new CacheKey(imageUrl, EmptySignature.obtain());
        String keyTemp = new CacheKeyFactory().build(cacheKey);
        File target = null;
        // The cache is opened with a value count of 1, so each entry holds a single file, which is
        // read back as index 0 below.
        try {
            // 缓存目录 image_manager_disk_cache, 大小 250MB
            DiskLruCache diskLruCache = DiskLruCache.open(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR), 1, 1,
                    DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
            DiskLruCache.Value value = diskLruCache.get(keyTemp);
            if (value != null) {
                target = value.getFile(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * 注意,这段是阻塞的代码,需要开启线程执行
     */
    public File downloadFile(Context context, String url) {
        // downloadOnly returns a Future for a file fetched at a 400x400 target size; no work waits
        // on it until get is called.
        Future<File> target = Glide.with(context).load(url).downloadOnly(400, 400);
        File f = null;
        try {
            // get blocks the calling thread until the download finishes or fails. Any exception is
            // swallowed, leaving f null.
            f = target.get();
            f.getAbsolutePath();
        } catch (Exception e) {

        }
        return f;
    }
}
