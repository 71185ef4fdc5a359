/*
 * Holds one employee's ID, Name and UserId as plain strings; the capitalised field names are used
 * as they stand, and no value is checked or converted here.
 */
package com.velvorix.service.entities;

/**
 * An employee of a department, as the ERP lists them.
 */
public class EmployeeEntity {
    private String ID;
    private String Name;
    private String UserId;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

}
