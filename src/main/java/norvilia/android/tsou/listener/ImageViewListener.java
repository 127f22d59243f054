/*
 * Reports a click on the image at an int position.
 */
package norvilia.android.tsou.listener;

public interface ImageViewListener {

	void onClickImageView(int position);
}
