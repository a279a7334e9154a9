/*
 * Draws a horizontal row of equal-width text segments, filled and framed, with rounded outer
 * corners on the first and last segment, and lets the user pick one by touch. onMeasure sizes the
 * view from the widest and tallest text. onSizeChanged derives contentBounds and segmentWidth,
 * which both drawSegments and the touch hit test in indexAt rely on. A touch release sets
 * selectedIndex and notifies the OnSegmentChangedListener. When a ViewPager is linked, its
 * scrolling moves the selection. With gradient enabled, the two segments between the pages
 * cross-fade using gradientIndex and gradientOffset.
 */
package com.zalvetia.taobusticket.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalvetia.taobusticket.R;

import java.lang.reflect.Field;

public class SegmentControlView extends View {

	private Paint textPaint, fillPaint, framePaint;// 文字画笔，填充画笔，边框画笔
	private RectF contentBounds, cornerBounds;// 内容区矩形，四角修圆矩形
	private Path segmentPath;// 分段区域式样
	private OnSegmentChangedListener listener;// 选择改变监听器
	private ViewPager viewPager;// 分段滑动容器
	private String[] texts = null;// 分段文案
	private int selectedBackgroundColor = 0xFF2CA99F;// 选中的背景颜色

	private int normalBackgroundColor = 0xFFFFFFFF;// 未选中的背景颜色
	private int selectedTextColor = 0xFFFFFFFF;// 选中的文字颜色
	private int normalTextColor = 0xFF2CA99F;// 未选中的文字颜色
	private int frameColor = 0xFF2CA99F;// 边框颜色
	private int frameWidth = 2;// 边框宽度
	private int cornerRadius = 0;// 四个角修圆的半径
	private int textSize = 0;// 文字大小

	private int selectedIndex = 0;// 选中的Index
	private int horizontalPadding = 16;// 每个分段内容区域的左边和右边填充距离
	private int verticalPadding = 12;// 每个分段内容区域的上边和下边填充距离
	private boolean gradientEnabled = false;// 是否渐变色填充
	/**
	 * Stays 0 until onSizeChanged or setTexts runs, and until then indexAt matches no segment.
	 */
	private float segmentWidth = 0;// 分段的宽度
	/**
	 * -1 means no segment. onTouchEvent copies pressedIndex here so it can redraw only when the
	 * pressed segment changes.
	 */
	private int lastIndex = -1;// 上一次点击的Index
	private int pressedIndex = -1;// 当前点击的Index

	/**
	 * Left page of the pager's current scroll. Segment gradientIndex + 1 is the one fading in.
	 */
	private int gradientIndex = -1;// 渐变填充的起始Index
	/**
	 * positionOffset from the pager, from 0 up to below 1. At 0, drawSegments uses the plain
	 * selected/normal colours.
	 */
	private float gradientOffset = 0;// 渐变填充的偏移量
	private float textBaselineOffset;// 绘制文字的基线偏移量

	public SegmentControlView(Context context) {
		super(context);
		init();
	}

	public SegmentControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		init();
	}

	public SegmentControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		init();
	}

	/**
	 * getIndexCount and getIndex yield only attributes present in XML. Each index is a position in
	 * the SegmentControlView styleable array, so the literal numbers below must match that array's
	 * order.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SegmentControlView);
			int n = array.getIndexCount();
			for (int i = 0; i < n; i++) {
				int attr = array.getIndex(i);// 只遍历XML中实际设置的属性
				if (attr == 1) {
					selectedBackgroundColor = array.getColor(attr, 0xFF2CA99F);
				} else if (attr == 0) {
					normalBackgroundColor = array.getColor(attr, 0xFFFFFFFF);// 默认为Color.WHITE
				} else if (attr == 11) {
					selectedTextColor = array.getColor(attr, 0xFFFFFFFF);// 默认为Color.WHITE
				} else if (attr == 10) {
					normalTextColor = array.getColor(attr, 0xFF2CA99F);
				} else if (attr == 2) {
					frameColor = array.getColor(attr, 0xFF2CA99F);
				} else if (attr == 4) {
					frameWidth = array.getDimensionPixelSize(attr, 2);// 默认为2
				} else if (attr == 3) {
					cornerRadius = array.getDimensionPixelSize(attr, 0);// 默认为0
				} else if (attr == 12) {
					textSize = array.getDimensionPixelSize(attr, spToPx(getContext(), 16));// 默认为16sp
				} else if (attr == 8) {
					// Not range-checked. An index with no matching segment leaves every segment in
					// normal colours.
					selectedIndex = array.getInteger(attr, 0);// 默认为0
				} else if (attr == 6) {
					horizontalPadding = array.getDimensionPixelSize(attr, 16);// 默认为16px
				} else if (attr == 7) {
					verticalPadding = array.getDimensionPixelSize(attr, 12);// 默认为12px
				} else if (attr == 5) {
					gradientEnabled = array.getBoolean(attr, false);// 默认为false
				} else if (attr == 9) {
					CharSequence[] textSequence = array.getTextArray(attr);
					texts = toStringArray(textSequence);
				}
			}
			// Returns the TypedArray for reuse, so it must come after every read above.
			array.recycle();
		}
	}

	// 将CharSequence[]转换为String[]
	private String[] toStringArray(CharSequence[] textSequence) {
		String[] result;
		if (textSequence == null) {
			result = null;
		} else {
			result = new String[textSequence.length];
			for (int i = 0; i < textSequence.length; i++) {
				result[i] = textSequence[i].toString();
			}
		}
		return result;
	}

	/**
	 * Runs after readAttributes in the constructors, because the paints take textSize, frameWidth
	 * and frameColor from the values read there.
	 */
	private void init() {
		contentBounds = new RectF();
		cornerBounds = new RectF();
		segmentPath = new Path();

		// XML中未指定时使用默认的16sp
		if (textSize == 0) {
			textSize = spToPx(getContext(), 16);
		}

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);// 文案居中显示
		textPaint.setTextSize(textSize);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);

		framePaint = new Paint();
		framePaint.setAntiAlias(true);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(frameWidth);
		framePaint.setColor(frameColor);

		// 计算绘制文字的baseline偏移
		textBaselineOffset = getTextOffset(textPaint.getFontMetrics());
		// Being clickable makes View.onTouchEvent consume ACTION_DOWN, which is what keeps the
		// MOVE and UP events of the gesture coming to this view.
		setClickable(true);// 使控件可点击
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces the size from super with one computed from the texts, so wrap_content fits the
		// content.
		setMeasuredDimension(measureWidth(widthMeasureSpec, textPaint), measureHeight(heightMeasureSpec, textPaint));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// 获取内容显示区域
		contentBounds.left = getPaddingLeft();
		contentBounds.top = getPaddingTop();
		contentBounds.right = w - getPaddingRight();
		contentBounds.bottom = h - getPaddingBottom();

		// 向内缩进半个边框宽度，使边框完整显示
		float shrinkValue = (float) Math.ceil(frameWidth / 2);
		contentBounds.inset(shrinkValue, shrinkValue);

		if (!isEmptyTexts(texts)) {
			// For example, a content width of 300 with 3 texts gives segments 100 wide. With no
			// texts the previous width is kept.
			segmentWidth = contentBounds.width() / texts.length;
		}

		// 四角修圆矩形从原点开始，绘制时再平移到对应的角
		cornerBounds.left = 0;
		cornerBounds.top = 0;
		// A 2r square whose quarter arcs form the rounded corners. drawSegments moves it onto each
		// corner with offsetTo.
		cornerBounds.right = cornerRadius * 2;
		cornerBounds.bottom = cornerRadius * 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 控件绘制
		if (!isEmptyTexts(texts)) {
			drawSegments(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Saved before the switch so each branch can tell whether the pressed segment changed.
		lastIndex = pressedIndex;
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 根据按下时，X,Y计算所属的Index
			pressedIndex = indexAt(event.getX(), event.getY());

			// 判断显示效果是否需要发生变化
			if (lastIndex != pressedIndex) {
				invalidate();
			}

			break;
		case MotionEvent.ACTION_UP:
			// The selection comes from where the finger lifts, not where it went down. Lifting
			// outside every segment gives -1 and keeps the old selection.
			pressedIndex = indexAt(event.getX(), event.getY());

			// 更换Index
			if (pressedIndex != -1) {
				// selectedIndex是老的index值
				if (listener != null && selectedIndex != pressedIndex) {
					listener.onSegmentSelected(pressedIndex);
				}
				// pressedIndex是抬起时所在分段的Index值
				selectedIndex = pressedIndex;
			}

			pressedIndex = -1;

			// 判断显示效果是否需要发生变化
			if (!gradientEnabled || !isListeningPager(viewPager)) {
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			pressedIndex = indexAt(event.getX(), event.getY());
			// 判断显示效果是否需要发生变化
			if (lastIndex != pressedIndex) {
				invalidate();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pressedIndex = -1;
			// 判断显示效果是否需要发生变化
			invalidate();
			break;
		default:
			break;
		}
		// Passing on to View keeps its click and pressed-state handling. Because of
		// setClickable(true), this returns true for the gesture.
		return super.onTouchEvent(event);
	}

	// 设置文字大小
	public void setTextSize(int textSize) {
		if (this.textSize != textSize) {
			this.textSize = textSize;
			textPaint.setTextSize(textSize);
			// The baseline offset comes from font metrics, which change with the size.
			textBaselineOffset = getTextOffset(textPaint.getFontMetrics());
			// The measured width and height both depend on the text size.
			requestLayout();// 控件重新测量、布局、绘制
			invalidate();
		}
	}

	// 获取当前选择的Index
	public int getSelectedIndex() {
		return selectedIndex;
	}

	// 设置当前选择的Index
	public void setSelectedIndex(int position) {
		if (selectedIndex != position) {
			selectedIndex = position;

			if (listener != null) {
				listener.onSegmentSelected(selectedIndex);
			}

			// 判断显示效果是否需要发生变化
			if (!gradientEnabled || !isListeningPager(viewPager)) {
				invalidate();
			}
		}
	}

	// 设置边框颜色
	public void setFrameColor(int color) {
		frameColor = color;
		framePaint.setColor(color);
		invalidate();
	}

	// 设置边框宽度
	public void setFrameWidth(int width) {
		this.frameWidth = width;
		framePaint.setStrokeWidth(width);
		// Changing only the stroke leaves contentBounds inset by the old width until the next
		// onSizeChanged.
		requestLayout();// 边框宽度发生变化，尺寸可能会发生变化
		invalidate();
	}

	// 设置显示文案内容
	public void setTexts(String[] textArray) {
		checkTexts(textArray);

		if (textArray == null || textArray.length < 2) {
			throw new IllegalArgumentException(
					"SegmentControlView's content text array'length should larger than 1");
		}

		// An equal array by content skips the relayout and redraw.
		if (!sameTexts(texts, textArray)) {
			texts = textArray;
			// Computed here as well because a relayout that keeps the same measured size does not
			// call onSizeChanged. Before the first layout contentBounds is empty, so this gives 0.
			segmentWidth = contentBounds.width() / textArray.length;

			requestLayout();// 文案内容发生变化，长度可能也会发生变化
			invalidate();
		}

	}

	/** 返回当前segmentControlView分段的个数 */
	public int getCount() {
		return texts == null ? 0 : texts.length;
	}

	// 关联viewpager
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		if (this.viewPager != null) {
			// Replaces any listener already set on the pager. isListeningPager later checks for
			// this listener type.
			viewPager.setOnPageChangeListener(new ViewPagerListener());
		}
	}

	// 设置渐变色填充
	public void setGradient(boolean enabled) {
		// Does not redraw. The new mode shows on the next draw.
		if (gradientEnabled != enabled) {
			gradientEnabled = enabled;
		}
	}

	// 获取是否支持渐变色填充
	public boolean getGradient() {
		return gradientEnabled;
	}

	// 设置分段改变监听器
	public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
		this.listener = listener;
	}

	// 获取文字绘制的baseline偏移
	private float getTextOffset(Paint.FontMetrics fm) {
		// top is negative and bottom positive relative to the baseline. With top -20 and bottom 5,
		// the offset is 7.5, so drawing at centerY + 7.5 centres the glyph box on centerY.
		return fm != null ? (Math.abs(fm.top + fm.bottom) / 2) : 0;
	}

	private void checkTexts(String[] textArray) {
		if (textArray == null || textArray.length < 2) {
			throw new IllegalArgumentException(
					"SegmentControlView's content text array'length should larger than 1");
		}
	}

	// 通过反射判断ViewPager当前的监听器是否为本控件设置的
	private boolean isListeningPager(ViewPager viewPager) {
		boolean result = false;
		if (viewPager != null) {
			try {
				// Reads ViewPager's private listener field by name. If the field is missing or
				// cannot be read, the exception path returns false and callers redraw at once.
				Field field = ViewPager.class.getDeclaredField("mOnPageChangeListener");
				if (field != null) {
					field.setAccessible(true);
					Object value = field.get(viewPager);
					if (value != null && value instanceof ViewPagerListener) {
						result = true;
					}
				}
			} catch (Exception e) {// 反射访问失败时视为未关联
				result = false;
			}
		}

		return result;
	}

	/**
	 * With contentBounds.left 10 and segmentWidth 100, x = 150 satisfies 110 <= x < 210, giving 1.
	 * Points in the padding or frame inset fall outside contentBounds and give -1.
	 */
	private int indexAt(float x, float y) {
		int index = -1;

		if (contentBounds.contains(x, y)) {
			for (int i = 0; i < getCount(); i++) {
				if (contentBounds.left + i * segmentWidth <= x
						&& x < contentBounds.left + (i + 1) * segmentWidth) {
					index = i;
					break;
				}
			}
		}

		return index;
	}

	// 判断前后的文案是否是同样的
	private boolean sameTexts(String[] oldTexts, String[] newTexts) {
		boolean isSame = false;
		if (oldTexts == null && newTexts == null) {
			isSame = true;
		} else if (oldTexts != null && newTexts != null && oldTexts.length == newTexts.length) {
			isSame = true;
			for (int i = 0; i < oldTexts.length; i++) {
				if ((oldTexts[i] == null && newTexts[i] == null)
						|| (oldTexts[i] != null && oldTexts[i].equals(newTexts[i]))) {
					isSame = true;
				} else {
					isSame = false;
					break;
				}
			}
		} else {
			isSame = false;
		}
		return isSame;
	}

	/**
	 * EXACTLY uses the parent's size. Otherwise each segment gets the widest text plus both
	 * horizontal paddings and both frame widths: 3 texts, widest 40, padding 16 and frame 2 give 3
	 * × 76 = 228. That is raised to at least 2r, the view's padding is added, and AT_MOST caps the
	 * result at the spec size.
	 */
	private int measureWidth(int measureSpec, Paint paint) {
		int result;// the result to return
		int mode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (mode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = getCount()
					* (maxTextWidth(texts, paint) + horizontalPadding * 2 + frameWidth * 2);
			if (result < cornerRadius * 2) {
				result = cornerRadius * 2;
			}

			result += getPaddingLeft() + getPaddingRight();

			if (mode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	private int measureHeight(int measureSpec, Paint paint) {
		int result;
		int mode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (mode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// For example, the tallest text 20, padding 12 and frame 2 give 20 + 24 + 4 = 48
			// before the 2r floor and view padding.
			result = maxTextHeight(texts, paint) + verticalPadding * 2 + frameWidth * 2;
			if (result < cornerRadius * 2) {
				result = cornerRadius * 2;
			}

			result += getPaddingTop() + getPaddingBottom();

			if (mode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	/**
	 * Empty strings measure as -1 and null entries are skipped, so the result is 0 when no text
	 * has width.
	 */
	private int maxTextWidth(String[] texts, Paint paint) {
		int width = 0;
		if (texts != null) {
			for (String text : texts) {
				if (text != null) {
					width = Math.max(textWidth(text, paint), width);
				}
			}
		}
		return width;
	}

	private int maxTextHeight(String[] texts, Paint paint) {
		int height = 0;
		if (texts != null) {
			for (String text : texts) {
				if (text != null) {
					height = Math.max(textHeight(text, paint), height);
				}
			}
		}
		return height;
	}

	private void drawSegments(Canvas canvas) {
		float left;
		int backgroundColor = Color.TRANSPARENT, textColor = Color.TRANSPARENT;
		for (int i = 0; i < texts.length; i++) {
			// Used for the middle segments and the text centre. The first and last branches build
			// their edges from contentBounds directly.
			left = contentBounds.left + i * segmentWidth;
			segmentPath.reset();
			// 第一段：左侧两个圆角
			if (i == 0) {
				segmentPath.moveTo(contentBounds.left, contentBounds.top + cornerRadius);

				// 左上圆角
				cornerBounds.offsetTo(contentBounds.left, contentBounds.top);
				segmentPath.arcTo(cornerBounds, 180, 90);

				segmentPath.lineTo(contentBounds.left + segmentWidth, contentBounds.top);
				segmentPath.lineTo(contentBounds.left + segmentWidth, contentBounds.bottom);
				segmentPath.lineTo(contentBounds.left + cornerRadius, contentBounds.bottom);

				// 左下圆角
				cornerBounds.offsetTo(contentBounds.left, contentBounds.bottom - cornerRadius * 2);
				segmentPath.arcTo(cornerBounds, 90, 90);
			}
			// 最后一段：右侧两个圆角
			else if (i == texts.length - 1) {
				segmentPath.moveTo(contentBounds.left + i * segmentWidth, contentBounds.top);

				segmentPath.lineTo(contentBounds.right - cornerRadius, contentBounds.top);

				// 右上圆角
				cornerBounds.offsetTo(contentBounds.right - cornerRadius * 2, contentBounds.top);
				segmentPath.arcTo(cornerBounds, 270, 90);

				segmentPath.lineTo(contentBounds.right, contentBounds.bottom - cornerRadius);

				// 右下圆角
				cornerBounds.offsetTo(contentBounds.right - cornerRadius * 2, contentBounds.bottom
						- cornerRadius * 2);
				segmentPath.arcTo(cornerBounds, 0, 90);

				segmentPath.lineTo(contentBounds.left + i * segmentWidth, contentBounds.bottom);
			}
			// 中间段：矩形
			else {
				segmentPath.moveTo(left, contentBounds.top);
				segmentPath.lineTo(left + segmentWidth, contentBounds.top);
				segmentPath.lineTo(left + segmentWidth, contentBounds.bottom);
				segmentPath.lineTo(left, contentBounds.bottom);
			}
			segmentPath.close();

			// This first block and the else branch of the gradient block below apply the same
			// selected/normal rule.
			if (!gradientEnabled) {
				backgroundColor = (i == selectedIndex) ? selectedBackgroundColor
						: normalBackgroundColor;
				textColor = (i == selectedIndex) ? selectedTextColor : normalTextColor;
			}

			if (gradientEnabled) {
				if (gradientOffset != 0) {
					// draw gradient
					if (i == gradientIndex) {
						backgroundColor = blendColor(gradientOffset, selectedBackgroundColor,
								normalBackgroundColor);
						textColor = blendColor(gradientOffset, selectedTextColor,
								normalTextColor);
					} else if (i == gradientIndex + 1) {
						backgroundColor = blendColor(gradientOffset, normalBackgroundColor,
								selectedBackgroundColor);
						textColor = blendColor(gradientOffset, normalTextColor,
								selectedTextColor);
					} else {
						backgroundColor = normalBackgroundColor;
						textColor = normalTextColor;
					}
				} else {
					backgroundColor = (i == selectedIndex) ? selectedBackgroundColor
							: normalBackgroundColor;
					textColor = (i == selectedIndex) ? selectedTextColor : normalTextColor;
				}
			}

			// draw cell background & frame background
			fillPaint.setColor(backgroundColor);

			// 按下的分段颜色加深
			if (pressedIndex == i) {
				// Scales each RGB channel to 95%, so a channel of 200 becomes 190.
				float factor = 0.95f;
				fillPaint.setColor(darken(backgroundColor, factor));
			}

			canvas.drawPath(segmentPath, fillPaint);

			// The frame is stroked after the fill so it stays visible on top. Edges shared by
			// neighbouring segments are stroked twice.
			canvas.drawPath(segmentPath, framePaint);

			// draw text
			textPaint.setColor(textColor);

			// 文字在分段内水平居中、垂直居中
			canvas.drawText(texts[i], left + segmentWidth / 2, contentBounds.centerY()
					+ textBaselineOffset, textPaint);
		}
	}

	// 按比例压暗颜色的RGB分量，保留透明度
	private int darken(int color, float factor) {
		// Alpha is kept as is. Each colour channel is multiplied by factor and truncated, so a
		// factor below 1 can only darken.
		int alpha = (color & 0xff000000) >>> 24 << 24;
		int red = (int) (((color & 0x00ff0000) >>> 16) * factor) << 16;
		int green = (int) (((color & 0x0000ff00) >>> 8) * factor) << 8;
		int blue = (int) (((color & 0x000000ff) >>> 0) * factor);

		return alpha | red | green | blue;
	}

	// 按偏移量从color1过渡到color2
	private int blendColor(float offset, int color1, int color2) {
		int alpha1 = Color.alpha(color1);
		int red1 = Color.red(color1);
		int green1 = Color.green(color1);
		int blue1 = Color.blue(color1);

		// Linear per channel, alpha included: offset 0 gives color1, 1 gives color2, and 0.5 gives
		// the channel midpoints, truncated.
		int blendAlpha = (int) ((Color.alpha(color2) - alpha1) * offset + alpha1);
		int blendRed = (int) ((Color.red(color2) - red1) * offset + red1);
		int blendGreen = (int) ((Color.green(color2) - green1) * offset + green1);
		int blendBlue = (int) ((Color.blue(color2) - blue1) * offset + blue1);

		return blendAlpha << 24 | blendRed << 16 | blendGreen << 8 | blendBlue;
	}

	private class ViewPagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (gradientEnabled) {
				// Updates the selection continuously during a scroll without notifying the
				// listener. position is the left page, so selectedIndex follows it.
				selectedIndex = position;
				gradientIndex = position;
				gradientOffset = positionOffset;
				invalidate();
			}
		}

		// 当滑动稳定后，才会调用
		@Override
		public void onPageSelected(int position) {
			if (!gradientEnabled) {
				// In gradient mode selectedIndex already follows onPageScrolled. Otherwise this
				// sets it and notifies the listener.
				setSelectedIndex(position);
			}
		}

	}

	// 将sp转换为像素
	private static int spToPx(Context context, float sp) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 rounds to the nearest pixel: 16sp at a scaledDensity of 2.0 gives 32.
		return (int) (sp * scale + 0.5f);
	}

	// 计算测量文字的宽度
	private int textWidth(String text, Paint paint) {
		// Rounded to the nearest pixel. An empty string gives -1, which callers' Math.max with 0
		// ignores.
		return !TextUtils.isEmpty(text) ? (int) (paint.measureText(text) + 0.5f) : -1;
	}

	// 计算测量文字的高度
	private int textHeight(String text, Paint paint) {
		int result = -1;
		Rect textBounds;
		if (!TextUtils.isEmpty(text)) {
			textBounds = new Rect();
			// getTextBounds gives the tight box around the actual glyphs, so texts without
			// descenders measure shorter than the font's full height.
			paint.getTextBounds(text, 0, text.length(), textBounds);
			result = textBounds.height();
		}
		return result;
	}

	public interface OnSegmentChangedListener {
		void onSegmentSelected(int index);
	}

	private boolean isEmptyTexts(String[] texts) {
		return texts == null || texts.length == 0;
	}

}
