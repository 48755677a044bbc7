/*
 * Holds two image host base urls, one https and one http.
 */
package com.rentelor.tvflow.utils;

public class ImageHosts {
    public static String imageHttpsUrl = "https://img2.images.example/";
    public static String imageHttpUrl = "http://img1.images.example/";

}
