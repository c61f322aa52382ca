/*
 * Plain holder of three public strings, title, subtitle and resource, all set together by its
 * constructor.
 */
package com.belvaria.birthdaysongwithname;

public class DataModel {
    public String title, subtitle, resource;

    public DataModel(String title, String subtitle, String resource) {
        this.title = title;
        this.subtitle = subtitle;
        this.resource = resource;
    }

}
