/*
 * Binds a NewBanner item to a carousel page like HomeBannerHolder, but passes topimg to the image
 * loader unchanged, so it must already be a full URL. It also always hides the logo text.
 * createView must run before UpdateUI on the same instance, since UpdateUI writes into the views
 * that createView stores.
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

public class OpinionBannerHolder implements Holder<NewBanner> {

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
        // With a null topimg nothing is updated; exceptions inside are printed and the page keeps
        // any earlier content.
        if (data.getTopimg() != null) {
            try {
                tv.setText(data.getTitle());

                    ImageLoaderUtils.displayImage( data.getTopimg(), mImageView);
                    tvLogo.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
