// Stand-in for the maker's image library (not served): one picked image.
package com.youyi.imgsdklibrary.data;

public class ImageBean {
    private String imagePath;

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
