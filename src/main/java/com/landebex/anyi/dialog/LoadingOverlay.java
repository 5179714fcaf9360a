/*
 * Builds a loading view entirely in code: a RelativeLayout sized to 90% of the screen width and
 * height, holding a default ProgressBar spinner centered inside it.
 */
package com.landebex.anyi.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.landebex.anyi.platform.BitmapCache;

public class LoadingOverlay {
	public static View createLoadingView(Activity activity, BitmapCache cache) {
		Resources rs = activity.getResources();
		DisplayMetrics dm = rs.getDisplayMetrics();
		// The cast truncates, so a 1080x1920 display gives a 972x1728 pixel root.
		int width = (int) (dm.widthPixels * 0.9f);
		int height = (int) (dm.heightPixels * 0.9f);
		
		RelativeLayout root = new RelativeLayout(activity);
		root.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		
		ProgressBar pb = new ProgressBar(activity);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centers the spinner on both axes, whatever size the root ends up with.
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);

		pb.setLayoutParams(rp);
		root.addView(pb);
		return root;
	}
}
