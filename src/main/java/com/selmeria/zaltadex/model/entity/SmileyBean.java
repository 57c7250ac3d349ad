package com.selmeria.zaltadex.model.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A smiley: the code typed into a post and its image. Kept on the device (xUtils 3 table, also
 * the older version's DbUtils table).
 */
@Table(name = "smiley")
public class SmileyBean implements Serializable {
    /**
     * The database assigns this id on insert, so it reads 0 on a bean that has not been saved yet.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "code")
    private String code;
    @Column(name = "image")
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
