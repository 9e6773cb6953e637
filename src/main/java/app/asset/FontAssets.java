/*
 * Holds typeface lookup maps, one keyed by name and one by a reusable pair, plus the default file
 * extension. It takes the asset manager from the view that hosts the drawable.
 */
package app.asset;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.model.MutablePair;

public class FontAssets {

    public final MutablePair<String> tempKey = new MutablePair<>();
    public final Map<MutablePair<String>, Typeface> fontsByKey = new HashMap<>();
    public final Map<String, Typeface> fontsByName = new HashMap<>();
    public String fontExtension = ".ttf";
    public final AssetManager assets;

    public FontAssets(Drawable.Callback callback) {

        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            // When the callback is not a view, there is no context to read assets from, so assets
            // stays null and users of this class must check it.
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();
    }


}
