package app.asset;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import logging.Logs;

import java.util.HashMap;
import java.util.Map;

import key.PairKey;

public class FontAssets {

    public final PairKey<String> tempKey = new PairKey<>();
    public final Map<PairKey<String>, Typeface> fontsByKey = new HashMap<>();
    public final Map<String, Typeface> fontsByName = new HashMap<>();
    public String fontExtension = ".ttf";
    public final AssetManager assets;

    /**
     * Assets are reached only through a View's context; any other callback leaves assets null, so
     * callers must check it before loading fonts.
     */
    public FontAssets(Drawable.Callback callback) {

        if (!(callback instanceof View)) {
            Logs.warn("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();
    }


}
