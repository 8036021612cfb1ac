/*
 * Gson response bean holding level pictures, read from the JSON key LevelPictureList.
 */
package com.kk.framework.mile.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetLevelPicturesGsonBean extends BaseBean {

    @SerializedName("LevelPictureList")
    private ArrayList<LllustrantionsBearVO> levelPictureList;

    public ArrayList<LllustrantionsBearVO> getLevelPictureList() {
        // A missing list, or a null passed to the setter, is replaced by a stored empty list, so
        // this getter never returns null.
        if (levelPictureList == null) {
            levelPictureList = new ArrayList<>();
        }
        return levelPictureList;
    }

    public void setLevelPictureList(ArrayList<LllustrantionsBearVO> levelPictureList) {
        this.levelPictureList = levelPictureList;
    }
}
