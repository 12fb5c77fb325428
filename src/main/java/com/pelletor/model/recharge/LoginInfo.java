package com.pelletor.model.recharge;

/**
 * A telecom circle for the recharge picker: its code and its name. Both stay null until they are set.
 */
public class LoginInfo {
    String code;
    String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
