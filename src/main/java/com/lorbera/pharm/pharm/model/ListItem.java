/*
 * One price-table row as text fields; neither constructor sets date, and the empty one sets
 * nothing.
 */
package com.lorbera.pharm.pharm.model;

public class ListItem {

    public String name;
    public String mrp,price,date;

    public ListItem(String name, String mrp, String price) {
            this.name=name;
            this.mrp=mrp;
            this.price=price;
    }
    public ListItem () {}
}
