package com.veltavel.hotel.entities;

/**
 * One picture of a carousel (see PicLooperParentEntity): the image address and the page it links
 * to.
 */
public class PicLooperEntity {
    private String imgurl;
    private String linkurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    @Override
    public String toString() {
        // Prints both URLs as they are; string concatenation turns an unset one into "null".
        return "PicLooperEntity{imgurl=" + imgurl + ", linkurl=" + linkurl + "}";
    }
}
