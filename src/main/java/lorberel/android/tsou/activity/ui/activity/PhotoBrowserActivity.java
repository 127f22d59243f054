/*
 * Full-screen image pager. The intent's imageUrls array feeds a PagerAdapter that makes one
 * ImageView per page, and curImageUrl chooses the start page. The counter text is set once at
 * start and then by the page-change listener, always as position plus one over the total.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity3;
import lorberel.android.tsou.activity.utils.ImageLoaderUtils;

/**
 * Shows the page's images (imageUrls) one a page, from the one tapped (curImageUrl), with its
 * number ("2/5"); a tap on the image closes it.
 */
public class PhotoBrowserActivity extends BaseActivity3 {

    private String[] imageUrls;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        // The intent must carry imageUrls, because the count, the page images, the start index and
        // the counter all read this array.
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        tvIndex = (TextView) findViewById(R.id.tv_photo_index);
        ViewPager vpPhoto = (ViewPager) findViewById(R.id.vp_photo);
        vpPhoto.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its ImageView, so the object returned by instantiateItem is
                // matched by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoBrowserActivity.this);
                // Images are loaded when the pager creates a page and their views are removed in
                // destroyItem, so only pages the ViewPager keeps alive hold views.
                ImageLoaderUtils.displayImage(imageUrls[position], image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // indexOf returns -1 when curImageUrl is missing or not in the array, and max turns that
        // into page 0. Example: urls {a, b, c} with curImageUrl b give 1, shown as 2/3.
        int current = Math.max(0, Arrays.asList(imageUrls).indexOf(getIntent().getStringExtra("curImageUrl")));
        vpPhoto.setCurrentItem(current, false);
        // Called directly so the counter has a value even if no page-change event fires for the
        // start page.
        showIndex(current);
    }

    private void showIndex(int position) {
        tvIndex.setText((position + 1) + "/" + imageUrls.length);
    }
}
