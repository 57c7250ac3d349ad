/*
 * Plain holder for one goods card, with name, picture, price and amount all kept as strings.
 */
package com.selmeria.zaltadex.model;

/**
 * Goods card of the new mall, shown inline in a thread.
 */
public class GoodNewCardBean {

    private String name;
    private String pic1;
    /**
     * The price is a string, so formatting or arithmetic happens in callers.
     */
    private String price1;
    /**
     * The amount is kept as a string, like the price.
     */
    private String buyamount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getBuyamount() {
        return buyamount;
    }

    public void setBuyamount(String buyamount) {
        this.buyamount = buyamount;
    }
}
