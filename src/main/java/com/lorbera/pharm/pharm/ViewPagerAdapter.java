/*
 * Pager adapter that creates one ImageView per entry in images and starts loading its picture from
 * Constant.Image_Download followed by the entry's image name. Each view also serves as its own
 * page key: instantiateItem adds it to the container and returns it, and destroyItem removes it.
 */
package com.lorbera.pharm.pharm;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorbera.pharm.pharm.util.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * One page per splash image, loaded from the server's splashscreen folder.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<Drogsa_Entity> images;

    public ViewPagerAdapter(Context context, ArrayList<Drogsa_Entity> images) {
        this.context = context;
        this.images = images;
        // The loader singleton must be configured before displayImage is called, so it is
        // configured here, on every construction.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The image loads asynchronously; the page shows an empty view until it arrives.
        ImageLoader.getInstance().displayImage(Constant.Image_Download + images.get(position).getImage_name(), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
