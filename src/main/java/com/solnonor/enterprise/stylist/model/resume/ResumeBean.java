/*
 * Holds one resume entry, made of an id, a time string and its content text, as a serializable
 * bean with getters and setters.
 */
package com.solnonor.enterprise.stylist.model.resume;

import java.io.Serializable;

public class ResumeBean implements Serializable{

    private String id;
    /**
     * The time is kept as a plain string, so no date format is checked or parsed here.
     */
    private String curriculumVitaeTime;
    private String curriculumVitaeContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
