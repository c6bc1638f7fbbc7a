/*
 * Groups a CustomerBean holding four balance strings with an OrderBean holding an amount string
 * and a float todayamount. Neither nested class has setters or constructors, so their fields stay
 * null, or 0 for the float, unless written directly.
 */
package com.soltevel.yuanmeng.bean;

public class HuaBiInfo {
    private CustomerBean customer;
    private OrderBean order;

    public CustomerBean getCustomer() {
        return customer;
    }

    public OrderBean getOrder() {
        return order;
    }

    public static class CustomerBean {
        private String balance;
        private String offline_balance;
        private String point_coin;
        private String financial_coin;

        public String getBalance() {
            return balance;
        }

        public String getOffline_balance() {
            return offline_balance;
        }

        public String getPoint_coin() {
            return point_coin;
        }

        public String getFinancial_coin() {
            return financial_coin;
        }
    }

    public static class OrderBean {
        private String amount;
        /**
         * A float, unlike amount, so it reads 0.0 when never written and carries float rounding.
         */
        private float todayamount;

        public String getAmount() {
            return amount;
        }

        public float getTodayamount() {
            return todayamount;
        }
    }
}
