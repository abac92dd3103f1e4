/*
 * Implements the banner library's view holder, so that each page is a fresh ImageView that Glide
 * fills from the page's URL.
 */
package app.lib.core.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.ms.banner.holder.BannerViewHolder;

/**
 * Builds one banner page: an image loaded from its URL.
 */
public class BannerImageLoader implements BannerViewHolder<String> {
    @Override
    public View createView(Context context, int position, String url) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the whole page and trims the overflow, so images of any aspect ratio
        // cover it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads asynchronously and sets the image when it is ready, so the view is returned
        // empty at first.
        Glide.with(context).load(url).into(imageView);
        return imageView;
    }
}
