/*
 * Hosts a LiveCommentFragment in fl_comment, built from the extras "id" and "type"; the top-left
 * button closes the screen.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.os.Bundle;
import android.view.View;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity3;
import lorberel.android.tsou.activity.ui.fragment.LiveCommentFragment;

/**
 * Lists the comments of the item id (type 2 a video's, else an article's), with their likes.
 */
public class CommentActivity extends BaseActivity3 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on first creation; after a rotation the FragmentManager
        // restores the existing one, and adding again would stack a second.
        if (savedInstanceState == null) {
            // A missing "type" extra defaults to 1, which by the class comment lists an article's
            // comments.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_comment, LiveCommentFragment.newInstance(getIntent().getStringExtra("id"),
                            getIntent().getIntExtra("type", 1)))
                    .commit();
        }
    }
}
