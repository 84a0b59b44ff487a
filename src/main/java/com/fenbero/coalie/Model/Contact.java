/*
 * Pairs a name with a code in public fields any caller can change.
 */
package com.fenbero.coalie.Model;

public class Contact {
    public String name;
    public String code;


    public Contact(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
