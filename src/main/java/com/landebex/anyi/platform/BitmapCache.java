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
	HashMap bitmaps = new HashMap();
	ArrayList drawables = new ArrayList();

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
			Bitmap cached = (Bitmap) bitmaps.get(resourceName);
			if (cached != null) {
				return cached;
			} else {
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
		Iterator itr = bitmaps.keySet().iterator();
		while (itr.hasNext()) {
			String key = (String) itr.next();
			itr.remove();
		}

		for (Iterator it = drawables.iterator(); it.hasNext();) {
			((Drawable) it.next()).setCallback(null);
		}
	}

	public Drawable getDrawable(Context context, String resourceName) {
		Drawable dra = null;

		Bitmap bitmap = getCachedBitmap(context, resourceName);
		if (bitmap != null) {
			byte[] chunk = bitmap.getNinePatchChunk();
			if (NinePatch.isNinePatchChunk(chunk)) {
				dra = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
				drawables.add(dra);
			} else {
				dra = new BitmapDrawable(context.getResources(), bitmap);
				drawables.add(dra);
			}
		} else {
			AnyiUtils.log(resourceName + " not found");
		}

		return dra;
	}

}
