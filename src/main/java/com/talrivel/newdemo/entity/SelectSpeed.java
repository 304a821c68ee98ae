package com.talrivel.newdemo.entity;

/**
 * A play speed was chosen.
 */
public interface SelectSpeed {
    /**
     * speed is passed on as chosen, with no range check here.
     */
    void selectedSpeed(float speed);
}
