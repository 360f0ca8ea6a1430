/*
 * Persistent address record mapped by xUtils annotations; equals and hashCode look only at address
 * and ignore id, district and coordinates.
 */
package com.privinor.client.entity.buy;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A searched place, kept in the xUtils database as address history. Two entries are equal when
 * their addresses are, so a place picked again is not saved twice.
 */
@Table(name = "position")
public class PositionEntity {
    /**
     * autoGen lets the database assign the key on insert; this class has no getter or setter for
     * it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "address")
    private String address;
    @Column(name = "district")
    private String district;
    @Column(name = "latitude")
    private double latitude;
    @Column(name = "longitude")
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PositionEntity)) {
            return false;
        }
        // Two entries at the same address but different coordinates compare equal; a null address
        // equals only another null address.
        String other = ((PositionEntity) o).address;
        return address == null ? other == null : address.equals(other);
    }

    @Override
    public int hashCode() {
        // Uses 0 for a null address so hashCode stays consistent with equals, which treats two
        // null addresses as equal.
        return address == null ? 0 : address.hashCode();
    }
}
