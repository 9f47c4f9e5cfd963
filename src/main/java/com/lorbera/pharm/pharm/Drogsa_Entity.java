/*
 * Plain holder for one item's name, quantity, image name and id, all kept as strings in public
 * fields with matching getters and setters; no validation or conversion happens here.
 */
package com.lorbera.pharm.pharm;

public class Drogsa_Entity {
    public String item_name,quantity,image_name,item_id;

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }


    public String getItem_name() {
        return item_name;
    }

    public String getQuantity() {
        return quantity;
    }
    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getImage_name() {
        return image_name;
    }
    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_id() {
        return item_id;
    }
}
