/*
 * Holds a prescribed item's name and quantity as text; neither constructor sets img.
 */
package com.lorbera.pharm.pharm.model;

public class PrecriptionModel {
    public String name, quantity ,img;

    public PrecriptionModel(String name, String quantity) {
        this.name = name;
        this.quantity = quantity;

    }
    public PrecriptionModel(){

    }
}
