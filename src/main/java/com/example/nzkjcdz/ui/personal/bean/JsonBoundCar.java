/*
 * Holder for a numeric result code and a message string.
 */
package com.example.nzkjcdz.ui.personal.bean;

public class JsonBoundCar  {
    public int code;
    public String msg;
}
