/*
 * Draws a 4x4 grid of word tiles and checks whether the user drags across them in the order given
 * by two or three answer lines. setword or the four-argument setword2 supply the words and the
 * lines, each line being comma-separated 1-based cell numbers. drawCell turns the joined lines
 * into 0-based indices in arrnum and puts word i on cell arrnum[i]. Touch down and move add each
 * unselected answer cell under the finger to mSbSelected. Touch up compares that path with each
 * line, sets the matching flag and reports through OnItemClickListener. Matched cells stay
 * highlighted, and a wrong path is undone back to them.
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

public class SudokuView extends View {
    /**
     * Sizes in dp, converted to pixels by FeiHuaDensityUtil.dip2px in init; DEFALUT_SPACE serves
     * both as the outer margin and as the gap between neighbouring cells.
     */
    private static final int DEFALUT_CELL_WIDTH = 70;
    private static final int DEFALUT_SPACE = 17;
    private static final int DEFALUT_CELL_STROKE_WIDTH = 2;
    private Paint mPaintNormal;
    private Paint mPaintSelected;
    private int mCellRadius;
    private int mSpace;
    /**
     * Cells in row-major order, index = row * 4 + column, so the 1-based number 6 in a line maps
     * to index 5, which is row 1, column 1.
     */
    private Cell[] mCells = new Cell[16];

    private int mCellWidth; //方块的宽度
    private int mCellStrokeWidth;//直线的粗细
    /**
     * Set true on every touch up, and back to false when a wrong path leaves no line matched or
     * when setword2(list) starts a new round.
     */
    private boolean mFinish = false;
    private int mWidth;
    private int mHeight;

    /**
     * Word i is drawn on cell arrnum[i], so the list is ordered like the answer lines joined in
     * order, and its size must not exceed the number of cell numbers in those lines.
     */
    private ArrayList<FeiHuaBean> wordList = new ArrayList<>();
    /**
     * Path of the current drag as 0-based indices, each followed by a comma, e.g. "0,1,2,". Touch
     * up builds the same form from the answer lines, so a plain string comparison decides a match.
     * Order counts: "2,1,0," does not match the line "1,2,3".
     */
    private StringBuffer mSbSelected = new StringBuffer(20);
    private float mCurrentX; //当前的x坐标
    private float mCurrentY; //当前的y坐标

    private Paint whitetextpaint;
    private Paint bluetextpaint;


    /**
     * Answer lines as comma-separated 1-based cell numbers. These defaults hold until setword or
     * setword2 replace them, and line2_1 is only checked in three-line mode.
     */
    private String lin2 = "4,5,6";
    private String lin1 = "1,2,3";
    private String line2_1="7,8,9";

    private String shuju;
    /**
     * 0-based indices of every cell named in the active lines, rebuilt on each draw. Touch
     * handling only selects cells listed here, so it relies on the view having drawn at least
     * once.
     */
    private String[] arrnum;

    /**
     * Mode: 2 after the four-argument setword2, which checks three lines. Any other value (0 by
     * default, 1 after setword) checks lin1 and lin2 only.
     */
    private int  biaoji=0;

    /**
     * Set to 1 when lin1, lin2 or line2_1 respectively has been traced correctly. They are cleared
     * by setword2(list), or by the next touch down once every line of the current mode is done.
     */
    int biaoji1=0;
    int biaoji2=0;
    int biaoji3=0;
    public SudokuView(Context context) {
        super(context);
        init();
    }

    public SudokuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SudokuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Switches to two-line mode and redraws with the new words and lines. Cell selections, match
     * flags and the path are left as they were.
     */
    public void setword(ArrayList<FeiHuaBean> wordList, String lin1, String lin2) {
        biaoji=1;
        this.wordList = wordList;
        this.lin1 = lin1;
        this.lin2 = lin2;
        invalidate();
    }

    /**
     * Same as setword, but enters three-line mode with line2_1 as the third answer.
     */
    public void setword2(ArrayList<FeiHuaBean> wordList, String lin1, String lin2, String line2_1) {
        biaoji=2;
        this.wordList = wordList;
        this.lin1 = lin1;
        this.lin2 = lin2;
        this.line2_1=line2_1;
        invalidate();
    }

    /**
     * Starts a new round with the same lines and mode: it swaps in the words, deselects all cells,
     * empties the path and clears all three match flags before redrawing.
     */
    public void setword2(ArrayList<FeiHuaBean> wordList) {
        this.wordList = wordList;
        for (int i = 0; i < mCells.length; i++) {
            mCells[i].setSelected(false);
        }
        mFinish = false;
        mSbSelected.delete(0, mSbSelected.length());
        biaoji1=0;
        biaoji2=0;
        biaoji3=0;
        invalidate();
    }

    //计算方格的坐标
    private void init() {
        // mCellWidth and mSpace drive layout, hit-testing and the wrap-content size, so they are
        // converted here before the cell positions below are computed from them.
        mCellWidth = FeiHuaDensityUtil.dip2px(getContext(), DEFALUT_CELL_WIDTH);
        mCellRadius = FeiHuaDensityUtil.dip2px(getContext(), DEFALUT_SPACE);
        mCellStrokeWidth = FeiHuaDensityUtil.dip2px(getContext(), DEFALUT_CELL_STROKE_WIDTH);
        mSpace = FeiHuaDensityUtil.dip2px(getContext(), DEFALUT_SPACE);

        mPaintNormal = new Paint();
        mPaintNormal.setColor(Color.parseColor("#FFFFFF"));
        mPaintNormal.setStyle(Paint.Style.FILL);
        mPaintNormal.setAntiAlias(true);

        mPaintSelected = new Paint();
        mPaintSelected.setColor(Color.parseColor("#7BCFA6"));
        mPaintNormal.setStyle(Paint.Style.FILL);
        mPaintNormal.setAntiAlias(true);


        Typeface font = Typeface.create(Typeface.DEFAULT,
                Typeface.NORMAL);

        // Black text for unselected tiles; bluetextpaint below draws white text on selected tiles.
        whitetextpaint = new Paint();
        whitetextpaint.setTypeface(font);
        whitetextpaint.setFakeBoldText(false);
        whitetextpaint.setAntiAlias(true);
        whitetextpaint.setColor(Color.BLACK);
        // Text size is a raw pixel value that dip2px does not touch, while tile size scales with
        // density, so the text-to-tile ratio differs between screens.
        whitetextpaint.setTextSize(75);

        Log.i("textsize", FeiHuaDensityUtil.px2sp(getContext(), 200) + "");

        bluetextpaint = new Paint();
        bluetextpaint.setTypeface(font);
        bluetextpaint.setFakeBoldText(false);
        bluetextpaint.setAntiAlias(true);
        bluetextpaint.setColor(Color.WHITE);
        bluetextpaint.setTextSize(75);


        //计算小方格的坐标
        for (int i = 0; i < mCells.length; i++) {
            // Worked example: i = 6 gives row 1, column 2. With mSpace 17 and mCellWidth 70 px, x
            // is 17 + 2*17 + 2*70 = 191 and y is 17 + 17 + 70 = 104, the tile's top-left corner.
            int row = i / 4;
            int line = i % 4;
            //mCellWidth 方格的边长
            //mSpace 方格之间的间距
            int cellX = this.mSpace + line * mSpace + line * mCellWidth;
            int cellY = this.mSpace + row * mSpace + row * mCellWidth;
            // The values handed to Cell are read back through getCenterX and getCenterY and used
            // as the tile's top-left corner, both when drawing and when hit-testing.
            Cell cell = new Cell(cellX, cellY);
            mCells[i] = cell;
        }
    }


    //重写子view的绘制方法。决定了这个view怎么去绘制
    @Override
    protected void onDraw(Canvas canvas) {
        // Every invalidate redraws all tiles from the current words, lines and selection states.
        super.onDraw(canvas);
        //画方块
        drawCell(canvas);
    }

    //方格
    private void drawCell(Canvas canvas) {

        //验证
        if(biaoji==2){
            // Joins the active lines in order; e.g. "1,2,3" and "4,5,6" give "1,2,3,4,5,6", which
            // becomes the indices 0 through 5 in arrnum.
            shuju = lin1 + "," + lin2+","+line2_1;
        }else{
            shuju = lin1 + "," + lin2;
        }

        //1,2,3,4,5,6
        String shujustring[] = shuju.split(",");
        // Each number is shifted down by one and followed by a comma. split drops the trailing
        // empty piece, so arrnum holds exactly one entry per cell number. A non-numeric entry
        // makes Integer.valueOf throw.
        String zhengque = "";
        for (int i = 0; i < shujustring.length; i++) {
            int a = Integer.valueOf(shujustring[i]);
            zhengque = zhengque + (a - 1) + ",";
        }
        //0,1,2,3,4,5
        arrnum = zhengque.split(",");


        // One tile per word, placed at arrnum[i]. Cells absent from arrnum are never drawn, and
        // touch handling never selects them.
        for (int i = 0; i < wordList.size(); i++) {
            Log.i("i+booble", i + "___" + mCells[i].isSelected());
            // The rectangle spans mCellWidth to the right of and below the cell's stored corner;
            // its fill depends on the cell's selected state.
            RectF rectF = new RectF(mCells[Integer.valueOf(arrnum[i])].getCenterX(),
                    mCells[Integer.valueOf(arrnum[i])].getCenterY(),
                    mCells[Integer.valueOf(arrnum[i])].getCenterX() + mCellWidth,
                    mCells[Integer.valueOf(arrnum[i])].getCenterY() + mCellWidth);
            //画小方块
            //rx:x轴方向的椭圆半径  cx:y轴方向的椭圆半径
            canvas.drawRoundRect(rectF, 10, 10, mCells[Integer.valueOf(arrnum[i])].isSelected() ? mPaintSelected : mPaintNormal);

            //下面是画文字
            if (wordList.get(i) != null) {
                Paint.FontMetrics fm;
                // The text paint follows the same selected state as the tile, so the text colour
                // changes together with the fill.
                Paint p = mCells[Integer.valueOf(arrnum[i])].isSelected() ? bluetextpaint : whitetextpaint;

                fm = p.getFontMetrics();
                float textWidth = p.measureText(wordList.get(i).getName());//获取文本宽度

                // |ascent| - descent serves as the glyph height, and the baseline is set half of
                // it below the tile's middle. E.g. with mCellWidth 210, ascent -70 and descent 18,
                // the height is 52 and the baseline sits at 105 + 26 = 131 from the tile top.
                float wordHeight = Math.abs(fm.ascent) - fm.descent;//文字的高度
                float fontCenterX;//对齐的方式是从什么地方开始画
                float fontCenterY;//对齐的方式是从什么地方开始画

                // Horizontal centring: a 210 px tile with 150 px of text starts the text 30 px in.
                fontCenterX = (mCellWidth - textWidth) / 2f;//设置绘制文字的左上角x的坐标位置，以区域为基准
                fontCenterY = mCellWidth / 2 + wordHeight / 2f; //y坐标几乎就是在正中心了。

                canvas.drawText(wordList.get(i).getName(),
                        mCells[Integer.valueOf(arrnum[i])].getCenterX() + fontCenterX,
                        mCells[Integer.valueOf(arrnum[i])].getCenterY() + fontCenterY, p);


                // On older hardware-accelerated canvases, shadow layers on shapes other than text
                // are only drawn in software, hence the software layer. The shadow set here stays
                // on both paints, so it applies to tiles drawn after this point and on later
                // frames.
                setLayerType(LAYER_TYPE_SOFTWARE, null);
                // 给画笔设置阴影
                mPaintSelected.setShadowLayer(10, 0, 0, Color.parseColor("#CAE2D6"));
                mPaintNormal.setShadowLayer(10, 0, 0, Color.parseColor("#CAE2D6"));

            }
        }
    }


    //线段
    private void drawLine(Canvas canvas) {
        //判断StringBuffer是否为空
        if ("".equals(mSbSelected.toString())) return;
        //0,1,2,3
        String[] strNum = mSbSelected.toString().split(",");
        //前一个将对象
        Cell lastCell = mCells[Integer.valueOf(strNum[0])];
        if (strNum.length > 1) {
            for (int i = 1; i < strNum.length; i++) {
                //下一个将对象
                Cell cell = mCells[Integer.valueOf(strNum[i])];
                canvas.drawLine(lastCell.getCenterX(), lastCell.getCenterY(), cell.getCenterX(), cell.getCenterY(), mPaintSelected);
                lastCell = cell;
            }
        }
        //当前未抬起
        if (!mFinish) {
            canvas.drawLine(lastCell.getCenterX(), lastCell.getCenterY(), mCurrentX, mCurrentY, mPaintSelected);
        }
    }

    /**
     * The resolved width is used for both dimensions, so the view is always square and the
     * resolved height is not applied.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = getRealSize(widthMeasureSpec);
        mHeight = getRealSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mWidth);

    }

    //measureSpec onMeasure传进来的宽和高测量信息
    private int getRealSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);//获取测量模式
        int size = MeasureSpec.getSize(measureSpec);//获取当前父View给的尺寸。
        int realSize;
        if (mode == MeasureSpec.AT_MOST
                || mode == MeasureSpec.UNSPECIFIED) {//固定大小
            realSize = mSpace * 5 + mCellWidth * 4;
        } else {
            realSize = size;
        }
        return realSize;
    }


    //触屏处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Once every line of the current mode is matched, this touch only clears the flags
                // and starts no path. Cells stay highlighted until the following touch up, whose
                // empty path fails every comparison, so it reports onClickCW and deselects all
                // cells.
                if(biaoji==2){
                    //当全部遍历完后
                    if(biaoji1==1&&biaoji2==1&&biaoji3==1){
                        biaoji1=0;
                        biaoji2=0;
                        biaoji3=0;
                    }else{
                        handleDownEvent(event);
                    }
                }else{
                    //当全部遍历完后
                    if(biaoji1==1&&biaoji2==1){
                        biaoji1=0;
                        biaoji2=0;
                    }else{
                        handleDownEvent(event);
                    }
                }

                break;
            // Moves extend the path with each new answer cell the finger enters.
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                // Three-line mode: lin1, lin2 and line2_1 are each compared with the finished
                // path, in that order.
                if(biaoji==2){
//带有3种正确的点击方式

                    mFinish = true;
            //1,2,3,4,5,6
            String lin1s=lin1;
            String lin2s=lin2;
            String line2_1s=line2_1;

            //0,1,2,3,4,5
            String lin1suju = "";
            // Each line is converted to the same "0,1,2," form as mSbSelected, e.g. "4,5,6"
            // becomes "3,4,5,". The split arrays hold the indices used to restore highlights after
            // a wrong path.
            String[] lin1ii = lin1s.split(",");
            for (int i = 0; i < lin1ii.length; i++) {
                int a = Integer.valueOf(lin1ii[i]);
                lin1suju = lin1suju + (a - 1) + ",";
            }
            String lin1shuju[] = lin1suju.split(",");

                    //0,1,2,3,4,5
                    String lin2suju = "";
                    String[] lin2ii = lin2s.split(",");
                    for (int i = 0; i < lin2ii.length; i++) {
                        int a = Integer.valueOf(lin2ii[i]);
                        lin2suju = lin2suju + (a - 1) + ",";
                    }
                    String lin2shuju[] = lin2suju.split(",");

                    //0,1,2,3,4,5
                    String line2_1suju = "";
                    String[] line2_1ii = line2_1s.split(",");
                    for (int i = 0; i < line2_1ii.length; i++) {
                        int a = Integer.valueOf(line2_1ii[i]);
                        line2_1suju = line2_1suju + (a - 1) + ",";
                    }
                    String line2_1shuju[] = line2_1suju.split(",");




                    //回调
                    //mSbSelected.toString() StringBuffer型
                    if(mSbSelected.toString().equals(lin1suju)){
                        biaoji1=1;
                        if(biaoji2==1&&biaoji3==1){
                            listener.onClick2(biaoji1);
                            mSbSelected.delete(0, mSbSelected.length());
                            invalidate();
                        }else{
                            listener.onClick(biaoji1);
                            mSbSelected.delete(0, mSbSelected.length());
                            invalidate();
                        }

                    }else{
                        // lin2 is only tried after lin1 failed, so if two lines held the same
                        // numbers the earlier one would always be the one matched.
                        if(mSbSelected.toString().equals(lin2suju)){
                            biaoji2=1;
                            if(biaoji1==1&&biaoji3==1){
                                listener.onClick2(biaoji1);
                                mSbSelected.delete(0, mSbSelected.length());
                                invalidate();
                            }else{
                                listener.onClick_2(biaoji2);
                                mSbSelected.delete(0, mSbSelected.length());
                                invalidate();
                            }

                        }else{
                            // The third line is only checked in this mode; onClick_3 reports it
                            // when other lines remain unmatched.
                            if(mSbSelected.toString().equals(line2_1suju)){
                                biaoji3=1;
                                if(biaoji1==1&&biaoji2==1){
                                    listener.onClick2(biaoji1);
                                    mSbSelected.delete(0, mSbSelected.length());
                                    invalidate();
                                }else{
                                    listener.onClick_3(biaoji2);
                                    mSbSelected.delete(0, mSbSelected.length());
                                    invalidate();
                                }

                            }else{
                                // Wrong path, including an empty one from a tap in a gap. After
                                // onClickCW every cell is deselected, then the cells of lines
                                // already matched are selected again, which drops whatever this
                                // drag added.
                                listener.onClickCW();  //点击错误
                                          if(biaoji1==1){
                                            for (int i = 0; i < mCells.length; i++) {
                                                mCells[i].setSelected(false);
                                                for(int j=0;j<lin1shuju.length;j++){
                                                    mCells[Integer.valueOf(lin1shuju[j])].setSelected(true);
                                                }
                                                if(biaoji2==1){
                                                    for(int j=0;j<lin2shuju.length;j++){
                                                        mCells[Integer.valueOf(lin2shuju[j])].setSelected(true);
                                                    }
                                                }
                                                if(biaoji3==1){
                                                    for(int j=0;j<line2_1shuju.length;j++){
                                                        mCells[Integer.valueOf(line2_1shuju[j])].setSelected(true);
                                                    }
                                                }
                                            }

                                            mSbSelected.delete(0, mSbSelected.length());
                                            invalidate();
                                        }else{
                                            if(biaoji2==1){
                                                for (int i = 0; i < mCells.length; i++) {
                                                    mCells[i].setSelected(false);
                                                    for(int j=0;j<lin2shuju.length;j++){
                                                        mCells[Integer.valueOf(lin2shuju[j])].setSelected(true);
                                                    }
                                                    if(biaoji==1){
                                                        for(int j=0;j<lin1shuju.length;j++){
                                                            mCells[Integer.valueOf(lin1shuju[j])].setSelected(true);
                                                        }
                                                    }
                                                    if(biaoji3==1){
                                                        for(int j=0;j<line2_1shuju.length;j++){
                                                            mCells[Integer.valueOf(line2_1shuju[j])].setSelected(true);
                                                        }
                                                    }
                                                }

                                                mSbSelected.delete(0, mSbSelected.length());
                                                invalidate();
                                            }else{
                                                if(biaoji3==1){
                                                    for (int i = 0; i < mCells.length; i++) {
                                                        mCells[i].setSelected(false);
                                                        for(int j=0;j<line2_1shuju.length;j++){
                                                            mCells[Integer.valueOf(line2_1shuju[j])].setSelected(true);
                                                        }
                                                        if(biaoji==1){
                                                            for(int j=0;j<lin1shuju.length;j++){
                                                                mCells[Integer.valueOf(lin1shuju[j])].setSelected(true);
                                                            }
                                                        }
                                                        if(biaoji2==1){
                                                            for(int j=0;j<lin2shuju.length;j++){
                                                                mCells[Integer.valueOf(lin2shuju[j])].setSelected(true);
                                                            }
                                                        }
                                                    }

                                                    mSbSelected.delete(0, mSbSelected.length());
                                                    invalidate();
                                                }else{
                                                    // No line matched yet, so the board returns to its
                                                    // starting state with nothing selected.
                                                    for (int i = 0; i < mCells.length; i++) {
                                                        mCells[i].setSelected(false);
                                                    }
                                                    mFinish = false;
                                                    mSbSelected.delete(0, mSbSelected.length());
                                                    invalidate();
                                                }
                                            }
                                        }
                            }
                        }
                    }

//正常的2条
                }else{
                    // Two-line mode, used when biaoji is 0 or 1: the same conversion and
                    // comparison as above, without line2_1.
                    mFinish = true;
                    //1,2,3,4,5,6
                    String lin1s=lin1;
                    String lin2s=lin2;
                                    //0,1,2,3,4,5
                    String lin1suju = "";
                    String[] lin1ii = lin1s.split(",");
                    for (int i = 0; i < lin1ii.length; i++) {
                        int a = Integer.valueOf(lin1ii[i]);
                        lin1suju = lin1suju + (a - 1) + ",";
                    }
                    String lin1shuju[] = lin1suju.split(",");

                                    //0,1,2,3,4,5
                    String lin2suju = "";
                    String[] lin2ii = lin2s.split(",");
                    for (int i = 0; i < lin2ii.length; i++) {
                        int a = Integer.valueOf(lin2ii[i]);
                        lin2suju = lin2suju + (a - 1) + ",";
                    }
                    String lin2shuju[] = lin2suju.split(",");

                                    //回调
                                    //mSbSelected.toString() StringBuffer型
                    if(mSbSelected.toString().equals(lin1suju)){
                        biaoji1=1;
                        if(biaoji2==1){
                            listener.onClick2(biaoji1);
                            mSbSelected.delete(0, mSbSelected.length());
                            invalidate();
                        }else{
                            listener.onClick(biaoji1);
                            mSbSelected.delete(0, mSbSelected.length());
                            invalidate();
                        }

                    }else{
                        if(mSbSelected.toString().equals(lin2suju)){
                            biaoji2=1;
                            if(biaoji1==1){
                                listener.onClick2(biaoji1);
                                mSbSelected.delete(0, mSbSelected.length());
                                invalidate();
                            }else{
                                listener.onClick_2(biaoji2);
                                mSbSelected.delete(0, mSbSelected.length());
                                invalidate();
                            }

                        }else{
                            // Wrong path: only the cells of the line already matched are
                            // reselected, or every cell is cleared if neither line is matched yet.
                            listener.onClickCW();  //点击错误

                            if(biaoji1==1){
                                for (int i = 0; i < mCells.length; i++) {
                                    mCells[i].setSelected(false);
                                    for(int j=0;j<lin1shuju.length;j++){
                                        mCells[Integer.valueOf(lin1shuju[j])].setSelected(true);
                                    }
                                }

                                mSbSelected.delete(0, mSbSelected.length());
                                invalidate();
                            }else{
                                if(biaoji2==1){
                                    for (int i = 0; i < mCells.length; i++) {
                                        mCells[i].setSelected(false);
                                        for(int j=0;j<lin2shuju.length;j++){
                                            mCells[Integer.valueOf(lin2shuju[j])].setSelected(true);
                                        }
                                    }

                                    mSbSelected.delete(0, mSbSelected.length());
                                    invalidate();
                                }else{

                                            for (int i = 0; i < mCells.length; i++) {
                                            mCells[i].setSelected(false);
                                            }
                                            mFinish = false;
                                            mSbSelected.delete(0, mSbSelected.length());
                                            invalidate();


                                }
                            }
                        }
                    }
                }

                break;

        }
        // Returning true for every action keeps this view receiving the MOVE and UP events of a
        // gesture that it accepted on DOWN.
        return true;
    }

    /**
     * 移动处理事件
     *
     * @param event
     */
    private void handleMoveEvent(MotionEvent event) {
        // findCellIndex only returns unselected cells, so a cell joins the path at most once until
        // it is deselected. onClickDJ fires for any such cell, but only cells listed in arrnum are
        // selected and appended, so passing over other cells leaves the path unchanged.
        int index = findCellIndex(event.getX(), event.getY());
        if (index != -1) {//找到了index
            listener.onClickDJ();
            // If a cell number occurs in more than one line, the index is appended once per
            // occurrence in this loop.
            for(int i=0;i<arrnum.length;i++){
                if(arrnum[i].equals(String.valueOf(index))){
                    mCells[index].setSelected(true);
                    mSbSelected.append(index).append(",");
                }
            }

        }
        invalidate();
        mCurrentX = event.getX();
        mCurrentY = event.getY();
    }

    /**
     * 处理点击事件
     *
     * @param event
     */
    private void handleDownEvent(MotionEvent event) {
        // Same selection step as a move, but without onClickDJ, so the path can begin on the cell
        // touched first. A touch in a gap or on a cell outside arrnum starts an empty path.
        int index = findCellIndex(event.getX(), event.getY());
        if (index != -1) {//找到了index
            for(int i=0;i<arrnum.length;i++){
                if(arrnum[i].equals(String.valueOf(index))){
                    mCells[index].setSelected(true);
                    mSbSelected.append(index).append(",");
                }
            }
        }
        invalidate();
        mCurrentX = event.getX();
        mCurrentY = event.getY();
    }


    /**
     * 坐标
     * index
     *
     * @param x
     * @param y
     * @return
     */
    private int findCellIndex(float x, float y) {
        Log.i("x", x + "___event");
        Log.i("y", y + "___event");
        for (int i = 0; i < mCells.length; i++) {
            //如果当前的方块没有被选中
            if (!mCells[i].isSelected()) {
                float cellX = mCells[i].getCenterX();
                float cellY = mCells[i].getCenterY();
                Log.i("x", cellX + "___cellX");
                Log.i("y", cellY + "___cellY");
                float vx = cellX + mCellWidth;
                float vy = cellY + mCellWidth;
                Log.i("x", vx + "___vx");
                Log.i("y", vy + "___vy");

                if ((x <= vx && cellX <= x) && (y <= vy && cellY <= y)) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Must be set before the first touch, since moves over a cell and every touch up call it
     * directly.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onClick, onClick_2 and onClick_3 report lin1, lin2 and line2_1 matched while other lines
     * remain, and onClick2 reports the match that completes every line of the mode. onClickCW
     * reports a touch up whose path matched no line, and onClickDJ a move onto an unselected cell.
     */
    public interface OnItemClickListener {
        //写自己的逻辑操作
        void onClick(int string);
        void onClick2(int string);
        void onClick_2(int string);
        void onClick_3(int string);

        void onClickCW();  //错误

        void onClickDJ();  //经过

    }

}
