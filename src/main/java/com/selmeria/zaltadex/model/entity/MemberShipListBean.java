/*
 * Wraps three lists of MemberShipItemBean under Variables and then data, in a nested response
 * shape. Reading a list takes getVariables().getData() followed by getTop(), getHotel() or
 * getAirline(), and any level may be null if the input lacked it.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * The membership programmes, by kind.
 */
public class MemberShipListBean {
    /**
     * The field is spelled Variables with a capital V, while the accessors give the JavaBeans
     * property name variables; anything mapping by field name sees the capitalised spelling.
     */
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public static class VariablesBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private List<MemberShipItemBean> top;
            private List<MemberShipItemBean> hotel;
            private List<MemberShipItemBean> airline;

            public List<MemberShipItemBean> getTop() {
                return top;
            }

            public void setTop(List<MemberShipItemBean> top) {
                this.top = top;
            }

            public List<MemberShipItemBean> getHotel() {
                return hotel;
            }

            public void setHotel(List<MemberShipItemBean> hotel) {
                this.hotel = hotel;
            }

            public List<MemberShipItemBean> getAirline() {
                return airline;
            }

            public void setAirline(List<MemberShipItemBean> airline) {
                this.airline = airline;
            }
        }
    }
}
