/*
 * A Parceler value of a user's id and name. The empty constructor and package-private fields let
 * Parceler rebuild it.
 */
package com.syvavia.form.model;

import org.parceler.Parcel;

/** A user picked as a form assignee. */
@Parcel
public class FormUserModel {
    String userId;
    String name;

    public FormUserModel() {
    }

    public FormUserModel(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
