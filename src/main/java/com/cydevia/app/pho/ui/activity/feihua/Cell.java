package com.cydevia.app.pho.ui.activity.feihua;

/**
 * One tile of the 飞花令 word grid: the position the Sudoku views give it (they draw the tile from
 * it as its top-left corner) and whether the player's line passes through it.
 */
public class Cell {
    private int centerX;
    private int centerY;
    private boolean selected;

    public Cell(int centerX, int centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
