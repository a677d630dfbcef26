/*
 * Loads a remote image into an ImageView through Universal Image Loader, using one fixed set of
 * display options built in the constructor. Those options show a sand-clock drawable while loading
 * and separate drawables for an empty URL and for a failed load. They cache to disk but not to
 * memory, honour EXIF orientation and decode as RGB_565.
 */
package tech.cylato.findworld.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import tech.cylato.findworld.R;

public class ImageLoader {
    DisplayImageOptions displayImageOptions;

    public ImageLoader() {
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.sand_clock)
                .showImageForEmptyUri(R.drawable.image_empty)
                .showImageOnFail(R.drawable.image_break)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void loadImage(String ImageUrl, ImageView imageView, Context context) {
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(displayImageOptions)
                .build();
        // The library singleton is initialised with this context before every display call.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(imageLoaderConfiguration);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ImageUrl, imageView, displayImageOptions);
    }
}
