/*
 * Keeps an animation's image assets keyed by id, along with the folder they are read from, the
 * host view's context and an optional delegate. putBitmap stores a decoded bitmap on the matching
 * asset while holding a lock shared by every instance.
 */
package app.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.ImageAssetDelegate;

public class ImageAssets {
        public static final Object LOCK = new Object();

        public String imageFolder;
        public final Context context;
        public ImageAssetDelegate delegate;
        public final Map<String, LottieImageAsset> images;

        public ImageAssets(Drawable.Callback callback, String imageFolder, ImageAssetDelegate delegate,
                           Map<String, LottieImageAsset> images) {
            this.imageFolder = imageFolder;
            // A non-empty folder gets a trailing slash so file names can be appended directly, so
            // "images" becomes "images/". A null or empty folder is left as it is.
            if (!TextUtils.isEmpty(imageFolder)) {
                char lastChar = this.imageFolder.charAt(this.imageFolder.length() - 1);
                if (lastChar != '/') {
                    this.imageFolder += '/';
                }
            }

            // Without a host view, an empty map replaces the given images, and the delegate stays
            // unset.
            if (!(callback instanceof View)) {
                Logger.warning("LottieDrawable must be inside of a view for images to work.");
                this.images = new HashMap<>();
                context = null;
                return;
            }

            context = ((View) callback).getContext();
            this.images = images;
            this.delegate = delegate;
        }

        public final Bitmap putBitmap(String id, Bitmap bitmap) {
            synchronized (LOCK) {
                images.get(id).setBitmap(bitmap);
                return bitmap;
            }
        }

}
