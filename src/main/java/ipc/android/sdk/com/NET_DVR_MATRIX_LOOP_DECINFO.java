package ipc.android.sdk.com;

/**
 * 本地库接口的参数类型
 */
public class NET_DVR_MATRIX_LOOP_DECINFO extends AbstractDataSerialBase {
}
