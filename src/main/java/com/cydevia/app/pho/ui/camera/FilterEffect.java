package com.cydevia.app.pho.ui.camera;

/**
 * One entry of the photo filter bar: its name, its filter type and its strength (0 = as the type
 * gives it).
 */
public class FilterEffect {

    private final String title;
    private final GPUImageFilterTools.FilterType type;
    private final int degree;

    public FilterEffect(String title, GPUImageFilterTools.FilterType type, int degree) {
        this.title = title;
        this.type = type;
        this.degree = degree;
    }

    public String getTitle() {
        return title;
    }

    public GPUImageFilterTools.FilterType getType() {
        return type;
    }
}
