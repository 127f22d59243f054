/*
 * Shows a centred dialog built from the frag_report layout, sized to 80% of the screen width and
 * 50% of its height, whose close icon dismisses it. An OnInputListener passed to the constructor
 * is kept in a public field.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import lorberel.android.tsou.activity.R;

/**
 * Suppressed because of the constructor that takes a listener; when the framework recreates a
 * fragment it uses the no-argument constructor, so onInputListener is then null.
 */
@SuppressLint("ValidFragment")
public class ReportFragment extends DialogFragment implements View.OnClickListener {

    private ImageView back;
    public OnInputListener onInputListener;
    AlertDialog show;
    public ReportFragment() {
    }

    public ReportFragment( OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_report, null);

        back =  view.findViewById(R.id.right_btn);
        back.setOnClickListener(this);


        show = new AlertDialog.Builder(getActivity()).show();
        show.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show.getWindow().setContentView(view);
        show.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Superseded: the attributes set below overwrite this width and height.
        show.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        show.getWindow().setGravity(Gravity.CENTER);
        show.setCanceledOnTouchOutside(false);
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams p = show.getWindow().getAttributes();  //获取对话框当前的参数值
        // Sizes are truncated to int: on a 1080 by 1920 screen the dialog becomes 864 wide and 960
        // tall.
        p.width = (int) (screenWidth * 0.8);    //宽度设置为屏幕的0.8
        p.height = (int) (screenHeight * 0.5);    //高度设置为屏幕的0.5
        show.getWindow().setAttributes(p);
        // Cleared after the content view is installed so a text input in the layout can raise the
        // soft keyboard.
        show.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


        return show;
    }
    public interface OnInputListener {
        public void onInputComplete(String text);
    }


    @Override
    public void onClick(View view) {
        // The close icon is the only view given this listener, so it is the only case.
        switch (view.getId()){
            case R.id.right_btn:
                show.dismiss();
                break;
        }
    }
}
