/*
 * Shows five selectable images in a fanned row, a large center image for the current selection, a
 * marker view and a numeric label, and opens a web screen for the chosen item. The selection is
 * held in choose_position (0 to 4) and indexes szb_image_list. The small images, the left and
 * right arrows, the back button and the center image all report to the single onClick handler.
 * Arrow presses wrap the index and then call performClick on the matching small image, so the
 * marker move and label update are written only once, in onClick. The marker's last offset is kept
 * in local_x and local_y, so each move starts where the previous one ended.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zszpw_5.bean.AdvDataShare;

import java.util.ArrayList;
import java.util.List;

public class HzwShuZiBaoIndexActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "HzwShuZiBaoIndexActivity";
    private ImageButton back_img;
    private ImageView small_image1, small_image2, small_image3, small_image4, small_image5;
    private ImageView big_image1, big_image2, big_image3, big_image4, big_image5;
    /**
     * Drawable ids in selection order, where index i is shown when choose_position is i. It must
     * hold five entries to match the 0 to 4 range used throughout.
     */
    private List<Integer> szb_image_list = new ArrayList<Integer>();
    /**
     * Starts at 2, the middle item, which onCreate shows in the center image before any click.
     */
    private int choose_position = 2;
    /**
     * Offset where the marker was last placed, used as the from-point of the next
     * TranslateAnimation. Both start at 0, so the first move begins from the marker's layout
     * position.
     */
    private float local_x, local_y;
    private TextView choose_point_text;
    private ImageView hu_point, left_button, right_button, shuzibao_center_image;
    /**
     * Reused for every center-image change; built in onCreate before InitView, which starts it on
     * the center image.
     */
    private AlphaAnimation alphaAnimation;
    private TranslateAnimation translateAnimation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because the platform rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hzw_shu_zi_bao_index);

        // This order fixes which drawable each position shows, and it must stay aligned with the
        // title and url chosen per position in onClick.
        szb_image_list.add(R.drawable.cb_image);
        szb_image_list.add(R.drawable.mrsb_image);
        szb_image_list.add(R.drawable.hzrb_image);
        szb_image_list.add(R.drawable.dskb_image);
        szb_image_list.add(R.drawable.dszb_image);

        // Zero duration makes the animation finish as soon as it starts, ending at full opacity.
        alphaAnimation = new AlphaAnimation(0.3f, 1f);
        alphaAnimation.setDuration(0);

        // InitView starts alphaAnimation on the center image, so the animation must already exist.
        // The initial image is set afterwards from the default position 2.
        InitView();
        shuzibao_center_image.setImageResource(szb_image_list.get(choose_position));
    }

    /**
     * Moves the selection one step left, wrapping 0 to 4. For example, from 0 the index becomes 4
     * and small_image5 is clicked, which moves the marker to the rightmost spot and sets the label
     * to 5.
     */
    private void LeftAction() {
        if (choose_position == 0) {
            choose_position = 4;
        } else {
            choose_position--;
        }

        shuzibao_center_image.setImageResource(szb_image_list.get(choose_position));
        shuzibao_center_image.startAnimation(alphaAnimation);
        // performClick runs onClick for that small image, which sets choose_position to the same
        // value again and also moves the marker and updates the label. Without it the arrows would
        // change only the center image.
        if (choose_position == 0) {
            small_image1.performClick();
        } else if (choose_position == 1) {
            small_image2.performClick();
        } else if (choose_position == 2) {
            small_image3.performClick();
        } else if (choose_position == 3) {
            small_image4.performClick();
        } else if (choose_position == 4) {
            small_image5.performClick();
        }

    }

    /**
     * Mirror of LeftAction that steps right and wraps 4 to 0; from 2 it goes to 3 and clicks
     * small_image4.
     */
    private void RightAction() {
        if (choose_position == 4) {
            choose_position = 0;
        } else {
            choose_position++;
        }

        shuzibao_center_image.setImageResource(szb_image_list.get(choose_position));
        shuzibao_center_image.startAnimation(alphaAnimation);
        if (choose_position == 0) {
            small_image1.performClick();
        } else if (choose_position == 1) {
            small_image2.performClick();
        } else if (choose_position == 2) {
            small_image3.performClick();
        } else if (choose_position == 3) {
            small_image4.performClick();
        } else if (choose_position == 4) {
            small_image5.performClick();
        }
    }

    /**
     * Looks up every view and routes clicks to this activity. The arrows and small images have the
     * click sound turned off.
     */
    private void InitView() {
        back_img = (ImageButton) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);

        hu_point = (ImageView) findViewById(R.id.hu_point);
        left_button = (ImageView) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        left_button.setSoundEffectsEnabled(false);
        right_button = (ImageView) findViewById(R.id.right_button);
        right_button.setOnClickListener(this);
        right_button.setSoundEffectsEnabled(false);
        shuzibao_center_image = (ImageView) findViewById(R.id.shuzibao_center_image);
        shuzibao_center_image.setOnClickListener(this);
        shuzibao_center_image.startAnimation(alphaAnimation);

        small_image1 = (ImageView) findViewById(R.id.image1);
        // Each small image gets a zero-length rotation around its own center, with fillAfter set
        // so the tilt stays. The angles -28, -14, 360, 14 and 28 lay the five items out in a fan,
        // and the 360 turn leaves the middle one upright.
        RotateAnimation ra1 = new RotateAnimation(0, -28, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra1.setFillAfter(true);
        ra1.setDuration(0);
        small_image1.startAnimation(ra1);
        small_image1.setSoundEffectsEnabled(false);
        small_image1.setOnClickListener(this);

        small_image2 = (ImageView) findViewById(R.id.image2);
        RotateAnimation ra2 = new RotateAnimation(0, -14, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra2.setFillAfter(true);
        ra2.setDuration(0);
        small_image2.startAnimation(ra2);
        small_image2.setSoundEffectsEnabled(false);
        small_image2.setOnClickListener(this);

        small_image5 = (ImageView) findViewById(R.id.image5);
        RotateAnimation ra5 = new RotateAnimation(0, 28, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra5.setFillAfter(true);
        ra5.setDuration(0);
        small_image5.startAnimation(ra5);
        small_image5.setSoundEffectsEnabled(false);
        small_image5.setOnClickListener(this);

        small_image4 = (ImageView) findViewById(R.id.image4);
        RotateAnimation ra4 = new RotateAnimation(0, 14, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra4.setFillAfter(true);
        small_image4.startAnimation(ra4);
        ra4.setDuration(0);
        small_image4.setSoundEffectsEnabled(false);
        small_image4.setOnClickListener(this);

        small_image3 = (ImageView) findViewById(R.id.image3);
        RotateAnimation ra3 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra3.setFillAfter(true);
        ra3.setDuration(0);
        small_image3.startAnimation(ra3);
        small_image3.setSoundEffectsEnabled(false);
        small_image3.setOnClickListener(this);

        choose_point_text = (TextView) findViewById(R.id.choose_point_text);

    }

    /**
     * Returning true lets the inflated menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hzw_shu_zi_bao_index, menu);
        return true;
    }

    /**
     * Single handler for all clickable views, dispatched by view id. The image1 to image5 cases
     * are also reached from LeftAction and RightAction through performClick.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.image1:
                choose_position = 0;
                shuzibao_center_image.setImageResource(szb_image_list.get(choose_position));
                shuzibao_center_image.startAnimation(alphaAnimation);

                // Marker targets depend on the shared screen density value: one set of offsets
                // when it equals 480 and a smaller set otherwise. For image1 at 480, a first move
                // goes from (0, 0) to (-315, 72), and those values are stored as the next start.
                if (AdvDataShare.SCREEN_DENSITY_DPI == 480) {
                    translateAnimation = new TranslateAnimation(local_x, -315f, local_y, 72f);
                    local_x = -315;
                    local_y = 72;
                } else {
                    translateAnimation = new TranslateAnimation(local_x, -205f, local_y, 50f);
                    local_x = -205;
                    local_y = 50;
                }
                // Zero duration with fillAfter makes the marker jump straight to the target and
                // stay there instead of returning to its layout position.
                translateAnimation.setDuration(0);
                translateAnimation.setFillAfter(true);
                hu_point.startAnimation(translateAnimation);
                // The label shows the one-based number of the selected item, which is the position
                // plus one.
                choose_point_text.setText("1");
                break;
            case R.id.image2:
                choose_position = 1;
                shuzibao_center_image.setImageResource(szb_image_list.get(choose_position));
                shuzibao_center_image.startAnimation(alphaAnimation);

                if (AdvDataShare.SCREEN_DENSITY_DPI == 480) {
                    translateAnimation = new TranslateAnimation(local_x, -150f, local_y, 11f);
                    local_x = -150;
                    local_y = 11;
                } else {
                    translateAnimation = new TranslateAnimation(local_x, -95f, local_y, 9f);
                    local_x = -95;
                    local_y = 9;
                }
                translateAnimation.setDuration(0);
                translateAnimation.setFillAfter(true);
                hu_point.startAnimation(translateAnimation);
                choose_point_text.setText("2");
                break;
            case R.id.image3:
                choose_position = 2;
                shuzibao_center_image.setImageResource(szb_image_list.get(choose_position));
                shuzibao_center_image.startAnimation(alphaAnimation);

                // The middle item uses the same tiny offset at every density, putting the marker
                // back at about its layout position.
                translateAnimation = new TranslateAnimation(local_x, 0.1f, local_y, 0.1f);
                translateAnimation.setDuration(0);
                translateAnimation.setFillAfter(true);
                hu_point.startAnimation(translateAnimation);
                // Stored after the animation starts, unlike the other cases. The order does not
                // matter, because the animation already received the old values as its from-point.
                local_x = 0.1f;
                local_y = 0.1f;
                choose_point_text.setText("3");
                break;
            case R.id.image4:
                choose_position = 3;
                shuzibao_center_image.setImageResource(szb_image_list.get(choose_position));
                shuzibao_center_image.startAnimation(alphaAnimation);

                // image4 and image5 use positive x offsets that sit opposite image2 and image1 on
                // the left side.
                if (AdvDataShare.SCREEN_DENSITY_DPI == 480) {
                    translateAnimation = new TranslateAnimation(local_x, 150, local_y, 14);
                    local_x = 150;
                    local_y = 14;
                } else {
                    translateAnimation = new TranslateAnimation(local_x, 100, local_y, 12);
                    local_x = 100;
                    local_y = 12;
                }
                translateAnimation.setDuration(0);
                translateAnimation.setFillAfter(true);
                hu_point.startAnimation(translateAnimation);
                choose_point_text.setText("4");
                break;
            case R.id.image5:
                choose_position = 4;
                shuzibao_center_image.setImageResource(szb_image_list.get(choose_position));
                shuzibao_center_image.startAnimation(alphaAnimation);

                if (AdvDataShare.SCREEN_DENSITY_DPI == 480) {
                    translateAnimation = new TranslateAnimation(local_x, 315, local_y, 72);
                    local_x = 315;
                    local_y = 72;
                } else {
                    translateAnimation = new TranslateAnimation(local_x, 205, local_y, 52);
                    local_x = 205;
                    local_y = 52;
                }
                translateAnimation.setDuration(0);
                translateAnimation.setFillAfter(true);
                hu_point.startAnimation(translateAnimation);
                choose_point_text.setText("5");
                break;
            // Closes this screen, returning to whatever activity launched it.
            case R.id.back_img:
                finish();
                break;
            case R.id.left_button:
                LeftAction();
                break;
            case R.id.right_button:
                RightAction();
                break;
            // Passes a url and a program_title extra for the selected item under those keys; with
            // position 2 the url ends in type=1.
            case R.id.shuzibao_center_image:
                Intent intent = new Intent(this, ShuZiBaoWebActivity.class);
                if (choose_position == 0) {
                    intent.putExtra("url", "http://appm.newsportal.example/api/shuzibaozhi_list.php?type=4");
                    intent.putExtra("program_title", "城报");
                } else if (choose_position == 1) {
                    intent.putExtra("program_title", "每日商报");
                    intent.putExtra("url", "http://appm.newsportal.example/api/shuzibaozhi_list.php?type=3");
                } else if (choose_position == 2) {
                    intent.putExtra("program_title", "杭州日报");
                    intent.putExtra("url", "http://appm.newsportal.example/api/shuzibaozhi_list.php?type=1");
                } else if (choose_position == 3) {
                    intent.putExtra("program_title", "都市快报");
                    intent.putExtra("url", "http://appm.newsportal.example/api/shuzibaozhi_list.php?type=2");
                } else if (choose_position == 4) {
                    intent.putExtra("program_title", "都市周报");
                    intent.putExtra("url", "http://appm.newsportal.example/api/shuzibaozhi_list.php?type=5");
                }
                // choose_position only ever holds 0 to 4, so one branch above has always added
                // both extras before the launch.
                startActivity(intent);
                break;
        }
    }
}
