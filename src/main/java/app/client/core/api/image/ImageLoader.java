package app.client.core.api.image;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.download.CacheDownloadManager;

/**
 * Shows remote images in ImageViews; the files come through CacheDownloadManager (memory,
 * stored path, then download).
 */
public class ImageLoader {

    public static volatile ImageLoader instance;

    public static ImageLoader getInstance() {
        synchronized (ImageLoader.class) {
            if (instance == null) {
                instance = new ImageLoader();
            }
            return instance;
        }
    }

    public void loadImage(ImageView imageView, String url) {
        show(imageView, url);
    }

    /**
     * The placeholder shows until the image arrives, and stays when it fails.
     */
    public void loadImage(ImageView imageView, String url, int placeholderRes) {
        imageView.setImageResource(placeholderRes);
        show(imageView, url);
    }

    /**
     * centerCrop fills the view and crops; otherwise the whole icon fits inside it.
     */
    public void loadIcon(ImageView imageView, String url, boolean centerCrop) {
        // The scale type is set before the load starts, so the placeholder and the image share it.
        imageView.setScaleType(centerCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        show(imageView, url);
    }

    public void displayImage(ImageView imageView, String url, boolean centerCrop) {
        loadIcon(imageView, url, centerCrop);
    }

    private void show(final ImageView imageView, String url) {
        CacheDownloadManager.getInstance().loadImage(url, new CacheDownloadManager.Callback() {
            @Override
            public void onSuccess(String localPath) {
                // A file that fails to decode gives null, which leaves the view empty, placeholder
                // included.
                imageView.setImageBitmap(BitmapFactory.decodeFile(localPath));
            }

            // A failure keeps whatever the view already shows.
            @Override
            public void onFailure() {
            }
        });
    }
}
