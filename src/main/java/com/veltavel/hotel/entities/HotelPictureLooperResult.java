/*
 * Carries a result whose payload is a list of BackInfoEntity image records. Each record pairs
 * Image_Path, Image_Type, a description and two boolean flags with Hotel_Id, Room_Id and its own
 * Id. All of these are strings except the int type and the two flags. The outer class only stores
 * and returns the list.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

public class HotelPictureLooperResult extends BaseResult{
    /**
     * Null until setBackInfo runs. The getter returns the stored list itself, so callers must
     * check for null, and any changes they make to it alter this result.
     */
    private List<BackInfoEntity> BackInfo;

    public List<BackInfoEntity> getBackInfo() {
        return BackInfo;
    }

    public void setBackInfo(List<BackInfoEntity> BackInfo) {
        this.BackInfo = BackInfo;
    }

    public static class BackInfoEntity implements Serializable{

        /**
         * Ids and the creation date are kept as text, and nothing here parses them.
         */
        private String Hotel_Id;
        private String Id;
        private String Image_CreateDate;
        private String Image_Descrition;
        /**
         * Both flags are primitives that start at false, so an absent value reads as false; their
         * getters use the get prefix rather than is.
         */
        private boolean Image_IsRemote;
        private boolean Image_IsValid;
        private String Image_Path;
        private int Image_Type;
        private String Room_Id;

        public String getHotel_Id() {
            return Hotel_Id;
        }

        public String getId() {
            return Id;
        }

        public String getImage_CreateDate() {
            return Image_CreateDate;
        }

        public String getImage_Descrition() {
            return Image_Descrition;
        }

        public boolean getImage_IsRemote() {
            return Image_IsRemote;
        }

        public boolean getImage_IsValid() {
            return Image_IsValid;
        }

        public String getImage_Path() {
            return Image_Path;
        }

        public int getImage_Type() {
            return Image_Type;
        }

        public String getRoom_Id() {
            return Room_Id;
        }

        public void setHotel_Id(String Hotel_Id) {
            this.Hotel_Id = Hotel_Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setImage_CreateDate(String Image_CreateDate) {
            this.Image_CreateDate = Image_CreateDate;
        }

        public void setImage_Descrition(String Image_Descrition) {
            this.Image_Descrition = Image_Descrition;
        }

        public void setImage_IsRemote(boolean Image_IsRemote) {
            this.Image_IsRemote = Image_IsRemote;
        }

        public void setImage_IsValid(boolean Image_IsValid) {
            this.Image_IsValid = Image_IsValid;
        }

        public void setImage_Path(String Image_Path) {
            this.Image_Path = Image_Path;
        }

        public void setImage_Type(int Image_Type) {
            this.Image_Type = Image_Type;
        }

        public void setRoom_Id(String Room_Id) {
            this.Room_Id = Room_Id;
        }
    }
}
