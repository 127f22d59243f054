/*
 * Binds one NewBanner item to a page of a ConvenientBanner carousel. createView inflates the
 * banner layout and keeps its image view and two text views in fields. UpdateUI later writes the
 * item's title and image into those same views, so createView must have run on the instance first.
 * Every branch builds the image URL as the fixed host prefix followed by topimg, and only a type
 * id of "99" shows the logo text.
 */
package lorberel.android.tsou.activity.handler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.model.NewBanner;
import lorberel.android.tsou.activity.utils.ImageLoaderUtils;
import lorberel.android.tsou.activity.utils.StringUtils;

public class HomeBannerHolder implements Holder<NewBanner> {

    private ImageView mImageView;
    private TextView tv;
    private TextView tvLogo;

    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.banner_head_view, null);

        mImageView = (ImageView) relativeLayout.findViewById(R.id.iv_banner);
        tv = (TextView) relativeLayout.findViewById(R.id.tv_banner);
        tvLogo = (TextView) relativeLayout.findViewById(R.id.tv_logo);
        return relativeLayout;
    }

    @Override
    public void UpdateUI(Context context, int position, NewBanner data) {
        // A null topimg skips the whole update, so the page keeps whatever title, image and logo
        // state it had from earlier data.
        if (data.getTopimg() != null) {
            // Exceptions here are printed and swallowed, so a failure after setText leaves the new
            // title beside the old image.
            try {
                tv.setText(data.getTitle());

                // type "99" marks a video banner, which shows the logo overlay
                if ("99".equals(data.getType_id())) {
                    ImageLoaderUtils.displayImage("https://img.news.example/" + data.getTopimg(), mImageView);
                    tvLogo.setVisibility(View.VISIBLE);

                }else if (StringUtils.isEmpty(data.getType_id())){

                    // An empty type id ends the same way as any other non-"99" id, such as "3":
                    // the image is loaded and the logo is hidden.
                    ImageLoaderUtils.displayImage("https://img.news.example/" + data.getTopimg(), mImageView);
                    tvLogo.setVisibility(View.GONE);
                }else  {

                    ImageLoaderUtils.displayImage("https://img.news.example/" + data.getTopimg(), mImageView);
                    tvLogo.setVisibility(View.GONE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
