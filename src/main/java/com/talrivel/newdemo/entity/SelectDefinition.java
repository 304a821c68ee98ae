package com.talrivel.newdemo.entity;

/**
 * A definition (video quality) was chosen.
 */
public interface SelectDefinition {
    /**
     * name is the label for the chosen definition. code is the value passed along with it.
     */
    void selectedDefinition(String name, int code);
}
