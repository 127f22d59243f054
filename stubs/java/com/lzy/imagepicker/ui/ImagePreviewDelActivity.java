package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Stand-in for the lzy image picker's preview (a device's UI, kept plain): shows the chosen
 * picture with the picker's image loader; 删除 takes it out; leaving hands back the pictures left
 * (RESULT_CODE_BACK).
 */
public class ImagePreviewDelActivity extends Activity {
    private ArrayList<ImageItem> images;
    private int position;
    private ImageView picture;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        Button delete = new Button(this);
        delete.setText("删除");
        // Deletes at once, without the real preview's confirmation dialog.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                images.remove(position);
                if (images.isEmpty()) {
                    finish();
                } else {
                    position = Math.min(position, images.size() - 1);
                    show();
                }
            }
        });
        picture = new ImageView(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(delete);
        page.addView(picture, new LinearLayout.LayoutParams(-1, -1));
        setContentView(page);
        show();
    }

    private void show() {
        // Shows one picture instead of the real preview's swipeable pager, and passes 0 where that
        // passes the screen width and height.
        ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(position).path, picture, 0, 0);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        setResult(ImagePicker.RESULT_CODE_BACK, new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images));
        super.finish();
    }
}
