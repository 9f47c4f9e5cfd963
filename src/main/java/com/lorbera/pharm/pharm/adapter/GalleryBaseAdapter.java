/*
 * Adapter for a Gallery of image files. Callers add paths with add, and getView decodes each file
 * at reduced size into a fresh 200 by 200 cell.
 */
package com.lorbera.pharm.pharm.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the prescription images, given by their file paths, in a Gallery.
 */
public class GalleryBaseAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Paths in insertion order; the position in this list is also the item id.
     */
    private final ArrayList<String> paths = new ArrayList<String>();

    public GalleryBaseAdapter(Context context) {
        this.context = context;
    }

    public void add(String path) {
        paths.add(path);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view and a new decode on every call; convertView is not reused.
        ImageView imageView = new ImageView(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, so a 4000x3000 photo becomes 1000x750, or
        // one sixteenth of the pixels.
        options.inSampleSize = 4;
        // decodeFile returns null for a file it cannot read, which leaves the cell blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
        // Fixed 200x200 pixel cells, with the image cropped to fill them.
        imageView.setLayoutParams(new Gallery.LayoutParams(200, 200));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
