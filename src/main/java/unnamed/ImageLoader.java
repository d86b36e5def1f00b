/*
 * A source object paired with a way to draw it into an ImageView.
 */
package unnamed;

import android.widget.ImageView;

/**
 * An image source that knows how to show itself in an ImageView.
 */
public interface ImageLoader {
    void displayImage(ImageView imageView, Object source);

    Object getImageSource();
}
