package com.solnonor.enterprise.stylist.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.ChoiceImageActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.ImagePreviewActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Picking pictures from the album (PublishTypeChoiceDialog opens it) and taking one back out in the preview. */
public class ChoiceImageActivityTest extends AppTestBase {

    @Before
    public void phoneWithTwoPictures() {
        UserSession.logIn(UserSession.STYLIST);
        PhoneMedia.PICTURES.clear();
        PhoneMedia.PICTURES.add(NormalPublishActivityTest.picture());
        PhoneMedia.PICTURES.add(NormalPublishActivityTest.picture());
        Robolectric.setupContentProvider(PhoneMedia.class, "media");
    }

    @Test
    public void thePicturesPickedGoToTheComposer() {
        ChoiceImageActivity album = Robolectric.buildActivity(ChoiceImageActivity.class).setup().get();
        GridView grid = album.findViewById(R.id.choice_image_gridview);
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 2));
        album.findViewById(R.id.completed_btn).performClick();
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());

        View first = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(first, 0, 0);
        assertEquals("完成(1/9)", ((TextView) album.findViewById(R.id.completed_btn)).getText().toString());
        album.findViewById(R.id.completed_btn).performClick();
        Intent composer = shadowOf(album).getNextStartedActivity();
        assertEquals(NormalPublishActivity.class.getName(), composer.getComponent().getClassName());
        BeautyPublishBean picked = (BeautyPublishBean) composer.getSerializableExtra("data");
        assertEquals(1, picked.getImagePaths().size());
        assertTrue(album.isFinishing());
    }

    @Test
    public void aPictureDeletedInThePreviewLeavesTheComposer() {
        BeautyPublishBean one = new BeautyPublishBean();
        one.setImagePath(new ArrayList<>(PhoneMedia.PICTURES.subList(0, 1)));
        NormalPublishActivity composer = NormalPublishActivityTest.compose(one, 0);
        NormalPublishActivityTest.uploaded(composer, 1);
        GridView pictures = composer.findViewById(R.id.picture_grid);
        pictures.getChildAt(0).findViewById(R.id.item_img).performClick();
        Intent open = shadowOf(composer).getNextStartedActivityForResult().intent;
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, open).setup().get();
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.title_tv)).getText().toString());
        preview.findViewById(R.id.right_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        shadowOf(composer).receiveResult(open, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        composer.findViewById(R.id.publish_text).performClick();
        assertEquals("至少选择一张照片！", ShadowToast.getTextOfLatestToast());
    }
}
