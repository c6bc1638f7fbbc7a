/*
 * Holds the list of payment methods as PaytypelistBean entries. Each entry has display fields such
 * as icon, color, logo and name, plus fee and sort values kept as strings. Both classes implement
 * Serializable so the whole object can be serialized, provided the list implementation stored in
 * paytypelist is serializable too.
 */
package com.soltevel.yuanmeng.bean;

import java.io.Serializable;
import java.util.List;

public class PayTypeInfo implements Serializable
{

	private List<PaytypelistBean> paytypelist;

    public List<PaytypelistBean> getPaytypelist()
    {
        return paytypelist;
    }

    public void setPaytypelist(List<PaytypelistBean> paytypelist)
    {
        this.paytypelist = paytypelist;
    }

    /**
     * Static, so instances carry no reference to an enclosing PayTypeInfo and can be created on
     * their own, for example while filling the list.
     */
    public static class PaytypelistBean implements Serializable
    {
        private int icon ;// 图标
        private int icon_color;
        private String class_name;
        private String description;
        private String id;
        private String logo;
        /**
         * Kept as a string, so any arithmetic on the fee must parse it first.
         */
        private String pay_fee;
        private String pay_name;
        /**
         * Stored as text, so ordering entries by this field without parsing compares characters,
         * and 10 would sort before 9.
         */
        private String sort;

        public int getIcon() {
			return icon;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}

		public int getIcon_color() {
			return icon_color;
		}

		public void setIcon_color(int icon_color) {
			this.icon_color = icon_color;
		}

		public String getClass_name()
        {
            return class_name;
        }

        public void setClass_name(String class_name)
        {
            this.class_name = class_name;
        }

        public String getDescription()
        {
            return description;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public String getLogo()
        {
            return logo;
        }

        public void setLogo(String logo)
        {
            this.logo = logo;
        }

        public String getPay_fee()
        {
            return pay_fee;
        }

        public void setPay_fee(String pay_fee)
        {
            this.pay_fee = pay_fee;
        }

        public String getPay_name()
        {
            return pay_name;
        }

        public void setPay_name(String pay_name)
        {
            this.pay_name = pay_name;
        }

        public String getSort()
        {
            return sort;
        }

        public void setSort(String sort)
        {
            this.sort = sort;
        }
    }
}
