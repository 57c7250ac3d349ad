/*
 * Holds seven string fields prefixed it618_, covering name, shop id, two prices, a large picture,
 * a sale count and a count. Plain getters and setters store and return them with no conversion,
 * and each stays null until set.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

public class GoodCardBean implements Serializable {
    private String it618_name;
    private String it618_shopid;
    /**
     * Both prices are text, so comparing or subtracting them needs parsing first. Unparseable or
     * null values are not caught here.
     */
    private String it618_price;
    private String it618_uprice;
    private String it618_picbig;
    /**
     * Counts are strings too; "100" sorts before "20" as text, so order numerically only after
     * parsing.
     */
    private String it618_salecount;
    private String it618_count;

    public String getIt618_shopid() {
        return it618_shopid;
    }

    public void setIt618_shopid(String it618_shopid) {
        this.it618_shopid = it618_shopid;
    }

    public String getIt618_name() {
        return it618_name;
    }

    public void setIt618_name(String it618_name) {
        this.it618_name = it618_name;
    }

    public String getIt618_price() {
        return it618_price;
    }

    public void setIt618_price(String it618_price) {
        this.it618_price = it618_price;
    }

    public String getIt618_uprice() {
        return it618_uprice;
    }

    public void setIt618_uprice(String it618_uprice) {
        this.it618_uprice = it618_uprice;
    }

    public String getIt618_picbig() {
        return it618_picbig;
    }

    public void setIt618_picbig(String it618_picbig) {
        this.it618_picbig = it618_picbig;
    }

    public String getIt618_salecount() {
        return it618_salecount;
    }

    public void setIt618_salecount(String it618_salecount) {
        this.it618_salecount = it618_salecount;
    }

    public String getIt618_count() {
        return it618_count;
    }

    public void setIt618_count(String it618_count) {
        this.it618_count = it618_count;
    }
}
