package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the lzy image picker's grid (a device's UI, kept plain): the pictures in the
 * device's Pictures folder as a list to tick, at most the picker's select limit; 完成 hands the
 * ticked ones back (RESULT_CODE_ITEMS).
 */
public class ImageGridActivity extends Activity {
    private final List<File> pictures = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the real picker, which reads every device image from the MediaStore, this lists
        // only files directly in the Pictures folder.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<String> names = new ArrayList<>();
        for (File f : files == null ? new File[0] : files) {
            if (f.getName().matches("(?i).+\\.(png|jpe?g|gif|webp)")) {
                pictures.add(f);
                names.add(f.getName());
            }
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(done);
        page.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(page);
    }

    private void done() {
        ArrayList<ImageItem> chosen = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        // Ticks are not capped as in the real picker; only the first selectLimit ticked rows are
        // returned (limit 9, 12 ticked: 3 dropped).
        for (int i = 0; i < pictures.size() && chosen.size() < ImagePicker.getInstance().getSelectLimit(); i++) {
            if (checked.get(i)) {
                ImageItem item = new ImageItem();
                item.path = pictures.get(i).getPath();
                item.name = pictures.get(i).getName();
                chosen.add(item);
            }
        }
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, chosen));
        finish();
    }
}
