/*
 * Error code and error message carried by each inner response entity; until the setters run, they
 * stay at their defaults, 0 and null.
 */
package com.rennoza.eurgoapp.entities;

import java.io.Serializable;

public class MainRespEntity implements Serializable {

    private int errorCode;

    private String errorMessge;

    public MainRespEntity(){
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessge() {
        return errorMessge;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessge(String errorMessge) {
        this.errorMessge = errorMessge;
    }
}
