/*
 * Wraps a contact list response: Gson reads userList into contacts and the counters newUserAdd and
 * userCount as strings, leaving any absent key null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactList {
    @SerializedName("newUserAdd")
    private String newAdd;
    @SerializedName("userCount")
    private String userCount;
    /**
     * The JSON key is userList, not contacts; a response without it leaves this null rather than
     * empty, so callers must check before iterating.
     */
    @SerializedName("userList")
    private ArrayList<Contact> contacts;

    public ArrayList<Contact> getContacts() {
        return contacts;
    }

    public String getNewAdd() {
        return newAdd;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setContacts(ArrayList<Contact> contacts) {
        this.contacts = contacts;
    }

    public void setNewAdd(String newAdd) {
        this.newAdd = newAdd;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }
}
