/*
 * ResultVo subclass whose data holds one outTradeNo string, read through
 * getData().getOutTradeNo(); either step may yield null.
 */
package com.sollerix.listening.bean;

public class CreateOrderBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String outTradeNo;

        public String getOutTradeNo() {
            return outTradeNo;
        }
    }
}
