package ipc.android.sdk.com;

/**
 * 本地库接口的参数类型
 */
public class NetSDK_ALARM_ITEM extends AbstractDataSerialBase {
}
