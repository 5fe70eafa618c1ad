/*
 * Checks scanning a code from a picture in the album. The scan screen is opened from home and
 * switched to the grid's second mode. Pictures are then fed through a faked picker result, each
 * registered under its own content URI. A blank picture brings up a localized invalid-code dialog
 * and leaves the screen open, while a zxing-drawn code closes the scan screen and opens the detail
 * of product 1000104.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.zxing.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 24, from the album: the scan screen decodes a picked picture of a code and leads to its product. */
public class ScanAlbumTest extends ShopSteps {

    /** The user taps the album icon; the picker (the host) hands back the picture it was given. */
    private void pickFromAlbum(CaptureActivity scan, Bitmap picture) {
        scan.findViewById(R.id.imge_open).performClick();
        // The album icon starts a chooser whose wrapped EXTRA_INTENT must ask for content.
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The bitmap is written as PNG and registered with the shadow content resolver under the
        // picked URI, so the screen reads those bytes when it opens that URI.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // A new number on each pick keeps the two pictures' URIs apart.
        Uri picked = Uri.parse("content://media/external/images/media/" + (++pictures));
        shadowOf(scan.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes.toByteArray()));
        // The result is delivered for the original request intent, and idle() lets the screen
        // decode and react before the caller checks.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    /**
     * Counts picks in this test instance; JUnit creates a fresh instance for each test, so it
     * starts at 0.
     */
    private int pictures;

    @Test
    public void aPickedPictureOfAProductCodeOpensTheProduct() throws Exception {
        HomeActivity home = home();
        CatalogueSearchTest.shown(home.getWindow().getDecorView(), R.id.logo_saolyisao_iv).performClick();
        CaptureActivity scan = open(CaptureActivity.class);
        GridView modes = scan.findViewById(R.id.grid_view);
        // Clicks the grid's second item, taken as a laid-out child.
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        idle();
        // a picture with no code in it: the screen says so, and scanning starts again once closed
        pickFromAlbum(scan, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        android.app.AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refused != null && refused.isShowing());
        assertEquals(LanguageDaoUtils.getStrByFlag(scan, "SorryBarcodeContentsMayBeInvalid"),
                shadowOf(refused).getMessage().toString());
        // Pressing the positive button closes the dialog, and the screen must stay open rather
        // than finish.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(scan.isFinishing());
        // a picture of the product's code, drawn by zxing
        pickFromAlbum(scan, CodeUtils.createImage("4890000000104", 400, 400, null));
        CaptureActivity s = scan;
        // The scan screen finishes once the code is decoded, and the started detail carries eshop
        // product id 1000104.
        until("the product", s::isFinishing);
        ProductDetailActivity detail = open(ProductDetailActivity.class);
        assertEquals("1000104", ((ProductDetailBody) detail.getIntent().getSerializableExtra("ProductDetailBody")).eshopProductId);
    }
}
