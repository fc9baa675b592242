/*
 * Integer constants for pan-tilt-zoom command codes: power-on switches at 2 to 7, speed-driven
 * lens and head motions at 11 to 25, and a stop code of 26. They are plain ints rather than an
 * enum, so nothing in the class limits a value to this set.
 */
package ipc.android.sdk.com;

/**
 * The values skip 8 to 10. PTZ_PRESET_TYPE uses 8, 9 and 39, so none of these codes collides with
 * a preset code.
 */
public class PTZ_CMD_TYPE
{
    public static final int LIGHT_PWRON  = 2;          // 接通灯光电源  */
    public static final int WIPER_PWRON  = 3;          // 接通雨刷开关  */
    public static final int FAN_PWRON    = 4;          // 接通风扇开关  */
    public static final int HEATER_PWRON = 5;          // 接通加热器开关    */
    public static final int AUX_PWRON1   = 6;          // 接通辅助设备开关  */
    /**
     * Continues the auxiliary switch range straight after AUX_PWRON1.
     */
    public static final int AUX_PWRON2   = 7;  
    public static final int ZOOM_IN_VALUE = 11;        // 焦距以速度SS变大(倍率变大)
    public static final int ZOOM_OUT_VALUE = 12;       // 焦距以速度SS变小(倍率变小)
    public static final int FOCUS_NEAR  = 13;          // 焦点以速度SS前调
    public static final int FOCUS_FAR   = 14;          // 焦点以速度SS后调
    public static final int IRIS_OPEN   = 15;          // 光圈以速度SS扩大    */
    public static final int IRIS_CLOSE  = 16;          // 光圈以速度SS缩小    */
    public static final int TILT_UP     = 17;          // 云台以SS的速度上仰  */
    public static final int TILT_DOWN   = 18;          // 云台以SS的速度下俯  */
    public static final int PAN_LEFT    = 19;          // 云台以SS的速度左转  */
    public static final int PAN_RIGHT   = 20;          // 云台以SS的速度右转  */
    public static final int UP_LEFT     = 21;          // 云台以SS的速度上仰和左转    */
    public static final int UP_RIGHT    = 22;          // 云台以SS的速度上仰和右转    */
    public static final int DOWN_LEFT   = 23;          // 云台以SS的速度下俯和左转    */
    public static final int DOWN_RIGHT  = 24;          // 云台以SS的速度下俯和右转    */
    public static final int PAN_AUTO    = 25;          // 云台以SS的速度左右自动扫描  */
    /**
     * Follows PAN_AUTO at 25 and is the only motion-range code whose comment gives no speed SS.
     */
    public static final int STOPACTION  = 26; 

}
