/*
 * Pairs a no string with a name string in public mutable fields; the no-arg constructor leaves
 * both null.
 */
package com.velvorix.service.entities;

public class WorkOrderStatusEntity  {

    public String no;
    public String name;

    public WorkOrderStatusEntity() {
    }

    public WorkOrderStatusEntity(String no, String name) {
        this.no = no;
        this.name = name;
    }
}
