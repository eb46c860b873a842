// Stands in for cn.jiguang.verifysdk.api.VerifyListener (JVerification, not served): the result of loginAuth.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
