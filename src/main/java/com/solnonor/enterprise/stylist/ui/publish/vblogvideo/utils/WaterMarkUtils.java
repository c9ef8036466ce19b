/*
 * Builds the watermark layout off-screen, fills in the current user's ID and renders it into a
 * standalone Bitmap.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.stylist.R;

public class WaterMarkUtils {


    public static Bitmap getBitmap(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.water_mark_layout, null);
        View water_root = view.findViewById(R.id.water_root);
        TextView id = (TextView) view.findViewById(R.id.water_id);

        id.setText("ID: "+ CommonResources.getSolnonorUserId());


        water_root.setDrawingCacheEnabled(true);
        // The view is never attached to a window, so it is measured with UNSPECIFIED specs to get
        // its natural size and laid out by hand; otherwise the drawing cache would have no
        // content.
        water_root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        water_root.layout(0,
                0,
                water_root.getMeasuredWidth(),
                water_root.getMeasuredHeight());


        // Copies the cache, so the returned bitmap stays usable after caching is turned off below.
        Bitmap bmp = Bitmap.createBitmap(water_root.getDrawingCache());
        water_root.setDrawingCacheEnabled(false);

        return bmp;
    }

}
