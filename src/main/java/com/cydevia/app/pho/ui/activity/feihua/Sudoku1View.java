/*
 * A 5-by-5 grid of word tiles that the user solves by dragging across tiles in a set order.
 * Callers pass the words and two or three answer lines to setword or setword2; each line is a
 * comma-separated list of 1-based cell numbers. drawCell turns these into 0-based cells and paints
 * only the tiles they name. Down and move events select tiles that belong to any answer line and
 * record their order in mSbSelected. On release, that order is compared exactly with each line,
 * and the listener is told about a correct line, all lines solved, or a miss. The cells' selected
 * flags are shared by drawing, hit testing and checking, and setword2(list) resets them for a new
 * round.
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

/**
 * Cells are laid out row-major, so cell i sits in row i / 5 and column i % 5. The draw, hit-test
 * and check code all use these 0-based indices.
 */
public class Sudoku1View extends View {
	// 25 个小的格子放在一个大格子里面

	private static final int DEFALUT_CELL_WIDTH = 55;

	private static final int DEFALUT_CELL_STROKE_WIDTH = 2;

	private static final int DEFALUT_SPACE = 13;

	private int mCellWidth;

	private int mCellRadius;

	private int mCellStrokeWidth;

	private int mSpace;

	private int mWidth;
	private int mHeight;

	/**
	 * Each Cell is built in init() with the top-left pixel of its tile. Drawing and hit testing
	 * use getCenterX/getCenterY as that tile's left and top edge.
	 */
	private Cell[] mCells = new Cell[25];

	private Paint mPaintNormal;
	private Paint mPaintSelected;
	private Paint whitetextpaint;
	private Paint bluetextpaint;

	// 是否结束滑动
	private boolean mFinish = false;
	private float mCurrentX;
	private float mCurrentY;

	/**
	 * Word i is drawn in the i-th cell listed in arrnum, so this list must not be longer than the
	 * combined answer lines.
	 */
	private ArrayList<FeiHuaBean> wordList = new ArrayList<FeiHuaBean>();
	private String shuju;
	private String[] arrnum;
	/**
	 * Holds the traced cells as 0-based indices, each followed by a comma in the order they were
	 * entered, for example "0,1,2,". This matches the strings built on ACTION_UP, so a line only
	 * counts if it is traced in its listed order.
	 */
	private StringBuffer mSbSelected = new StringBuffer(20);
	/**
	 * The defaults stay in use if no setword call is made. With biaoji still 0, touches follow the
	 * two-line path.
	 */
	private String lin2 = "4,5,6";
	private String lin1 = "1,2,3";
	private String line2_1 = "7,8,9";
	/**
	 * Chooses the puzzle size: 2 means three answer lines (lin1, lin2, line2_1). Any other value
	 * uses only lin1 and lin2.
	 */
	private int biaoji = 0;

	public Sudoku1View(Context context) {
		super(context);
		init();
	}

	public Sudoku1View(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Sudoku1View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * 设置格子文字和两条正确连线
	 */
	public void setword(ArrayList<FeiHuaBean> list, String str, String str2) {
		// The cells' selected flags and the solved flags are not touched here, so a new puzzle set
		// this way keeps the previous round's highlights.
		biaoji = 1;
		wordList = list;
		lin1 = str;
		lin2 = str2;
		invalidate();
	}

	public void setword2(ArrayList<FeiHuaBean> list, String str, String str2, String str3) {
		biaoji = 2;
		wordList = list;
		lin1 = str;
		lin2 = str2;
		line2_1 = str3;
		invalidate();
	}

	/**
	 * Starts a new round with new words but the same answer lines and mode. It clears every cell's
	 * selection, the traced path and all three solved flags.
	 */
	public void setword2(ArrayList<FeiHuaBean> list) {
		wordList = list;
		for (int i = 0; i < 25; i++) {
			mCells[i].setSelected(false);
		}
		mFinish = false;
		mSbSelected.delete(0, mSbSelected.length());
		biaoji1 = 0;
		biaoji2 = 0;
		biaoji3 = 0;
		invalidate();
	}

	/**
	 * 初始化数据
	 */
	private void init() {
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
		Typeface typeface = Typeface.DEFAULT;
		Typeface typefaceboble = Typeface.create(typeface, Typeface.NORMAL);

		whitetextpaint = new Paint();
		whitetextpaint.setTypeface(typefaceboble);
		whitetextpaint.setFakeBoldText(false);
		whitetextpaint.setAntiAlias(true);
		whitetextpaint.setColor(Color.parseColor("#000000"));
		whitetextpaint.setTextSize(65);
		Log.i("textsize", FeiHuaDensityUtil.px2sp(getContext(), 200) + "");

		bluetextpaint = new Paint();
		bluetextpaint.setTypeface(typefaceboble);
		bluetextpaint.setFakeBoldText(false);
		bluetextpaint.setAntiAlias(true);
		bluetextpaint.setColor(Color.parseColor("#FFFFFF"));
		bluetextpaint.setTextSize(65);

		for (int i = 0; i < 25; i++) {
			// Example with 110px cells and 26px gaps: cell 7 (row 1, column 2) gets x = 2*110 +
			// 26*3 = 298 and y = 110 + 26*2 = 162. So there is a gap before the first tile and
			// between all tiles.
			int x = i % 5 * mCellWidth + mSpace * (i % 5 + 1);
			int y = i / 5 * mCellWidth + mSpace * (i / 5 + 1);
			Cell cell = new Cell(x, y);
			mCells[i] = cell;
		}
	}

	/**
	 * 画格子方法
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawCell(canvas);
	}

	/**
	 * 画格子
	 */
	private void drawCell(Canvas canvas) {
		// Rebuilt on every draw, so changes from setword are picked up on the next invalidate.
		// arrnum is only filled here, which means a draw must happen before touch handling reads
		// it.
		if (biaoji == 2) {
			shuju = lin1 + "," + lin2 + "," + line2_1;
		} else {
			shuju = lin1 + "," + lin2;
		}
		String[] arr = shuju.split(",");
		String str = "";
		for (int j = 0; j < arr.length; j++) {
			// Converts the 1-based input to 0-based cell indices. For example, lin1 "1,2,3" and
			// lin2 "4,5,6" give arrnum {"0","1","2","3","4","5"}.
			int next = Integer.valueOf(arr[j]) - 1;
			String n = next + ",";
			str = str + n;
		}
		arrnum = str.split(",");
		int i = 0;
		// Only cells named in arrnum get a tile; the other grid positions stay blank and cannot be
		// selected.
		while (i < wordList.size()) {
			int booble = i;
			Log.i("i+booble", i + "___" + mCells[i].isSelected());
			canvas.drawRoundRect(
					new RectF(mCells[Integer.valueOf(arrnum[booble])].getCenterX(),
							mCells[Integer.valueOf(arrnum[booble])].getCenterY(),
							mCells[Integer.valueOf(arrnum[booble])].getCenterX() + mCellWidth,
							mCells[Integer.valueOf(arrnum[booble])].getCenterY() + mCellWidth),
					10, 10,
					mCells[Integer.valueOf(arrnum[booble])].isSelected() ? mPaintSelected : mPaintNormal);
			// A null word still gets its tile background but no text.
			if (wordList.get(Integer.valueOf(booble)) == null) {
			} else {
				/* 画格子中的文字 */
				Paint paint;
				if (mCells[Integer.valueOf(arrnum[booble])].isSelected()) {
					paint = bluetextpaint;
				} else {
					paint = whitetextpaint;
				}
				float m = paint.measureText(wordList.get(booble).getName());
				Paint.FontMetrics fmm = paint.getFontMetrics();
				// Centres the text vertically by placing the baseline half the glyph height below
				// the tile's middle. Example: a 110px tile with ascent -60 and descent 15 gives 55
				// + (60 - 15) / 2 = 77.5.
				float baseLine = mCellWidth / 2 + (Math.abs(fmm.ascent) - fmm.descent) / 2;
				float offsetx = (mCellWidth - m) / 2;

				float x = mCells[Integer.valueOf(arrnum[booble])].getCenterX() + offsetx;
				float y = mCells[Integer.valueOf(arrnum[booble])].getCenterY() + baseLine;

				canvas.drawText(wordList.get(booble).getName(), x, y, paint);

				// Switches to a software layer so the glow shadows on the tile paints are
				// rendered. Because they are set after the first tile is drawn, they take effect
				// from the next tile and the next frame.
				setLayerType(LAYER_TYPE_SOFTWARE, null);
				mPaintSelected.setShadowLayer(10, 0, 0,
						Color.parseColor("#CAE2D6"));
				mPaintNormal.setShadowLayer(10, 0, 0,
						Color.parseColor("#CAE2D6"));
			}

			i++;
		}
	}

	/**
	 * 画每两个格子之间的线
	 * 
	 * @param canvas
	 */
	private void drawLine(Canvas canvas) {
		// Draws straight segments between the traced cells in order. While a drag is still in
		// progress (mFinish false), it also draws a segment from the last cell to the finger.
		if ("".equals(mSbSelected.toString())) {
			return;
		}
		String[] cellIndexArr = mSbSelected.toString().split(",");
		Cell lastCell = mCells[Integer.valueOf(cellIndexArr[0])];
		if (cellIndexArr.length > 1) {
			for (int i = 1; i < cellIndexArr.length; i++) {
				Cell cell = mCells[Integer.valueOf(cellIndexArr[i])];
				// 画两个格子间的直线
				canvas.drawLine(lastCell.getCenterX(), lastCell.getCenterY(), cell.getCenterX(), cell.getCenterY(), mPaintSelected);
				lastCell = cell;
			}
		}
		// 画最后一个格子与当前触摸点的直线(下划时一直存在;下划结束后消失)
		if (!mFinish) {
			canvas.drawLine(lastCell.getCenterX(), lastCell.getCenterY(), mCurrentX, mCurrentY, mPaintSelected);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the width is used as the side length, so the view is always square.
		this.mWidth = getRealSize(widthMeasureSpec);
		this.mHeight = getRealSize(heightMeasureSpec);
		// 正方形的，高度和宽度一样
		setMeasuredDimension(mWidth, mWidth);
	}

	private int getRealSize(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		// Without an exact size, the view wraps the grid: 5 tiles plus 6 gaps. For example, 5*110
		// + 6*26 = 706px.
		int realSize = mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED ? mCellWidth * 5 + mSpace * 6 : size;
		return realSize;
	}

	// 标记第一、二、三条连线是否已连对
	int biaoji1 = 0;
	/**
	 * Each flag is set to 1 when its line is traced correctly. They decide which callback fires
	 * and which cells stay highlighted after a miss.
	 */
	int biaoji2 = 0;
	int biaoji3 = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Once every line is solved, the next touch-down only clears the solved flags and
			// starts no trace. Selected cells are left as they are.
			if (biaoji == 2) {
				if (biaoji1 == 1 && biaoji2 == 1 && biaoji3 == 1) {
					biaoji1 = 0;
					biaoji2 = 0;
					biaoji3 = 0;
				} else {
					handleDownEvent(event);
				}
			} else {
				if (biaoji1 == 1 && biaoji2 == 1) {
					biaoji1 = 0;
					biaoji2 = 0;
				} else {
					handleDownEvent(event);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			handleMoveEvent(event);
			break;
		case MotionEvent.ACTION_UP:
			if (biaoji == 2) {
				mFinish = true;
				String lin1 = this.lin1;
				String lin2 = this.lin2;
				String line2_1 = this.line2_1;
				// Each answer line is rebuilt in the same trailing-comma, 0-based form as
				// mSbSelected so the two strings can be compared directly. For example, "4,5,6"
				// becomes "3,4,5,".
				String[] arr = lin1.split(",");
				String str = "";
				int next;
				String n;
				for (int j = 0; j < arr.length; j++) {
					next = Integer.valueOf(arr[j]) - 1;
					n = next + ",";
					str = str + n;
				}
				String[] arr1 = str.split(",");

				arr = lin2.split(",");
				String str2 = "";
				for (int j = 0; j < arr.length; j++) {
					next = Integer.valueOf(arr[j]) - 1;
					n = next + ",";
					str2 = str2 + n;
				}
				String[] arr2 = str2.split(",");

				arr = line2_1.split(",");
				String str3 = "";
				for (int j = 0; j < arr.length; j++) {
					next = Integer.valueOf(arr[j]) - 1;
					n = next + ",";
					str3 = str3 + n;
				}
				String[] arr3 = str3.split(",");

				// The trace is cleared after a match, but its cells stay selected. findCellIndex
				// skips selected cells, so a solved line cannot be traced again.
				if (mSbSelected.toString().equals(str)) {
					biaoji1 = 1;
					if (biaoji2 == 1 && biaoji3 == 1) {
						// onClick2 is reported when this line completes the set. Otherwise the
						// per-line callback fires.
						listener.onClick2(biaoji1);
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					} else {
						// 正确
						listener.onClick(biaoji1);
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					}
				} else if (mSbSelected.toString().equals(str2)) {
					biaoji2 = 1;
					if (biaoji1 == 1 && biaoji3 == 1) {
						listener.onClick2(biaoji1);
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					} else {
						// 正确
						listener.onClick_2(biaoji2);
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					}
				}

				else if (mSbSelected.toString().equals(str3)) {
					biaoji3 = 1;
					if (biaoji1 == 1 && biaoji2 == 1) {
						listener.onClick2(biaoji1);
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					} else {
						// 正确
						listener.onClick_3(biaoji2);
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					}
				} else {
					// 错误
					listener.onClickCW();
					// After a miss, the cells of every solved line are reselected and the rest are
					// cleared. The inner loops repeat for each j, but the final result is the same
					// each time.
					if (biaoji1 == 1) {
						for (int j = 0; j < 25; j++) {
							mCells[j].setSelected(false);
							for (int k = 0; k < arr1.length; k++) {
								int n1 = Integer.valueOf(arr1[k]);
								mCells[n1].setSelected(true);
							}
							if (biaoji2 == 1) {
								for (int k = 0; k < arr2.length; k++) {
									int n1 = Integer.valueOf(arr2[k]);
									mCells[n1].setSelected(true);
								}
							}
							if (biaoji3 == 1) {
								for (int k = 0; k < arr3.length; k++) {
									int n1 = Integer.valueOf(arr3[k]);
									mCells[n1].setSelected(true);
								}
							}
						}
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					} else if (biaoji2 == 1) {
						for (int j = 0; j < 25; j++) {
							mCells[j].setSelected(false);
							for (int k = 0; k < arr2.length; k++) {
								int n1 = Integer.valueOf(arr2[k]);
								mCells[n1].setSelected(true);
							}
							if (biaoji == 1) {
								for (int k = 0; k < arr1.length; k++) {
									int n1 = Integer.valueOf(arr1[k]);
									mCells[n1].setSelected(true);
								}
							}
							if (biaoji3 == 1) {
								for (int k = 0; k < arr3.length; k++) {
									int n1 = Integer.valueOf(arr3[k]);
									mCells[n1].setSelected(true);
								}
							}
						}
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					} else if (biaoji3 == 1) {
						for (int j = 0; j < 25; j++) {
							mCells[j].setSelected(false);
							for (int k = 0; k < arr3.length; k++) {
								int n1 = Integer.valueOf(arr3[k]);
								mCells[n1].setSelected(true);
							}
							if (biaoji == 1) {
								for (int k = 0; k < arr1.length; k++) {
									int n1 = Integer.valueOf(arr1[k]);
									mCells[n1].setSelected(true);
								}
							}
							if (biaoji2 == 1) {
								for (int k = 0; k < arr2.length; k++) {
									int n1 = Integer.valueOf(arr2[k]);
									mCells[n1].setSelected(true);
								}
							}
						}
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					} else {
						// With nothing solved yet, a miss clears the whole grid. mFinish is also
						// set back to false.
						for (int j = 0; j < 25; j++) {
							mCells[j].setSelected(false);
						}
						mFinish = false;
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					}
				}
			} else {
				// The two-line check works the same way as above, but onClick2 fires once both
				// lines are solved.
				mFinish = true;
				String lin1 = this.lin1;
				String lin2 = this.lin2;
				String[] arr = lin1.split(",");
				String str = "";
				int next;
				String n;
				for (int j = 0; j < arr.length; j++) {
					next = Integer.valueOf(arr[j]) - 1;
					n = next + ",";
					str = str + n;
				}
				String[] arr1 = str.split(",");

				arr = lin2.split(",");
				String str2 = "";
				for (int j = 0; j < arr.length; j++) {
					next = Integer.valueOf(arr[j]) - 1;
					n = next + ",";
					str2 = str2 + n;
				}
				String[] arr2 = str2.split(",");

				if (mSbSelected.toString().equals(str)) {
					biaoji1 = 1;
					if (biaoji2 == 1) {
						listener.onClick2(biaoji1);
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					} else {
						// 正确
						listener.onClick(biaoji1);
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					}
				} else if (mSbSelected.toString().equals(str2)) {
					biaoji2 = 1;
					if (biaoji1 == 1) {
						listener.onClick2(biaoji1);
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					} else {
						// 正确
						listener.onClick_2(biaoji2);
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					}
				} else {
					// 错误
					listener.onClickCW();
					if (biaoji1 == 1) {
						for (int j = 0; j < 25; j++) {
							mCells[j].setSelected(false);
							for (int k = 0; k < arr1.length; k++) {
								int n1 = Integer.valueOf(arr1[k]);
								mCells[n1].setSelected(true);
							}
						}
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					} else if (biaoji2 == 1) {
						for (int j = 0; j < 25; j++) {
							mCells[j].setSelected(false);
							for (int k = 0; k < arr2.length; k++) {
								int n1 = Integer.valueOf(arr2[k]);
								mCells[n1].setSelected(true);
							}
						}
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					} else {
						for (int j = 0; j < 25; j++) {
							mCells[j].setSelected(false);
						}
						mFinish = false;
						mSbSelected.delete(0, mSbSelected.length());
						invalidate();
					}
				}
			}

			break;
		}
		return true;
	}

	// 触摸移动事件
	private void handleMoveEvent(MotionEvent event) {
		// onClickDJ fires whenever the finger is over any unselected tile, even one outside the
		// answer lines. The listener must be set before touches arrive.
		int index = findCellIndex(event.getX(), event.getY());
		if (index != -1) {
			// 通知滑过了一个格子
			listener.onClickDJ();
			// A cell that appears in more than one answer line matches once per occurrence, so its
			// index is appended more than once.
			for (int i = 0; i < arrnum.length; i++) {
				if (arrnum[i].equals(String.valueOf(index))) {
					Cell cell = mCells[index];
					cell.setSelected(true);
					mSbSelected.append(index).append(",");
				}
			}

		}
		invalidate();
		mCurrentX = event.getX();
		mCurrentY = event.getY();
	}

	// 触摸落下事件
	private void handleDownEvent(MotionEvent event) {
		// Same selection rule as a move, but no onClickDJ notification.
		int index = findCellIndex(event.getX(), event.getY());
		if (index != -1) {
			for (int i = 0; i < arrnum.length; i++) {
				if (arrnum[i].equals(String.valueOf(index))) {
					Cell cell = mCells[index];
					cell.setSelected(true);
					mSbSelected.append(index).append(",");
				}
			}
		}
		invalidate();
		mCurrentX = event.getX();
		mCurrentY = event.getY();
	}

	private int findCellIndex(float x, float y) {
		Log.i("x", x + "___event");
		Log.i("y", y + "___event");
		// 判断触摸点是否在格子范围内
		for (int i = 0; i < 25; i++) {
			// Selected cells are skipped, so each cell can enter the trace only once per stroke.
			// Points in the gaps between tiles return -1.
			if (!mCells[i].isSelected()) {
				float cellX = mCells[i].getCenterX();
				float cellY = mCells[i].getCenterY();
				Log.i("x", cellX + "___cellX");
				Log.i("y", cellY + "___cellY");
				float vx = cellX + mCellWidth;
				float vy = cellY + mCellWidth;
				Log.i("x", vx + "___vx");
				Log.i("y", vy + "___vy");
				// Bounds are inclusive on all four edges of the tile's square. For example, with
				// 110px tiles and 26px gaps, cell 0 covers x and y from 26 to 136.
				if (x <= vx && cellX <= x && y <= vy && cellY <= y) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * This listener is called without a null check on move and up events, so it must be set before
	 * the view is touched.
	 */
	private OnItemClickListener listener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {
		void onClick(int index);

		void onClick2(int index);

		void onClick_2(int index);

		void onClick_3(int index);

		void onClickCW();

		void onClickDJ();
	}
}
