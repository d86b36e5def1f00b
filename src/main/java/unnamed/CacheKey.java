package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Equality and hash use both url and signature, so neither may be null.
 */
class CacheKey implements wp {

    private final String url;
    private final wp signature;

    public CacheKey(String url, wp signature) {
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
    public void a(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(url.getBytes("UTF-8"));
        signature.a(messageDigest);
    }
}
