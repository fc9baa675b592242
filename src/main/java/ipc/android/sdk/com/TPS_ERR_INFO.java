/*
 * Holds an error reply of code, message, uid and ac for XStream. Because of XStreamAlias, XStream
 * writes or reads the object under the element name xml.
 */
package ipc.android.sdk.com;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("xml")
public class TPS_ERR_INFO extends AbstractDataSerialBase {
    String ac;
    int err;
    String msg;
    int uid;


    /**
     * The only constructor requires all four values.
     */
    public TPS_ERR_INFO(int err, String msg, int uid, String ac) {
        this.err = err;
        this.msg = msg;
        this.uid = uid;
        this.ac = ac;
    }

    public String getAc() {
        return ac;
    }

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public int getUid() {
        return uid;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
