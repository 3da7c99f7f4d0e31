/*
 * Serializable record of an int id and three strings, filled by the only constructor and then read
 * or replaced through getters and setters.
 */
package com.cydevia.app.pho.ui.beans;

import java.io.Serializable;

public class SoundtrackInfo implements Serializable {

    private int Id;
    private String Title;
    private String Name;
    private String Path;

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getName() {
        return Name;
    }

    public String getPath() {
        return Path;
    }

    /**
     * Takes id, title, name and path in that order and stores each unchecked; with no no-argument
     * constructor, every instance needs all four values up front.
     */
    public SoundtrackInfo(int Id, String Title, String Name, String Path) {
        this.Id = Id;
        this.Title = Title;
        this.Name = Name;
        this.Path = Path;
    }

}
