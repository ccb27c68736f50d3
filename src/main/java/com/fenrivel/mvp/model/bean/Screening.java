package com.fenrivel.mvp.model.bean;

/**
 * One condition of the customer screening, sent in the "where" list of the customer list
 * request. value is left unset when no checkbox of the row is ticked.
 */
public class Screening {

    private String id;
    private String[] value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String[] getValue() {
        return value;
    }

    public void setValue(String[] value) {
        this.value = value;
    }
}
