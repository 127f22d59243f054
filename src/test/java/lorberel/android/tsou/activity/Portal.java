package lorberel.android.tsou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test steps shared by the portal's member and service screens' tests. */
final class Portal {
    private Portal() {}

    /** The stand-in server and the member who uses the screen. */
    static void setUp(String userId) {
        Testing.server();
        AdvDataShare.userId = userId;
    }

    /** Taps a picker and, once its list has come from the server, the entry with the given text. */
    static void choose(Activity screen, int picker, String entry) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(picker).performClick();
        Testing.waitFor("the list of " + entry, () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != before && !(d instanceof ProgressDialog) && d.isShowing();
        });
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        int i = Arrays.asList(list.getItems()).indexOf(entry);
        if (i < 0) {
            throw new AssertionError(entry + " not in " + Arrays.toString(list.getItems()));
        }
        list.clickOnItem(i);
    }

    /** The entries of the picker list showing now. */
    static CharSequence[] entries() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
    }

    /**
     * Picks a photo from the gallery as a user would (the button opens the 相册/拍照 choice, the
     * gallery and then the cropper, which hands back a bitmap) and returns the PNG of that photo.
     */
    static byte[] pickPhoto(Activity screen, int button, int colour) {
        screen.findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity shadow = shadowOf(screen);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri inGallery = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(inGallery));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap photo = Bitmap.createBitmap(crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0),
                Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    static byte[] pickPhoto(Activity screen, int button) {
        return pickPhoto(screen, button, Color.rgb(0x3F, 0x51, 0xB5));
    }

    /** A collection of the stand-in's store, read back over HTTP. */
    static JsonArray stored(String collection) {
        return Testing.stored(collection);
    }

    /** The last object of a stored collection whose field has the value. */
    static JsonObject last(String collection, String field, String value) {
        JsonObject found = null;
        for (JsonElement e : stored(collection)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    /** The image the stand-in keeps under a path, as the PNG bytes that were uploaded. */
    static byte[] upload(String path) {
        return java.util.Base64.getDecoder().decode(last("uploads", "path", path).get("data").getAsString());
    }
}
