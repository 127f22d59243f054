/*
 * Base fragment that keeps its host context and activity from onAttach and adds a
 * tap-to-dismiss-keyboard touch handler to its root view. It also offers a shortcut that starts an
 * activity from a class.
 */
package lorberel.android.tsou.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class BaseTabFragment extends Fragment {

    /**
     * These stay null until onAttach runs.
     */
    protected Context context;
    protected FragmentActivity activity;

    protected final String TAG = this.getClass().getSimpleName();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // On each finger-down anywhere on the root view, the soft keyboard is hidden if some view
        // holds focus and has a window token.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 隐藏键盘
                    if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                        m.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Returning true consumes every touch on the root view, so it does not pass on to
                // views behind it.
                return true;
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        this.activity = (FragmentActivity) context;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * This relies on getActivity(), so it only works while the fragment is attached.
     */
    public void startActivity(Class<?> pClass) {
        startActivity(new Intent(getActivity(), pClass));
    }

}
