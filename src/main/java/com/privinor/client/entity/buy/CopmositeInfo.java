/*
 * Holds one CopmositePortrait in a Serializable bean. Serializing this object also writes the
 * portrait, so a non-null CopmositePortrait must itself be Serializable.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class CopmositeInfo implements Serializable {
    private CopmositePortrait carPortrait;

    public CopmositePortrait getCarPortrait() {
        return carPortrait;
    }

    public void setCarPortrait(CopmositePortrait carPortrait) {
        this.carPortrait = carPortrait;
    }

    @Override
    public String toString() {
        return "CopmositeInfo{" +
                "carPortrait=" + carPortrait +
                '}';
    }
}
