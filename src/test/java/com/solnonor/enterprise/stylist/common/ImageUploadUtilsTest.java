/*
 * Uploads a 4 by 4 ARGB bitmap through ImageUploadUtils with the application context and parses
 * the returned string as JSON. It expects code 6000 and a data value that names the stored image.
 */
package com.solnonor.enterprise.stylist.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;

/** An image goes up as a multipart file and the answer names its key. */
public class ImageUploadUtilsTest extends AppTestBase {

    @Test
    public void uploadsAnImage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // upload returns the raw response body, which must be JSON or the JSONObject constructor
        // throws.
        JSONObject answer = new JSONObject(ImageUploadUtils.upload(RuntimeEnvironment.getApplication(), bitmap));
        assertEquals("6000", answer.getString("code"));
        assertTrue(answer.getString("data").contains("img"));
    }
}
