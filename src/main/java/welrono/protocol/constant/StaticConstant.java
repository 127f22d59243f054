/*
 * Latitude and longitude held in static fields, readable from anywhere in the process.
 */
package welrono.protocol.constant;

/**
 * 运行时共享的值：定位得到的经纬度。
 */
public class StaticConstant {

	public static double latitude;

	public static double longitude;
}
