/*
 * Serializable pair of a time and a content string for one resume entry. OpenStylistStaffInfoBean
 * keeps a list of these, so this type must stay Serializable for that bean to serialize.
 */
package com.solnonor.enterprise.stylist.model.openstylist.staffinfo;

import java.io.Serializable;

public class CurriculumVitaeInfoBean implements Serializable {
    private String curriculumVitaeTime;
    private String curriculumVitaeContent;

    public String getCurriculumVitaeTime() {
        return curriculumVitaeTime;
    }

    public void setCurriculumVitaeTime(String curriculumVitaeTime) {
        this.curriculumVitaeTime = curriculumVitaeTime;
    }

    public String getCurriculumVitaeContent() {
        return curriculumVitaeContent;
    }

    public void setCurriculumVitaeContent(String curriculumVitaeContent) {
        this.curriculumVitaeContent = curriculumVitaeContent;
    }
}
