/*
 * Serializable holder for eight values, an int id plus seven Strings, each with a plain getter and
 * setter and no checks. toString joins all eight into one line for logging or debugging, quoting
 * each String field. No serialVersionUID is declared, so Java computes one from the class shape,
 * and adding or removing a field changes it and breaks reading of objects serialized before.
 */
package com.bravevo.meihaoapp.bean;

import java.io.Serializable;

/**
 *
 * description: 美发秘笈bean
 *
 */

public class BeautySecretBean implements Serializable{

    private String banerImage;
    private String banerImageName;
    /**
     * Defaults to 0 until setId is called.
     */
    private int id;
    private String introductions;
    private String typeImage;
    private String typeImageName;
    private String typeName;
    private String workerName;

    public String getBanerImage() {
        return banerImage;
    }

    public void setBanerImage(String banerImage) {
        this.banerImage = banerImage;
    }

    public String getBanerImageName() {
        return banerImageName;
    }

    public void setBanerImageName(String banerImageName) {
        this.banerImageName = banerImageName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntroductions() {
        return introductions;
    }

    public void setIntroductions(String introductions) {
        this.introductions = introductions;
    }

    public String getTypeImage() {
        return typeImage;
    }

    public void setTypeImage(String typeImage) {
        this.typeImage = typeImage;
    }

    public String getTypeImageName() {
        return typeImageName;
    }

    public void setTypeImageName(String typeImageName) {
        this.typeImageName = typeImageName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    @Override
    public String toString() {
        // Null Strings print as the text null, e.g. typeName='null', because string concatenation
        // converts null that way.
        return "BeautySecretBean{" +
                "banerImage='" + banerImage + '\'' +
                ", banerImageName='" + banerImageName + '\'' +
                ", id=" + id +
                ", introductions='" + introductions + '\'' +
                ", typeImage='" + typeImage + '\'' +
                ", typeImageName='" + typeImageName + '\'' +
                ", typeName='" + typeName + '\'' +
                ", workerName='" + workerName + '\'' +
                '}';
    }
}
