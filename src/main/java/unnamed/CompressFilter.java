package unnamed;

/**
 * Which images ImageCompressor compresses; the others pass through as they are.
 */
public interface CompressFilter {
    boolean isCompressible(String imagePath);
}
