/*
 * Glide cache key built from a URL string and a signature Key. Equality and hash code cover both
 * fields, and updateDiskCacheKey feeds the URL's UTF-8 bytes, then the signature, into the digest.
 * ImageFileCache builds one with an empty signature to look up files on disk.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

class CacheKey implements Key {

    private final String url;
    private final Key signature;

    public CacheKey(String url, Key signature) {
        this.url = url;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        CacheKey cacheKey = (CacheKey) o;

        return url.equals(cacheKey.url) && signature.equals(cacheKey.signature);

    }

    @Override
    public int hashCode() {
        int result = url.hashCode();
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // The URL bytes go in before the signature's own contribution, so swapping the order would
        // give a different digest and miss existing disk entries.
        messageDigest.update(url.getBytes("UTF-8"));
        signature.updateDiskCacheKey(messageDigest);
    }
}
