/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package lorberel.android.tsou.activity.event;

public class DoActInfoEvent {
}
