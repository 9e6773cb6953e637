package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import load.ResourceTransform;

import engine.LoadedResource;

/** Returns the resource unchanged. */
public final class IdentityTransform<T> implements ResourceTransform<T> {
    /**
     * One shared instance serves every type, since the transform holds no state.
     */
    public static final ResourceTransform<?> IDENTITY = new IdentityTransform<>();

    @Override
    public LoadedResource<T> transform(Context context, LoadedResource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Adds nothing to the digest, so this transform leaves cache keys unchanged.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
