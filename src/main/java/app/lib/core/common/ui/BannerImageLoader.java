package app.lib.core.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import g.k.a.c.a;

/**
 * Builds one banner page: an image loaded from its URL.
 */
public class BannerImageLoader implements a<String> {
    @Override
    public View a(Context context, int position, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(url).into(imageView);
        return imageView;
    }
}
