package com.lorbera.pharm.pharm.model;

/**
 * One row of the order history: the server's time_stamp, status, order_id and type.
 */
public class OrderModel {
    public String date, status, id, type;
}
