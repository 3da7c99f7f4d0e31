/*
 * Holds a record's int id, title, name and int path, set through the constructor and changed
 * through plain setters.
 */
package com.cydevia.app.pho.ui.activity.read;

public class YinyueData {
    private int Id;//id
    private String Title;
    private String Name;
    private int Path;

    public void setId(int id) {
        Id = id;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPath(int path) {
        Path = path;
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

    public int getPath() {
        return Path;
    }

    public YinyueData(int id, String title, String name, int path) {

        Id = id;
        Title = title;
        Name = name;
        Path = path;
    }
}
