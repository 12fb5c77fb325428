package com.pelletor.model.recharge;

/**
 * A mobile operator for the recharge picker: its name and its code. Each stays null until its setter is called.
 */
public class LoginCredentials {
    private String name;

    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
