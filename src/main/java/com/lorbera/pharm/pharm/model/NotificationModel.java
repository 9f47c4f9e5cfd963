/*
 * Holds a notification's title, message and path as text; neither constructor sets date.
 */
package com.lorbera.pharm.pharm.model;

public class NotificationModel {
    public String title,message,path,date;
    public NotificationModel(String title, String message, String path) {
        this.title=title;
        this.message=message;
        this.path=path;
    }
    public NotificationModel(){}
    }
