/*
 * Feeds a ViewPager one centre-cropped ImageView per Images entry. ImageLoader is asked to fill
 * each view from its URL when the page is created, and the view is removed when the pager drops
 * the page. The page key object is the view itself, which is why isViewFromObject compares
 * identity.
 */
package tech.cylato.findworld.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import tech.cylato.findworld.helper.ImageLoader;
import tech.cylato.findworld.other.Images;

/**
 * One page per image, each loaded from its URL.
 */
public class DetailsPagerAdapter extends PagerAdapter {

    Context context;
    List<Images> images;
    ImageLoader imageLoader;

    public DetailsPagerAdapter(Context context, List<Images> images) {
        this.context = context;
        this.images = images;
        // A single loader serves every page of this adapter.
        imageLoader = new ImageLoader();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loading starts only when the pager instantiates a page, so pages the pager never creates
        // trigger no load.
        imageLoader.loadImage(images.get(position).getUrl(), imageView, context);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
