// Stand-in for the banner library's ImageLoader (com.youth.banner), written from the app's calls:
// the app's subclass puts one banner item's image into the page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
