/*
 * Draws a circular gauge: a 270° track arc that opens at the bottom, a progress arc over it, a
 * centered number, and a hint line below the number. During construction, initConfig reads the
 * styled attributes, then initView sizes the arc rectangle and builds the paints from the dip
 * constants. setCurrentValues clamps the value and starts a one-second animator that moves
 * currentAngle toward value times k, where k is the degrees per unit set by setMaxValues. onDraw
 * reads currentAngle and curValues and then calls invalidate, so the view keeps redrawing and
 * shows each animated step.
 */
package com.melvarel.fileexplorer.aio.activities.analyst

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.support.v4.media.session.MediaSessionCompat
import android.util.AttributeSet
import android.view.View
import com.melvarel.fileexplorer.aio.R

class CircleProgress @SuppressLint("CustomViewStyleable") constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs, 0) {

    lateinit var progressImagePaint: Paint
    lateinit var allArcPaint: Paint
    lateinit var vTextPaint: Paint
    lateinit var hintPaint: Paint

    var startAngle = 135f // Start angle
    var sweepAngle = 270f // Maximum angle
    /**
     * Sweep of the progress arc in degrees, from 0 up to sweepAngle; only the animator's update
     * listener in setCurrentValues changes it.
     */
    var currentAngle = 0f

    // current  values
    var curValues = 0f
    var lastAngle = 0f
    // max progress value
    private var maxValues = 100f
    /**
     * Degrees per unit of value, set by setMaxValues: 270° over 100 gives 2.7. It stays 0 until
     * initConfig calls setMaxValues.
     */
    var k = 0f
    var progressAnimator: ValueAnimator? = null

    /**
     * Bounding box of both arcs, built in initView; onDraw unwraps it with !!, so initView must
     * have run during construction.
     */
    var bgReact: RectF? = null
    var centerX = 0f
    var centerY = 0f


    private fun getScreenWidth(): Int {
        return MediaSessionCompat.getDisplayInfo().widthPixels
    }

    // handle DPI problem
    fun dipToPx(dip: Float): Int {
        val density = context.resources.displayMetrics.density
        val result = dip * density
        if (dip >= 0) {
            return (result + 0.5f).toInt()
        }
        return (result - 0.5f).toInt()
    }

    // Init some configurations
    @SuppressLint("Recycle")
    private fun initConfig(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress)
        //init attributes
        val bgColor = array.getColor(
            R.styleable.CircleProgress_circleBgColor,
            Color.GREEN
        )
        val bulkArcColor = array.getColor(
            R.styleable.CircleProgress_circleBulkArcColor,
            Color.GREEN
        )
        val arcColor = array.getColor(
            R.styleable.CircleProgress_circleArcColor,
            Color.GREEN
        )
        // circleSweepAngle overrides the 270° default. It must be read before setMaxValues, which
        // divides it.
        sweepAngle =
            array.getFloat(R.styleable.CircleProgress_circleSweepAngle, 270f)
        // use to handle  max values
        maxValues = 100f

        // Runs while k is still 0, so this first animation goes from 0 to 0; the real
        // degrees-per-unit factor comes from the next call.
        setCurrentValues(curValues)
        setMaxValues(maxValues)
        // Returns the TypedArray to the system; nothing may be read from array after this.
        array.recycle()
    }

    var diameter = 500


    /**
     * initView reads these dip sizes, so they must stay declared above the init blocks, since
     * property initializers and init blocks run in declaration order.
     */
    val DEGREE_PROGRESS_DISTANCE = dipToPx(8f)
    private val progressWidth = dipToPx(10f).toFloat()
    private val bgArcWidth = dipToPx(10f).toFloat()


    private val longDegree = dipToPx(13f).toFloat()

    // default some painters
    private fun initView() {
        // Three fifths of the width from getScreenWidth; for example, 1080 px gives a diameter of
        // 648.
        diameter = getScreenWidth() * 3 / 5
        val bg = RectF()
        // Insets the rect by longDegree, half the stroke and the gap so the round-capped stroke
        // fits in the view: at density 2 that is 26 + 10 + 16 = 52, so the rect spans 52 to 700.
        bg.top = 0 + longDegree + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE
        bg.left = 0 + longDegree + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE
        bg.right = diameter + longDegree + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE
        bg.bottom = diameter + longDegree + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE
        bgReact = bg
        // Half of the size measured in onMeasure: (648 + 52 + 20 + 32) / 2 = 376 in the density-2
        // example, which is also the center of bgReact.
        centerX = ((diameter + 0 + 0) + longDegree * 2 + progressWidth + DEGREE_PROGRESS_DISTANCE * 2) / 2
        centerY = ((diameter + 0 + 0) + longDegree * 2 + progressWidth + DEGREE_PROGRESS_DISTANCE * 2) / 2
        val bgPaint = Paint()
        bgPaint.color = Color.RED
        //init defaultPaint
        allArcPaint = Paint()
        allArcPaint.isAntiAlias = true
        allArcPaint.style = Paint.Style.STROKE
        allArcPaint.strokeWidth = bgArcWidth
        allArcPaint.strokeCap = Paint.Cap.ROUND
        allArcPaint.color = Color.parseColor("#F4F3F0")
        // init progress arc paint
        progressImagePaint = Paint()
        progressImagePaint.isAntiAlias = true
        progressImagePaint.style = Paint.Style.STROKE
        progressImagePaint.strokeCap = Paint.Cap.ROUND
        progressImagePaint.strokeWidth = progressWidth
        progressImagePaint.color = Color.parseColor("#567DF4")


        val greenPaint = Paint()
        greenPaint.isAntiAlias = true
        greenPaint.style = Paint.Style.STROKE
        greenPaint.strokeCap = Paint.Cap.ROUND
        greenPaint.strokeWidth = progressWidth
        greenPaint.color = Color.parseColor("#18C737")

        val bluePaint = Paint()
        bluePaint.isAntiAlias = true
        bluePaint.style = Paint.Style.STROKE
        bluePaint.strokeCap = Paint.Cap.ROUND
        bluePaint.strokeWidth = progressWidth
        bluePaint.color = Color.parseColor("#29D3E8")

        val yellowPaint = Paint()
        yellowPaint.isAntiAlias = true
        yellowPaint.style = Paint.Style.STROKE
        yellowPaint.strokeCap = Paint.Cap.ROUND
        yellowPaint.strokeWidth = progressWidth
        yellowPaint.color = Color.parseColor("#FFCC05")
        val purplePaint = Paint()
        purplePaint.isAntiAlias = true
        purplePaint.style = Paint.Style.STROKE
        purplePaint.strokeCap = Paint.Cap.ROUND
        purplePaint.strokeWidth = progressWidth
        purplePaint.color = Color.parseColor("#B34FFF")

        // init text
        vTextPaint = Paint()
        // mTextSize and hintSize are declared below this method, but they are assigned before the
        // init blocks call it.
        vTextPaint.textSize = mTextSize
        vTextPaint.color = Color.BLACK
        // CENTER alignment makes the x given to drawText the middle of the text, so centerX
        // centers both labels.
        vTextPaint.textAlign = Paint.Align.CENTER


        // init dial text
        hintPaint = Paint()
        hintPaint.textSize = hintSize
        hintPaint.color = Color.parseColor("#990B101F")
        hintPaint.textAlign = Paint.Align.CENTER

    }

    val mTextSize = dipToPx(60f).toFloat()
    val hintSize = dipToPx(10f).toFloat()
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // remove drawing distortion
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // Draws the full track first, then the hint, then the progress arc on top, using the same
        // rect and start angle.
        canvas.drawArc(bgReact!!, startAngle, sweepAngle, false, allArcPaint)
        // mTextSize*2/2 equals mTextSize, so the hint baseline sits one value-text height below
        // center, under the number drawn at centerY + mTextSize/3.
        canvas.drawText(hintString, centerX, centerY + mTextSize*2/2, hintPaint)
        canvas.drawArc(bgReact!!, startAngle, currentAngle, false, progressImagePaint)
        // Shows curValues with no decimals and a percent sign; the animator keeps curValues at
        // currentAngle / k, so with the default maximum of 100 it reads as a percentage.
        canvas.drawText(String.format("%.0f%%", curValues), centerX, centerY + mTextSize/3, vTextPaint)

        // The animator's listener never invalidates, so this redraw request after every frame is
        // what makes each animated step appear.
        invalidate()
    }

    var hintString = ""
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Makes the view square, sized for the arc plus its stroke and margins on both sides: at
        // density 2 with a diameter of 648, 52 + 20 + 648 + 32 = 752 px. The parent's measure
        // specs do not affect the result.
        setMeasuredDimension(
            (longDegree * 2 + progressWidth + diameter + DEGREE_PROGRESS_DISTANCE * 2).toInt(),
            (longDegree * 2 + progressWidth + diameter + DEGREE_PROGRESS_DISTANCE * 2).toInt()
        )


    }

    val TAG = "animation"

    // runs after all properties above are initialized
    init {
        // attrs!! throws a NullPointerException when the view is built with a null AttributeSet.
        initConfig(context, attrs!!)
        initView()
    }

    init {
        // Repeats the same setup; the setCurrentValues call inside it cancels the animator started
        // by the first block.
        initConfig(context, attrs!!)
        initView()
    }

    // Set current progress
    fun setCurrentValues(values: Float) {
        var _values = values
        // Clamps to the range 0 to maxValues: with the default maximum, 120 becomes 100 and -5
        // becomes 0.
        if (_values > maxValues) _values = maxValues
        if (_values < 0) _values = 0f
        curValues = _values
        lastAngle = currentAngle
        // Animates from the current angle, so a new call continues from wherever the arc is. With
        // k = 2.7, a value of 50 targets 135°. A running animation stops first.
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofFloat(currentAngle, _values * k)

        progressAnimator?.setDuration(1000)
        progressAnimator?.setTarget(currentAngle)
        progressAnimator?.addUpdateListener { animation ->
            currentAngle = animation.animatedValue as Float
            // Skips the division when k has not been set, since 0 / 0 would give NaN.
            if (currentAngle == k && k == 0f) {
                curValues = 0f
            } else {
                // Derives the shown number from the animated angle so the text and the arc move
                // together: 67.5° / 2.7 = 25.
                curValues = currentAngle / k
            }
        }
        progressAnimator?.start()

    }

    // Set dial text
    fun setHintText(hintText: String) {
        hintString = hintText
    }

    fun setMaxValues(maxValue: Float) {
        // Does not restart the animation; the arc keeps its angle until the next setCurrentValues
        // uses the new k.
        maxValues = maxValue

        k = (sweepAngle / maxValues) // 每个值相当于多少度

    }
}
