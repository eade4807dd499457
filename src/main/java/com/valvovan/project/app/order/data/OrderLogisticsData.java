package com.valvovan.project.app.order.data;

import java.util.List;

/**
 * An order's logistics as OrderLogisticsListActivity shows them: the express company, the waybill
 * number and the trace, whose entries are those of OrderExpressTrackData.
 */
public class OrderLogisticsData {

    public static class DataBean {

        private String expressSign;
        private String oddNumber;
        private List<OrderExpressTrackData.DataBeanX> traceList;

        public String getExpressSign() {
            return expressSign;
        }

        public String getOddNumber() {
            return oddNumber;
        }

        public List<OrderExpressTrackData.DataBeanX> getTraceList() {
            return traceList;
        }
    }
}
