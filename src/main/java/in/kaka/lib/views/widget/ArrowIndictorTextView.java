/*
 * TextView that draws, on top of its normal text, a small filled white triangle pointing up,
 * centered horizontally on its bottom edge.
 */
package in.kaka.lib.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

import in.kaka.lib.R;

public class ArrowIndictorTextView extends TextView {

	private Path arrowPath;
	private Paint arrowPaint;
	private int arrowWidth, arrowHeight;

	public ArrowIndictorTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		initPaint();
	}

	public ArrowIndictorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPaint();
	}

	public ArrowIndictorTextView(Context context) {
		super(context);

		initPaint();
	}
	
	private void initPaint() {
		arrowPaint = new Paint();
		arrowPaint.setAntiAlias(true);
		arrowPaint.setColor(getResources().getColor(R.color.white));
		arrowPaint.setStyle(Paint.Style.FILL);
		// CornerPathEffect with radius 3 rounds the triangle's tips.
		arrowPaint.setPathEffect(new CornerPathEffect(3));
		arrowWidth = getResources().getDimensionPixelSize(R.dimen.triangle_size);

		buildArrowPath();
	}
	
	private void buildArrowPath() {
		
		// The height is two thirds of the width, truncated: a 30px width gives 20px, so the apex
		// sits at (15, -20) above a base from (0, 0) to (30, 0).
		arrowHeight = (int) (arrowWidth * 0.67);
		arrowPath = new Path();
		arrowPath.moveTo(0, 0);
		arrowPath.lineTo(arrowWidth, 0);
		arrowPath.lineTo(arrowWidth / 2, -arrowHeight);
		arrowPath.close();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.save();
		
		// x centers the arrow in the padded content width: width 200, padding 10 on each side and
		// arrow width 30 give 10 + (200 - 20 - 30) / 2 = 85. Translating to the bottom edge makes
		// the negative apex point up into the view.
		int x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - arrowWidth) / 2;
		canvas.translate(x, getHeight());
		
		canvas.drawPath(arrowPath, arrowPaint);
		canvas.restore();
	}
}
