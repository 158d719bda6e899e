// The Alipay order (biz_content) of a payment: amount, trade number, subject and its terms.
package com.cynelio.meetingshare.alipay;

/**
 * AliPayLaunch.payV2 writes this object as fastjson JSON after "biz_content=", so the getter
 * names, underscores included, become the JSON keys the payment reads; renaming a getter renames
 * its key.
 */
public class AliPayBean {

    /**
     * A field left null is left out of that JSON under fastjson's default settings.
     */
    private String timeout_express;
    private String body;
    private String product_code;
    private String subject;
    private String out_trade_no;
    /**
     * Kept as text, so the amount goes into the JSON exactly as it was set.
     */
    private String total_amount;

    public String getTimeout_express() {
        return timeout_express;
    }

    public void setTimeout_express(String timeout_express) {
        this.timeout_express = timeout_express;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
