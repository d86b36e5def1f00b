/*
 * Holds the outcome of a WeChat authorization as a plain bean: the type, an error code and the
 * authorization code, set through the full constructor or the setters.
 */
package unnamed;

/**
 * 微信授权结果
 */

public class WxAuthResult {

    //授权类型
    private int type;
    //错误代码
    private int errCode;
    //授权码
    private String code;

    /**
     * Leaves both ints at 0 and code as null, for callers that fill in the fields later.
     */
    public WxAuthResult() {
    }


    public WxAuthResult(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Log output shows these values under the label WeiXinHelper, so search logs for that
        // name.
        return "WeiXinHelper{" +
                "type=" + type +
                ", errCode=" + errCode +
                ", code='" + code + '\'' +
                '}';
    }
}
