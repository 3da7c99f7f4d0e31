/*
 * Draws up to 25 word tiles on a 5-by-5 grid and tracks finger touches across its cells. setword
 * or setword2 stores the word list and one-based cell positions given as comma-separated strings,
 * then invalidates. onDraw joins those strings, converts them to zero-based cell indices, and
 * paints each word's rounded tile and centered text at its matching cell. Down and move touches
 * mark the cell under the finger as selected and append its index to mSbSelected, and a selected
 * cell is drawn with the fake-bold text paint. The cell grid is laid out once in init, so cell
 * size and spacing stay fixed for the view's lifetime.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class FX2SudokuView extends View {

    /**
     * 默认的宽度和空白
     */
    private static final int DEFALUT_CELL_WIDTH = 28;
    private static final int DEFALUT_CELL_STROKE_WIDTH = 2;
    private static final int DEFALUT_SPACE = 7;

    private int mCellWidth;
    private int mCellRadius;
    private int mCellStrokeWidth;
    /**
     * 宫格之间的空隙
     */
    private int mSpace;

    /**
     * 默认的几个画笔，正常，选中
     */
    private Paint mPaintNormal;
    private Paint mPaintSelected;
    /**
     * One entry per grid cell in row-major order: index i sits in row i / 5 and column i % 5.
     */
    private Cell[] mCells = new Cell[25];
    private boolean mFinish = false;
    private float mCurrentX;
    private float mCurrentY;
    private int mWidth;
    private int mHeight;

    // 添加文字画笔
    private Paint whitetextpaint;
    private Paint bluetextpaint;
    /**
     * Entry i is drawn at the i-th position listed in lin1/lin2/line2_1, so the list must not hold
     * more entries than positions listed.
     */
    private ArrayList<FeiHuaBean> wordList = new ArrayList<>();

    int biaoji1 = 0;
    int biaoji2 = 0;

    public FX2SudokuView(Context context) {
        super(context);

        init();
    }

    public FX2SudokuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FX2SudokuView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shows a word list with two position groups. biaoji is left as is, so after a setword2 call
     * the third group line2_1 is still joined in on the next draw.
     */
    public void setword(ArrayList<FeiHuaBean> wordList, String shuju, String shuju2) {

        this.wordList = wordList;
        this.lin1 = shuju;
        this.lin2 = shuju2;
        invalidate();
    }

    /**
     * Switches drawing to three position groups (biaoji = 2); shuju3 supplies the third group,
     * joined after shuju and shuju2.
     */
    public void setword2(ArrayList<FeiHuaBean> wordList, String shuju, String shuju2, String shuju3) {
        biaoji = 2;
        this.wordList = wordList;
        this.lin1 = shuju;
        this.lin2 = shuju2;
        this.line2_1 = shuju3;
        invalidate();
    }

    /**
     * Runs from every constructor before any measure or draw, because onMeasure, onDraw and touch
     * lookup all read the pixel sizes and the cell array filled here.
     */
    private void init() {

        mCellWidth = FeiHuaDensityUtil.dip2px(getContext(), DEFALUT_CELL_WIDTH);
        mCellRadius = FeiHuaDensityUtil.dip2px(getContext(), DEFALUT_SPACE);
        mCellStrokeWidth = FeiHuaDensityUtil.dip2px(getContext(), DEFALUT_CELL_STROKE_WIDTH);
        mSpace = FeiHuaDensityUtil.dip2px(getContext(), DEFALUT_SPACE);


        mPaintNormal = new Paint();
        mPaintNormal.setColor(Color.parseColor("#FFFFFF"));
        mPaintNormal.setStyle(Paint.Style.FILL);
        mPaintNormal.setAntiAlias(false);

        mPaintSelected = new Paint();
        mPaintSelected.setColor(Color.parseColor("#FFFFFF"));
        mPaintNormal.setStyle(Paint.Style.FILL);
        mPaintNormal.setAntiAlias(true);


        /**
         * 添加文字画笔
         * */
        Typeface typeface2 = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        whitetextpaint = new Paint();
        whitetextpaint.setTypeface(typeface2);

        whitetextpaint.setFakeBoldText(false);
        whitetextpaint.setAntiAlias(true);
        whitetextpaint.setColor(Color.BLACK);
        // Text sizes are raw pixels and are not scaled by density like the cell sizes.
        whitetextpaint.setTextSize(35);

        Log.i("textsize", FeiHuaDensityUtil.px2sp(getContext(), 200) + "");

        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        bluetextpaint = new Paint();
        bluetextpaint.setTypeface(typeface);
        bluetextpaint.setFakeBoldText(true);
        bluetextpaint.setAntiAlias(true);
        bluetextpaint.setColor(Color.BLACK);
        bluetextpaint.setTextSize(35);


        // Cell i's top-left corner is the column and row times the cell width, plus one gap before
        // each column or row, including the outer margin. For i = 7 with width 84 and space 21:
        // column 2 gives x = 2*84 + 3*21 = 231, and row 1 gives y = 84 + 2*21 = 126.
        for (int i = 0; i < 25; i++) {
            int cellX = (i % 5) * mCellWidth + (i % 5 + 1) * mSpace;
            int cellY = (i / 5) * mCellWidth + (i / 5 + 1) * mSpace;
            Cell cell = new Cell(cellX, cellY);
            mCells[i] = cell;
        }

    }

    /**
     * A value of 2 selects three position groups in drawCell; any other value uses two.
     */
    private int biaoji = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCell(canvas);
    }

    private String shuju;
    /**
     * Default one-based positions, used until setword supplies others.
     */
    private String lin1 = "1,2,3";
    private String lin2 = "4,5,6";
    private String line2_1 = "7,8,9";

    /**
     * Each tile is drawn from the cell's getCenterX/getCenterY point across mCellWidth to the
     * right and down. findCellIndex tests the same box, so touches and drawn tiles line up.
     */
    private void drawCell(Canvas canvas) {
        if (biaoji == 2) {
            shuju = lin1 + "," + lin2 + "," + line2_1;
        } else {
            shuju = lin1 + "," + lin2;

        }

        // 把从 1 开始的位置转换成从 0 开始的宫格下标
        String[] split = shuju.split(",");
        // Every entry must parse as an integer from 1 to 25; otherwise Integer.valueOf throws or
        // the cell lookup goes out of range. Example: "1,2,3" and "4,5,6" become "0,1,2,3,4,5,",
        // and split drops the trailing empty piece, leaving six indices.
        String xuuanshuju = "";
        for (int i = 0; i < split.length; i++) {
            int i1 = Integer.valueOf(split[i]) - 1;
            xuuanshuju += i1 + ",";

        }
        String[] xuanzhong = xuuanshuju.split(",");
        // Word i is paired with xuanzhong[i], so list order decides which cell shows each word.
        for (int i = 0; i < wordList.size(); i++) {
            Log.i("i+booble", i + "___" + mCells[i].isSelected());
            canvas.drawRoundRect(new RectF(mCells[Integer.valueOf(xuanzhong[i])].getCenterX(), mCells[Integer.valueOf(xuanzhong[i])].getCenterY(), mCells[Integer.valueOf(xuanzhong[i])].getCenterX() + mCellWidth, mCells[Integer.valueOf(xuanzhong[i])].getCenterY() + mCellWidth),
                    10, 10, mCells[Integer.valueOf(xuanzhong[i])].isSelected() ? mPaintSelected : mPaintNormal);

            if (wordList.get(Integer.valueOf(i)) != null) {

                Paint textpaint = whitetextpaint;
                if (mCells[Integer.valueOf(xuanzhong[i])].isSelected()) {
                    textpaint = bluetextpaint;
                } else {
                    textpaint = whitetextpaint;
                }
                float text_width = textpaint.measureText(wordList.get(i).getName());//获取文字的长度
                Paint.FontMetrics fontMetrics = textpaint.getFontMetrics();
                // This baseline offset puts the text's visual middle at the cell middle: half the
                // cell plus half of (ascent height minus descent). With width 84, ascent -33 and
                // descent 9: 42 + (33 - 9) / 2 = 54. mCellWidth / 2 is integer division, so an odd
                // width rounds down.
                float v = mCellWidth / 2 + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
                // Centers horizontally. A 70 px word in an 84 px cell starts (84 - 70) / 2 = 7 px
                // in; a word wider than the cell gets a negative offset and spills past both
                // edges.
                float offsetX = (mCellWidth - text_width) / 2;
                float textX = mCells[Integer.valueOf(xuanzhong[i])].getCenterX() + offsetX;

                float textY = mCells[Integer.valueOf(xuanzhong[i])].getCenterY() + v;
                canvas.drawText(wordList.get(i).getName(), textX, textY, textpaint);
                // Shadow layers on shape drawing need software rendering when the view is hardware
                // accelerated. The shadows set here apply to rectangles drawn after this point.
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // 被选中图层的阴影设置
                mPaintSelected.setShadowLayer(10, 0, 0, Color.parseColor("#CAE2D6"));
                // 正常图层的阴影设置
                mPaintNormal.setShadowLayer(10, 0, 0, Color.parseColor("#CAE2D6"));
            }
        }
    }

    /**
     * Joins the getCenterX/getCenterY points of the selected cells in selection order. While
     * mFinish is false, it then draws a last segment from the latest cell to the finger position.
     */
    private void drawLine(Canvas canvas) {
        // An empty mSbSelected means nothing is selected and there is no start cell.
        if ("".equals(mSbSelected.toString())){
            return;
        }
        String[] numbers = mSbSelected.toString().split(",");

        Cell start, end;

        start = mCells[Integer.valueOf(numbers[0])];

        if (numbers.length > 1) {
            for (int i = 1; i < numbers.length; i++) {
                end = mCells[Integer.valueOf(numbers[i])];
                canvas.drawLine(start.getCenterX(), start.getCenterY(), end.getCenterX(), end.getCenterY(), mPaintSelected);
                start = end;
            }
        }

        if (!mFinish) {
            canvas.drawLine(start.getCenterX(), start.getCenterY(), mCurrentX, mCurrentY, mPaintSelected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = getRealSize(widthMeasureSpec);
        mHeight = getRealSize(heightMeasureSpec);

        // The width is used for both sides, so the view is always square and the height spec does
        // not affect the result.
        setMeasuredDimension(mWidth, mWidth);
    }

    private int getRealSize(int measureSize) {
        int mode = View.MeasureSpec.getMode(measureSize);
        int size = View.MeasureSpec.getSize(measureSize);
        int result = size;
        // EXACTLY keeps the parent's size; otherwise the view asks for five cells plus six gaps,
        // e.g. 5*84 + 6*21 = 546 px.
        if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.UNSPECIFIED) {
            result = 5 * mCellWidth + 6 * mSpace;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDownEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(event);
                break;
            case MotionEvent.ACTION_UP:

                break;
        }

        // Returning true for every action, including ACTION_DOWN, keeps the following move and up
        // events coming to this view.
        return true;
    }

    /**
     * 保存的选中数字的下标
     */
    private StringBuffer mSbSelected = new StringBuffer(20);

    /**
     * Redraws on every move, hit or not, and records the finger position used by drawLine's
     * trailing segment. invalidate only schedules the draw, so setting the position after it still
     * reaches that draw.
     */
    private void handleMoveEvent(MotionEvent event) {
        int index = findCellIndex(event.getX(), event.getY());

        if (index != -1) {
            // 记录选中过的下标
            mCells[index].setSelected(true);
            // The replace removes the space, so this appends the index followed by a comma.
            mSbSelected.append(index + " ,".replace(" ", ""));
        }
        invalidate();

        mCurrentX = event.getX();
        mCurrentY = event.getY();
    }

    private void handleDownEvent(MotionEvent event) {
        int index = findCellIndex(event.getX(), event.getY());

        if (index != -1) {
            // 记录选中过的下标
            mCells[index].setSelected(true);
            mSbSelected.append(index + " ,".replace(" ", ""));
            // Down redraws only when a cell was hit, unlike move.
            invalidate();
        }

        mCurrentX = event.getX();
        mCurrentY = event.getY();
    }

    /**
     * 获取当前手指指向的宫格的下标
     */
    private int findCellIndex(float x, float y) {
        Log.i("x", x + "___" + "event");
        Log.i("y", y + "___" + "event");
        // Already-selected cells are skipped, so a cell joins mSbSelected at most once while its
        // flag stays set.
        for (int i = 0; i < 25; i++) {
            if (mCells[i].isSelected()) {
                continue;
            }
            float cellX = mCells[i].getCenterX();
            float cellY = mCells[i].getCenterY();
            Log.i("x", cellX + "___" + "cellX");
            Log.i("y", cellY + "___" + "cellY");
            float vx = cellX + mCellWidth;
            float vy = cellY + mCellWidth;
            Log.i("x", vx + "___" + "vx");
            Log.i("y", vy + "___" + "vy");
            // Bounds are inclusive. With mSpace above zero the boxes do not touch, so a point hits
            // at most one cell, and points in the gaps return -1.
            if ((x <= vx) && (x >= cellX) && (y <= vy) && (y >= cellY)) {
                return i;
            }
        }

        return -1;
    }

    private FX2SudokuView.OnItemClickListener listener;

    public void setOnItemClickListener(FX2SudokuView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receivers of cell positions; setOnItemClickListener stores one, replacing any earlier one.
     */
    public interface OnItemClickListener {
        void onClick(int position);

        void onClick2(int position);
    }

}
