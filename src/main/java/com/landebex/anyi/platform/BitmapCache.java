/*
 * Decodes images from the classpath under res/drawable-hdpi, caches the bitmaps by resource name
 * and wraps them as nine-patch or plain drawables. getDrawable goes through getCachedBitmap, which
 * returns a cached entry or loads the bitmap and stores it when it is non-null. Each drawable
 * handed out is kept in a list so clear can detach its callback. clear empties the bitmap map, but
 * the drawable list itself stays filled.
 */
package com.landebex.anyi.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.landebex.anyi.util.AnyiUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BitmapCache {
	HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	ArrayList<Drawable> drawables = new ArrayList<Drawable>();

	/**
	 * Returns null when the resource is absent. A failed close is ignored because the bitmap is
	 * already decoded by then.
	 */
	protected static Bitmap loadBitmap(Context context, String resourceName) {
		InputStream assetStream = context.getClassLoader().getResourceAsStream(
				"res/drawable-hdpi/" + resourceName);

		if (assetStream != null) {
			Bitmap ret = BitmapFactory.decodeStream(assetStream);
			try {
				assetStream.close();
			} catch (IOException e) {
			}
			return ret;
		} else {
			return null;
		}
	}

	Bitmap getCachedBitmap(Context context, String resourceName) {
		if (bitmaps.containsKey(resourceName)) {
			Bitmap cached = bitmaps.get(resourceName);
			if (cached != null) {
				return cached;
			} else {
				// A stored null is dropped and the load is retried below.
				bitmaps.remove(resourceName);
			}
		}

		Bitmap bitmap = loadBitmap(context, resourceName);
		if (bitmap != null) {
			bitmaps.put(resourceName, bitmap);
		}

		return bitmap;
	}

	public void clear() {
		Iterator<String> itr = bitmaps.keySet().iterator();
		while (itr.hasNext()) {
			itr.next();
			itr.remove();
		}

		for (Iterator<Drawable> it = drawables.iterator(); it.hasNext();) {
			it.next().setCallback(null);
		}
	}

	public Drawable getDrawable(Context context, String resourceName) {
		Drawable drawable = null;

		Bitmap bitmap = getCachedBitmap(context, resourceName);
		if (bitmap != null) {
			byte[] chunk = bitmap.getNinePatchChunk();
			// Only a bitmap that carries a valid nine-patch chunk becomes a NinePatchDrawable,
			// with empty padding. Any other bitmap becomes a BitmapDrawable.
			if (NinePatch.isNinePatchChunk(chunk)) {
				drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
				drawables.add(drawable);
			} else {
				drawable = new BitmapDrawable(context.getResources(), bitmap);
				drawables.add(drawable);
			}
		} else {
			AnyiUtils.log(resourceName + " not found");
		}

		return drawable;
	}

}
