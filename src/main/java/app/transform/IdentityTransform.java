/*
 * Provides a Glide transformation that passes each resource through untouched, with one shared
 * instance in IDENTITY.
 */
package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

/** Returns the resource unchanged. */
public final class IdentityTransform<T> implements Transformation<T> {
    public static final Transformation<?> IDENTITY = new IdentityTransform<>();

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Writes nothing into the digest, so this transformation adds nothing to a disk cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
