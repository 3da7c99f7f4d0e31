/*
 * Holds a name, a quhao code and a numeric id.
 */
package com.cydevia.app.pho.ui.beans;

public class DiQuReMenBean{
    private int id;
    private String name,quhao;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Both strings are required at construction; id stays 0 until setId is called.
     */
    public DiQuReMenBean(String name, String quhao) {
        super();
        this.name = name;
        this.quhao = quhao;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuhao() {
        return quhao;
    }

    public void setQuhao(String quhao) {
        this.quhao = quhao;
    }
}
