/*
 * Holds an image name and path; the constructor takes name first.
 */
package com.lorbera.pharm.pharm.model;

public class ImageModel {
    public String path,name;
    public ImageModel(String name,String path){
        this.path=path;
        this.name=name;
    }
}
